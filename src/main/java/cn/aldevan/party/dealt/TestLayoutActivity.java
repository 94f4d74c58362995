/*
 * Screen with two buttons: btDown builds an UpdateManager for this activity and calls its
 * installApkForTest, and btReq has an empty click handler. onActivityResult shows a message saying
 * read/write permission was granted when request 10001 returns RESULT_OK.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.utils.update.UpdateManager;

public class TestLayoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        findViewById(R.id.btReq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new UpdateManager(TestLayoutActivity.this, "").installApkForTest();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10001 is handled here; other codes reach only the base implementation,
        // and a result other than RESULT_OK shows nothing.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "已申请读写权限成功", Toast.LENGTH_LONG).show();
            }
        }
    }
}
