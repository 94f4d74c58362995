/*
 * Shows the paid amount passed in the "nMoney" extra under a payment-result title. The back arrow
 * closes the screen through OnClick, which PartyResultActivity_ViewBinding wires up.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

public class PartyResultActivity extends BaseActivity{

    private TextView titleText;
    private View topLeftImage;

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_result);
        ButterKnife.bind(this);
        // The views are looked up by id here because the binding class only attaches a click
        // listener.
        titleText = findViewById(R.id.title);
        topLeftImage = findViewById(R.id.topbar_left_img);
        tvResult = findViewById(R.id.tv_result);
        titleText.setText("支付结果");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        //接受
        String nMoney = getIntent().getStringExtra("nMoney");
        // If the extra is missing, getStringExtra gives null and string concatenation prints it as
        // "null".
        tvResult.setText("成功交纳党费"+nMoney+"元");
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }

}
