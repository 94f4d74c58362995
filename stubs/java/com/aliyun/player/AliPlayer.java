// Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayer): the player interface, with its states and listeners.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Life of a player: setDataSource → prepare → (prepared) start / pause / seekTo → stop → release.
 * Listeners are called on the main thread. Times are in milliseconds.
 */
public interface AliPlayer {

    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int error = 7;

    void setDataSource(UrlSource source);

    /**
     * true: start playing as soon as prepared.
     */
    void setAutoPlay(boolean autoPlay);

    void prepare();

    void start();

    void pause();

    void stop();

    void seekTo(long position);

    long getCurrentPosition();

    /**
     * 0 while unknown (and for live streams).
     */
    long getDuration();

    void setDisplay(SurfaceHolder holder);

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
