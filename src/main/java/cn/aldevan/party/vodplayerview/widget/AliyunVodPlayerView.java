/*
 * Stacks a video surface, a cover image, ControlView and TipsView in one layout and drives one
 * AliPlayer made at construction. setLocalSource shows loading, stops the player and prepares the
 * new source. Player callbacks then hide the tips and the cover, feed the duration, the play state
 * and a once-per-second position to the controls, or show errors in the tips. Control taps come
 * back as pause, start, seek or screen-mode changes. The host calls onStop, onResume and
 * onDestroy; after onDestroy the player is released and null.
 */
package cn.aldevan.party.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.aldevan.party.vodplayerview.listener.LockPortraitListener;
import cn.aldevan.party.vodplayerview.view.control.ControlView;
import cn.aldevan.party.vodplayerview.view.tipsview.TipsView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;

/**
 * Video player view: the picture (a surface the player draws on), a cover image, the controls
 * (ControlView) and the tips (TipsView: loading, error with retry). setLocalSource starts playing
 * the source; the host forwards onResume / onStop / onDestroy.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * Delay in milliseconds between position updates sent to the controls while playing.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private SurfaceView surfaceView;
    private ImageView coverView;
    private ControlView controlView;
    private TipsView tipsView;
    private AliPlayer player;

    private UrlSource currentSource;
    /**
     * Last state reported by the player's state listener; play taps, progress updates and onStop
     * decide from it.
     */
    private int playerState = AliPlayer.idle;
    /**
     * Set by onStop when the player was playing, so onResume restarts only what was playing
     * before.
     */
    private boolean playingBeforeStop;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private int smallWidth;
    private int smallHeight;
    /**
     * True while smallWidth and smallHeight hold the size from before full-screen mode; only then
     * does switching to Small restore them.
     */
    private boolean smallSizeSaved;
    private boolean forceQuality;
    private LockPortraitListener lockPortraitListener;

    /**
     * Pushes the current position to the controls and reposts itself every PROGRESS_INTERVAL while
     * the state is started; once the state leaves started, the chain ends at its next run.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            controlView.setVideoPosition((int) player.getCurrentPosition());
            if (playerState == AliPlayer.started) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        // Children are added bottom to top: the surface, the cover over it, then the controls, and
        // the tips above everything.
        surfaceView = new SurfaceView(getContext());
        LayoutParams surfaceParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        addView(surfaceView, surfaceParams);

        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controlView = new ControlView(getContext());
        addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tipsView = new TipsView(getContext());
        addView(tipsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        player = AliPlayerFactory.createAliPlayer(getContext());
        // With auto-play on, the player starts once prepared, so setLocalSource needs no start
        // call.
        player.setAutoPlay(true);
        player.setOnPreparedListener(new AliPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Preparation is done: the loading tip and the cover go, and the controls get the
                // duration.
                tipsView.hideLoading();
                coverView.setVisibility(GONE);
                if (player != null) {
                    controlView.setDuration((int) player.getDuration());
                }
            }
        });
        player.setOnStateChangedListener(new AliPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                playerState = newState;
                controlView.setPlaying(newState == AliPlayer.started);
                // Any pending update is removed before posting, so at most one update chain runs
                // however often started is reported.
                removeCallbacks(progressUpdater);
                if (newState == AliPlayer.started) {
                    post(progressUpdater);
                }
            }
        });
        player.setOnErrorListener(new AliPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The message and code are joined as message（code） with full-width parentheses;
                // showError also hides the loading tip.
                tipsView.showError(errorInfo.getMsg() + "（" + errorInfo.getCode() + "）");
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player gets the holder when the surface is created and is detached when it
                // is destroyed, so it only draws while a surface exists.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });

        controlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Playing pauses, and prepared or paused resumes; any other state reloads the last
                // source from the start, or does nothing if none was set.
                if (playerState == AliPlayer.started) {
                    player.pause();
                } else if (playerState == AliPlayer.prepared || playerState == AliPlayer.paused) {
                    player.start();
                } else if (currentSource != null) {
                    setLocalSource(currentSource);
                }
            }
        });
        controlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeek(int position) {
                seekTo(position);
            }
        });
        controlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // Toggles between full and small; a tap never picks reverse landscape.
                changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false);
            }
        });
    }

    /**
     * Plays source from the start (replacing what plays now).
     */
    public void setLocalSource(UrlSource source) {
        // After onDestroy the player is null and this does nothing.
        if (player == null) {
            return;
        }
        currentSource = source;
        tipsView.showLoading();
        // Stopping first ends the current playback before the new data source is set; the loading
        // tip stays until onPrepared or an error.
        player.stop();
        player.setDataSource(source);
        player.prepare();
    }

    public ControlView getControlView() {
        return controlView;
    }

    public TipsView getTipsView() {
        return tipsView;
    }

    /**
     * Full: the view fills its parent and the screen turns to landscape (reverse landscape with
     * isReverse) without the status bar; Small: back to the size and portrait screen from before.
     * With setLockPortraitMode the screen does not turn; the listener is told the mode instead.
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (mode == AliyunScreenMode.Full) {
                // Saving only on the first switch to Full keeps a second Full call from storing
                // MATCH_PARENT as the small size. Example: a 600 px high view goes full twice,
                // then small, and gets 600 px back.
                if (!smallSizeSaved) {
                    smallWidth = params.width;
                    smallHeight = params.height;
                    smallSizeSaved = true;
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (smallSizeSaved) {
                params.width = smallWidth;
                params.height = smallHeight;
                smallSizeSaved = false;
            }
            // With no layout params, only the mode, the controls and the orientation change.
            setLayoutParams(params);
        }
        screenMode = mode;
        controlView.setScreenModeStatus(mode);
        if (lockPortraitListener != null) {
            lockPortraitListener.onLockScreenMode(mode == AliyunScreenMode.Full
                    ? LockPortraitListener.FIX_MODE_FULL : LockPortraitListener.FIX_MODE_SMALL);
            // With the lock listener set, the host handles the mode, and orientation and the
            // full-screen flag are left alone.
            return;
        }
        // Orientation and the status bar can only be changed through an Activity context; any
        // other context skips this step.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (mode == AliyunScreenMode.Full) {
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void setTitleBarCanShow(boolean canShow) {
        controlView.setTitleBarCanShow(canShow);
    }

    public void setControlBarCanShow(boolean canShow) {
        controlView.setControlBarCanShow(canShow);
    }

    /**
     * true: play the chosen quality only; false: the stream may pick. The source URL already is one
     * quality's stream here, so this is only kept.
     */
    public void setForceQuality(boolean forceQuality) {
        this.forceQuality = forceQuality;
    }

    public void showQualityButton() {
        controlView.showQualityButton();
    }

    public void hideLargeSeekBar() {
        controlView.hideLargeSeekBar();
    }

    public void hideAllTipView() {
        tipsView.hideAll();
    }

    /**
     * position in milliseconds.
     */
    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
        // The controls show the target at once instead of waiting for the next progress tick.
        controlView.setVideoPosition(position);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Shows the image at uri over the picture until a source is prepared.
     */
    public void setCoverUri(String uri) {
        coverView.setVisibility(VISIBLE);
        // The cover is hidden again in onPrepared.
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void setLockPortraitMode(LockPortraitListener listener) {
        this.lockPortraitListener = listener;
    }

    public void onResume() {
        if (player != null && playingBeforeStop) {
            player.start();
        }
        // Cleared each time, so a second onResume without an onStop in between does not start
        // playback again.
        playingBeforeStop = false;
    }

    public void onStop() {
        if (player != null) {
            // The state is read before pause, so it still reflects whether playback was running.
            playingBeforeStop = playerState == AliPlayer.started;
            player.pause();
        }
    }

    public void onDestroy() {
        // Pending progress updates are dropped first; the updater also returns once player is
        // null.
        removeCallbacks(progressUpdater);
        if (player != null) {
            player.stop();
            player.release();
            // Afterwards setLocalSource, seekTo, pause, stop, onResume and onStop do nothing.
            player = null;
        }
    }
}
