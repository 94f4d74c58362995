// Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayerFactory): makes players that follow the play states without decoding any media.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        // The context is ignored and each call returns a new player that plays nothing, unlike the
        // SDK factory, whose player decodes and renders the source.
        return new StandInPlayer();
    }

    /**
     * Takes the source and moves through the states as a real player reports them; nothing is
     * fetched, decoded or drawn. A source without a URL fails on prepare with an error. While
     * started, the position runs with the clock; the duration stays unknown (0).
     */
    private static class StandInPlayer implements AliPlayer {

        private static final int ERROR_NO_SOURCE = 4001;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private boolean autoPlay;
        private int state = idle;
        private long position;
        private long startedAt;
        private OnPreparedListener onPreparedListener;
        private OnStateChangedListener onStateChangedListener;
        private OnErrorListener onErrorListener;

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            position = 0;
            setState(initalized);
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void prepare() {
            if (source == null || source.getUri() == null || source.getUri().trim().isEmpty()) {
                setState(error);
                final ErrorInfo info = new ErrorInfo(ERROR_NO_SOURCE, "播放地址无效");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onErrorListener != null) {
                            onErrorListener.onError(info);
                        }
                    }
                });
                return;
            }
            // Preparing completes at once here without opening the source, while the SDK player
            // prepares asynchronously and reports prepared only after loading the stream.
            setState(prepared);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            });
            if (autoPlay) {
                start();
            }
        }

        @Override
        public void start() {
            if (state == prepared || state == paused) {
                startedAt = SystemClock.elapsedRealtime() - position;
                setState(started);
            }
        }

        @Override
        public void pause() {
            if (state == started) {
                position = getCurrentPosition();
                setState(paused);
            }
        }

        @Override
        public void stop() {
            if (state != idle && state != stopped) {
                position = 0;
                setState(stopped);
            }
        }

        @Override
        public void seekTo(long position) {
            this.position = Math.max(0, position);
            if (state == started) {
                startedAt = SystemClock.elapsedRealtime() - this.position;
            }
        }

        @Override
        public long getCurrentPosition() {
            if (state == started) {
                return SystemClock.elapsedRealtime() - startedAt;
            }
            return position;
        }

        @Override
        public long getDuration() {
            // The duration stays 0 in every state here, whereas the SDK player reports the media's
            // length once prepared.
            return 0;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            // Nothing is drawn.
        }

        @Override
        public void release() {
            source = null;
            position = 0;
            state = idle;
            onPreparedListener = null;
            onStateChangedListener = null;
            onErrorListener = null;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            onStateChangedListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onErrorListener = listener;
        }

        private void setState(final int newState) {
            state = newState;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onStateChanged(newState);
                    }
                }
            });
        }
    }
}
