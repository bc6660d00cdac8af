/*
 * Counts down using a main-thread Handler. start fixes an end time from the elapsed-time clock
 * plus the duration given to setFutureTime, then posts tick, which reposts itself until no time is
 * left. Each run passes the remaining milliseconds to the callback, and the run that finds none
 * left reports 0 and sets finished. The label's text is left to the callback.
 */
package com.talrera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label that counts down to a time set with setFutureTime (ms from now): after start() the
 * callback gets the time left once a second, and a last time with 0 when it runs out.
 */
public class TimerButton extends AppCompatTextView {

    public interface Callback {
        void onTick(long millisUntilFinished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long durationMs;
    private long endAt;
    /**
     * True before the first start, after cancel and after the countdown ends.
     */
    private boolean finished = true;
    private Callback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime does not move when the wall clock is changed.
            long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
            if (left <= 0) {
                finished = true;
            } else {
                // Each wait is at most one second and shrinks to land on the end. With 2500 ms,
                // the callback gets 2500, 1500, 500 and then 0.
                handler.postDelayed(this, Math.min(1000, left));
            }
            // Runs after the next tick is posted, so a callback that calls cancel removes it.
            if (callback != null) {
                callback.onTick(left);
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFutureTime(long millisFromNow) {
        this.durationMs = millisFromNow;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        // Removing any pending tick first keeps a second start from running two chains at once.
        handler.removeCallbacks(tick);
        // A duration of 0 or less makes the first tick report 0 and finish right away.
        endAt = SystemClock.elapsedRealtime() + durationMs;
        finished = false;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking when the view leaves the window. finished is left as it was.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
