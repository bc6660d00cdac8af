package com.talrera.util;

/**
 * A latch: each run of countDownRunnable() counts one down, and onFinish runs once the count
 * reaches 0. The runnables are posted to the main thread, so the count needs no locking.
 */
public abstract class CountDownTask {

    private int count;

    public CountDownTask(int count) {
        this.count = count;
    }

    public abstract void onFinish();

    public Runnable countDownRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (count > 0 && --count == 0) {
                    onFinish();
                }
            }
        };
    }
}
