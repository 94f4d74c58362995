/*
 * Shows the score passed in "nScore" (0 if missing) and a fail or success picture. Leaving by the
 * back image, the back_home button or the back key posts a Message with what 2 on EventBus, which
 * makes ExamActivity finish as well.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class ExamResultActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.exam_result_result)
    public ImageView resultImage;

    @BindView(R.id.exam_result_score)
    public TextView scoreText;

    private int nScore;
    private String isPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_exam_result);
        ButterKnife.bind(this);

        titleText.setText("答题结果");

        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

        nScore = getIntent().getIntExtra("nScore", 0);
        isPass = getIntent().getStringExtra("isPass");
        // Only the exact text "不及格！" shows the fail picture; any other value shows success.
        if (isPass.equals("不及格！")) {
            resultImage.setBackgroundResource(R.drawable.pic_lose);
        } else {
            resultImage.setBackgroundResource(R.drawable.pic_success);
        }

        scoreText.setText(String.valueOf(nScore));

    }

    @OnClick({R.id.topbar_left_img, R.id.back_home})
    public void onClick(View v) {
        sendMessage();
        finish();
    }


    @Override
    public void onBackPressed() {
        // The event is posted after the default back handling has begun finishing this screen.
        super.onBackPressed();
        sendMessage();
    }

    private void sendMessage() {
        // Taken from the Message pool; only what is set, since ExamActivity reads nothing else.
        Message event = Message.obtain();
        event.what = 2;
        EventBus.getDefault().post(event);
    }
}
