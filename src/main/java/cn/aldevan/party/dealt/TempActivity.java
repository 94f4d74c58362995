/*
 * Displays the raw "messageEntity" string from the launching intent's extras in a single text
 * view, without parsing it.
 */
package cn.aldevan.party.dealt;

import android.os.Bundle;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

public class TempActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        TextView tv = findViewById(R.id.tvTemp);
        // The intent must carry extras; a missing key leaves the text empty.
        String json = getIntent().getExtras().getString("messageEntity");
        tv.setText(json);
    }
}
