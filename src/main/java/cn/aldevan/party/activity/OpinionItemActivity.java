/*
 * Shows one opinion topic, whose title and description arrive as intent extras, and offers a
 * create button that opens OpinionEditActivity. The status extra decides whether that button is
 * shown, and the click handler checks the same status again before starting the editor with the
 * topic id.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

public class OpinionItemActivity extends BaseActivity {
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.status_bar_height)
    View statusBarHeight;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    private String title;
    private String content;
    private String status;
    private int nId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionitem);
        ButterKnife.bind(this);
        // nId is 0 when the extra is missing.
        nId = getIntent().getIntExtra("nId",0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        status = getIntent().getStringExtra("status");
        initView();
    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);

        topbarLeftImg.setVisibility(View.VISIBLE);
        // A String switch compares with equals, and every value except 进行中 hides the button,
        // including the values that have their own case.
        switch (status) {
            case "进行中":
                topbarRightImg.setVisibility(View.VISIBLE);
                break;
            case "已结束":
                topbarRightImg.setVisibility(View.GONE);
                break;
            case "已提交":
                topbarRightImg.setVisibility(View.GONE);
                break;
            default:
                topbarRightImg.setVisibility(View.GONE);
        }
        tvTitle.setText("意见征集");
        tvTopic.setText(title);
        tvDescribe.setText(content);
        topbarRightImg.setBackgroundResource(R.drawable.suggest_creat);
    }

    @OnClick({R.id.topbar_left_img, R.id.topbar_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.topbar_right_img:
                // TextUtils.equals returns false for a null status, so the editor opens only when
                // the status is 进行中.
                if (TextUtils.equals(status,"进行中")){

                    Intent intent = new Intent(this, OpinionEditActivity.class);
                    // Sent as text, so an nId of 7 becomes "7", matching the getStringExtra read
                    // in OpinionEditActivity.
                    intent.putExtra("nId", nId + "");
                    startActivity(intent);
                }
                break;
        }
    }
}
