/*
 * Stacks a loading column and an ErrorView in one frame and switches between them. showLoading and
 * showError each hide the other child, hideLoading keeps the frame up while the error shows, and
 * hideAll clears everything. The frame's own visibility follows its children through these
 * methods. Retry taps from the ErrorView pass through here: all tips are hidden first, then the
 * tap goes to the listener from setOnRetryClickListener.
 */
package cn.aldevan.party.vodplayerview.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The tips over the picture: a loading spinner while the stream opens, or the error tip with its
 * retry button. At most one shows at a time.
 */
public class TipsView extends FrameLayout {

    private final LinearLayout loadingView;
    private final ErrorView errorView;
    private ErrorView.OnRetryClickListener onRetryClickListener;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        TextView loadingTv = new TextView(context);
        loadingTv.setText("加载中...");
        loadingTv.setTextColor(Color.WHITE);
        loadingView.addView(loadingTv);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new ErrorView(context);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.setOnRetryClickListener(new ErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Hiding first means a listener that calls showLoading is not undone afterwards.
                hideAll();
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        });
        // Both children start hidden, and so does the frame, until a show method is called.
        hideAll();
    }

    public void setOnRetryClickListener(ErrorView.OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void showLoading() {
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        // If the error is visible, the frame stays up so the error keeps showing; otherwise
        // nothing is left to show and the frame goes too.
        if (errorView.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showError(String message) {
        loadingView.setVisibility(GONE);
        errorView.updateTips(message);
        errorView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public boolean isErrorShowing() {
        // The frame's own visibility is checked too, because a caller may hide the whole tips view
        // while the error child is still marked visible.
        return getVisibility() == VISIBLE && errorView.getVisibility() == VISIBLE;
    }

    public void hideAll() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        setVisibility(GONE);
    }
}
