/*
 * Builds the player's overlay in code: a title bar at the top and a control bar at the bottom.
 * Playback state flows in through setVideoPosition, setDuration, setPlaying and
 * setScreenModeStatus, and user actions go out through the four listener interfaces. barsShowing
 * plus the per-bar canShow flags decide visibility. A posted hideRunnable hides the bars
 * HIDE_DELAY ms after they are shown or used; it is cancelled while dragging the seek bar and on
 * detach.
 */
package cn.aldevan.party.vodplayerview.view.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.aldevan.party.vodplayerview.widget.AliyunScreenMode;

import java.util.Locale;

/**
 * The player's controls over the picture: a title strip on top and, at the bottom, play/pause, the
 * position, a seek bar, the duration, the quality button and the full-screen button. A tap on the
 * picture shows or hides the bars; shown bars hide again after HIDE_DELAY.
 */
public class ControlView extends FrameLayout {

    /**
     * Milliseconds the bars stay up after being shown or used.
     */
    private static final long HIDE_DELAY = 5000;

    private final LinearLayout titleBar;
    private final LinearLayout controlBar;
    private final TextView playStateBtn;
    private final TextView positionTv;
    private final SeekBar seekBar;
    private final TextView durationTv;
    private final TextView qualityBtn;
    private final TextView screenModeBtn;

    /**
     * Whether each bar may appear at all; a bar is visible only when its flag and barsShowing are
     * both true.
     */
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private boolean barsShowing = true;
    /**
     * True while the user drags the seek bar; setVideoPosition then stores positions without
     * moving the bar or the text.
     */
    private boolean seeking;
    /**
     * Milliseconds; set by setVideoPosition and by releasing the seek bar.
     */
    private int videoPosition;

    private OnControlHideOrShowListener onControlHideOrShowListener;
    private OnScreenModeClickListener onScreenModeClickListener;
    private OnPlayStateClickListener onPlayStateClickListener;
    private OnSeekListener onSeekListener;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideBars();
        }
    };

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        // At density 2 this gives 20 px padding and 88 px bars.
        int barHeight = (int) (44 * density);

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0x80000000);
        titleBar.setPadding(pad, 0, pad, 0);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));

        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x80000000);
        controlBar.setPadding(pad, 0, pad, 0);
        playStateBtn = barText(context, "播放");
        positionTv = barText(context, formatTime(0));
        seekBar = new SeekBar(context);
        durationTv = barText(context, formatTime(0));
        qualityBtn = barText(context, "");
        // The quality button is hidden until showQualityButton is called.
        qualityBtn.setVisibility(GONE);
        screenModeBtn = barText(context, "全屏");
        controlBar.addView(playStateBtn);
        controlBar.addView(positionTv);
        // Weight 1 with zero width gives the seek bar all space left over by the texts and
        // buttons.
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        controlBar.addView(durationTv);
        controlBar.addView(qualityBtn);
        controlBar.addView(screenModeBtn);
        addView(controlBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));

        // A tap on the overlay itself toggles the bars; hideBars also cancels the pending timer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barsShowing) {
                    hideBars();
                } else {
                    showBars();
                }
            }
        });
        playStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayStateClickListener != null) {
                    onPlayStateClickListener.onPlayStateClick();
                }
                // Using the play button restarts the hide countdown so the bars stay up.
                scheduleHide();
            }
        });
        screenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScreenModeClickListener != null) {
                    onScreenModeClickListener.onClick();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags update the text; programmatic changes come from setVideoPosition,
                // which sets it itself.
                if (fromUser) {
                    positionTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                // Cancels the countdown so the bars cannot hide mid-drag.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Progress is in milliseconds, since setDuration sets the maximum in the same
                // unit; a release at 90500 reports onSeek(90500).
                videoPosition = bar.getProgress();
                if (onSeekListener != null) {
                    onSeekListener.onSeek(videoPosition);
                }
                scheduleHide();
            }
        });
        // The bars start shown and hide after HIDE_DELAY unless used.
        scheduleHide();
    }

    private TextView barText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // Plain setTextSize uses sp.
        textView.setTextSize(14);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Clamps negatives to 0 and floors to whole seconds; minutes do not wrap at 60. For example,
     * 125000 gives "02:05" and 3725000 gives "62:05".
     */
    private static String formatTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public View getScreenModeChangeButton() {
        return screenModeBtn;
    }

    public TextView getLargeQualityButton() {
        return qualityBtn;
    }

    /**
     * Hides the position and duration texts (live streams have neither).
     */
    public void hideLargePostiionAndDuration() {
        positionTv.setVisibility(GONE);
        durationTv.setVisibility(GONE);
    }

    public void hideLargeSeekBar() {
        seekBar.setVisibility(INVISIBLE);
    }

    public void showQualityButton() {
        qualityBtn.setVisibility(VISIBLE);
    }

    public void setmOnControlHideOrShowListener(OnControlHideOrShowListener listener) {
        this.onControlHideOrShowListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        this.onScreenModeClickListener = listener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        this.onPlayStateClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.onSeekListener = listener;
    }

    /**
     * The playing position in milliseconds.
     */
    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int position) {
        videoPosition = position;
        // While dragging, the bar and text follow the finger, not playback.
        if (!seeking) {
            seekBar.setProgress(position);
            positionTv.setText(formatTime(position));
        }
    }

    public void setDuration(int duration) {
        // A negative duration sets a 0 maximum, and formatTime shows it as 00:00.
        seekBar.setMax(Math.max(0, duration));
        durationTv.setText(formatTime(duration));
    }

    public void setPlaying(boolean playing) {
        playStateBtn.setText(playing ? "暂停" : "播放");
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenModeBtn.setText(mode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        // Applied at once only while the bars are showing; otherwise the flag takes effect at the
        // next showBars.
        titleBar.setVisibility(canShow && barsShowing ? VISIBLE : GONE);
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        controlBar.setVisibility(canShow && barsShowing ? VISIBLE : GONE);
    }

    /**
     * Shows each bar allowed by its flag, notifies the listener, then restarts the countdown.
     */
    public void showBars() {
        barsShowing = true;
        titleBar.setVisibility(titleBarCanShow ? VISIBLE : GONE);
        controlBar.setVisibility(controlBarCanShow ? VISIBLE : GONE);
        if (onControlHideOrShowListener != null) {
            onControlHideOrShowListener.onControlShow();
        }
        scheduleHide();
    }

    public void hideBars() {
        // Removing the pending hide makes a manual hide final until the next showBars.
        removeCallbacks(hideRunnable);
        barsShowing = false;
        titleBar.setVisibility(GONE);
        controlBar.setVisibility(GONE);
        if (onControlHideOrShowListener != null) {
            onControlHideOrShowListener.onControlHide();
        }
    }

    private void scheduleHide() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so it does not run after the view leaves the window.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnControlHideOrShowListener {
        void onControlHide();

        void onControlShow();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    /**
     * The play/pause button was tapped.
     */
    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * The seek bar was let go at position (milliseconds).
     */
    public interface OnSeekListener {
        void onSeek(int position);
    }
}
