// Plain stand-in for DanmakuFlameMaster (renderer; not served by any registry here): only the
// members this app calls. Nothing is drawn.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the prepared/started/paused state and the play clock; added items are not shown.
 */
public class DanmakuView extends View {

    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startUptime;
    private long pausedUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Ready at once; the callback hears prepared() on the main thread after this returns.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        prepared = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedUptime = SystemClock.uptimeMillis();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (paused) {
            paused = false;
            startUptime += SystemClock.uptimeMillis() - pausedUptime;
        }
    }

    public void release() {
        prepared = false;
        started = false;
        paused = false;
        callback = null;
    }

    /**
     * Milliseconds played since start(), paused time left out.
     */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedUptime : SystemClock.uptimeMillis()) - startUptime;
    }

    public void addDanmaku(BaseDanmaku item) {
    }
}
