package cn.aldevan.party.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

/**
 * Shows the amount passed as the "nMoney" extra after a successful Alipay payment.
 */
public class PartyResultActivity extends BaseActivity{

    private TextView titleText;
    private View topLeftImage;

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("支付结果");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        //接受
        String nMoney = getIntent().getStringExtra("nMoney");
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
