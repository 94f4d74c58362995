package cn.aldevan.party.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A hint that floats over the room for a moment ("送上鲜花一枚", or why a flower was not sent):
 * it fades in, stays, and fades out again.
 */
public class FlowerGiftView extends FrameLayout {

    final TextView tvHint;

    public FlowerGiftView(Context context) {
        this(context, null);
    }

    public FlowerGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvHint.setBackgroundColor(Color.parseColor("#B3D32F2F"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvHint.setPadding(pad * 2, pad, pad * 2, pad);
        tvHint.setVisibility(View.GONE);
        addView(tvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows text: fades in over fadeInMs, fades out over fadeOutMs once it has been shown for stayMs.
     */
    public void showQueryHint(String text, int fadeInMs, int fadeOutMs, int stayMs) {
        tvHint.animate().cancel();
        tvHint.setText(text);
        tvHint.setAlpha(0f);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.animate().alpha(1f).setDuration(fadeInMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                tvHint.animate().alpha(0f).setStartDelay(stayMs).setDuration(fadeOutMs).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        tvHint.setVisibility(View.GONE);
                    }
                }).start();
            }
        }).setStartDelay(0).start();
    }

    /** The text last shown. */
    public CharSequence getHintText() {
        return tvHint.getText();
    }
}
