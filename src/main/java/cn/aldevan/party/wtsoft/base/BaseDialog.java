/*
 * Wraps a DialogFragment whose content comes from createDialogView, giving it a translucent theme
 * and a transparent window stretched over the screen. addAnimation stores optional enter and exit
 * animations for a content view. dismiss plays the exit first and closes when it ends, with a
 * timer as fallback, and finishDismiss performs the real dismissal.
 */
package cn.aldevan.party.wtsoft.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * Full-screen dialog with a transparent window; the subclass draws everything in
 * createDialogView. With addAnimation the content plays "in" when shown and "out" before it goes
 * away.
 */
public abstract class BaseDialog extends DialogFragment {

    private View animatedContent;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Set on the first dismiss call and never cleared, so later calls are ignored.
     */
    private boolean dismissing;

    public abstract View createDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built from it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createDialogView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The transparent background and full-screen size let the subclass's view decide
            // everything that is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The in-animation runs only if addAnimation was called before this point, for instance
        // from createDialogView.
        if (animatedContent != null && inAnimation != null) {
            animatedContent.startAnimation(inAnimation);
        }
    }

    /**
     * content plays in when the dialog shows and out before it is dismissed.
     */
    public void addAnimation(View content, Animation in, Animation out) {
        this.animatedContent = content;
        this.inAnimation = in;
        this.outAnimation = out;
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Without a content view and an out-animation, or with no view yet, the dialog closes at
        // once.
        if (animatedContent == null || outAnimation == null || getView() == null) {
            finishDismiss();
            return;
        }
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animatedContent.startAnimation(outAnimation);
        // In case the animation is never drawn (window already hidden), close after its time.
        animatedContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishDismiss();
            }
        }, outAnimation.getDuration() + 100);
    }

    private void finishDismiss() {
        if (animatedContent != null) {
            // Hiding the content keeps it from drawing in its start state between the end of the
            // animation and the window closing.
            animatedContent.setVisibility(View.INVISIBLE);
        }
        // The screen may have been left meanwhile (camera or album started).
        if (getFragmentManager() != null && isAdded()) {
            // The state-loss variant does not fail when the host's state has already been saved.
            dismissAllowingStateLoss();
        }
    }
}
