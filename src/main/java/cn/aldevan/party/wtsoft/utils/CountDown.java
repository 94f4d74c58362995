package cn.aldevan.party.wtsoft.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 second "get code" countdown on a TextView: while it runs the view is disabled and shows
 * "N秒后重新获取"; at the end it is enabled again and shows its text from before the start.
 */
public class CountDown {

    private static final long TOTAL = 60 * 1000;
    private static final long STEP = 1000;

    private final TextView textView;

    private CountDown(TextView textView) {
        this.textView = textView;
    }

    public static CountDown with(TextView textView) {
        return new CountDown(textView);
    }

    public void start() {
        final CharSequence originalText = textView.getText();
        textView.setEnabled(false);
        textView.setClickable(false);
        textView.setText(TOTAL / STEP + "秒后重新获取");
        new CountDownTimer(TOTAL, STEP) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + STEP - 1) / STEP + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setText(originalText);
                textView.setEnabled(true);
                textView.setClickable(true);
            }
        }.start();
    }
}
