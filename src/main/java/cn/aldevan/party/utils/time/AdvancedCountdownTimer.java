/*
 * Runs the countdown by keeping one message at a time on a main-thread Handler. start fixes the
 * end time and posts the first message at once; each message then either calls onFinish or calls
 * onTick and schedules the next one. start, cancel and the handler share the end time, step and
 * cancelled flag under the timer's lock.
 */
package cn.aldevan.party.utils.time;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer whose onTick also gets the number of the tick
 * (1 for the first). Callbacks run on the main thread.
 */
public abstract class AdvancedCountdownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeInFuture;
    private int step;
    private boolean cancelled;

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished, int step);

    public abstract void onFinish();

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public final synchronized AdvancedCountdownTimer start() {
        cancelled = false;
        step = 0;
        // A duration of zero or less finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeMessages(MSG);
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (AdvancedCountdownTimer.this) {
                // If onTick calls cancel, the message sent after it returns is dropped here.
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    step++;
                    long tickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft, step);
                    // Next tick on the interval grid, never after the end.
                    long delay = millisLeft;
                    if (countdownInterval > 0) {
                        // Time spent in onTick is subtracted, and missed intervals are skipped.
                        // With an interval of 1000 and a 2300 ms onTick, the delay is -1300, then
                        // 700.
                        delay = countdownInterval - (SystemClock.elapsedRealtime() - tickStart);
                        while (delay < 0) {
                            delay += countdownInterval;
                        }
                        // With 400 ms left, a computed 850 becomes 400, so the last message
                        // arrives at the end and calls onFinish. An interval of 0 or less waits
                        // out the whole remainder, giving one tick.
                        if (delay > millisLeft) {
                            delay = millisLeft;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
