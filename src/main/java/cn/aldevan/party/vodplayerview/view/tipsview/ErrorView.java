/*
 * Builds in code a centered column on a translucent dark backdrop, holding a message line and an
 * outlined retry label. updateTips sets the message, and a tap on the label goes to whatever
 * OnRetryClickListener was set last, if any.
 */
package cn.aldevan.party.vodplayerview.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Playback error tip: the message and a "重试" button.
 */
public class ErrorView extends LinearLayout {

    private final TextView messageTv;
    private final TextView retryTv;
    private OnRetryClickListener onRetryClickListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are given in dp and multiplied by density to get pixels; at density 3 the 20
        // dp side padding becomes 60 px and the 12 dp gap above the button becomes 36 px.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // Because the backdrop is clickable, it takes the touches that land on it, so they do not
        // reach the views beneath while the error shows.
        setClickable(true);

        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(14);
        messageTv.setGravity(Gravity.CENTER);
        addView(messageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        retryTv = new TextView(context);
        retryTv.setText("重试");
        retryTv.setTextColor(Color.WHITE);
        retryTv.setTextSize(14);
        int padH = (int) (20 * density);
        int padV = (int) (6 * density);
        retryTv.setPadding(padH, padV, padH, padV);
        GradientDrawable border = new GradientDrawable();
        // The cast truncates the 1 dp stroke, so at density 1.5 the border is 1 px wide.
        border.setStroke((int) density, Color.WHITE);
        border.setCornerRadius(4 * density);
        retryTv.setBackground(border);
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = (int) (12 * density);
        addView(retryTv, retryParams);
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        });
    }

    public void updateTips(String message) {
        messageTv.setText(message);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
