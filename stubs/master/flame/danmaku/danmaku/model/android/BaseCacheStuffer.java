// Plain stand-in for DanmakuFlameMaster (renderer; not served by any registry here): only the
// members this app calls. Nothing is drawn.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and paints one item into its cache.
 */
public abstract class BaseCacheStuffer {

    /**
     * Hooks around an item's drawing.
     */
    public static abstract class Proxy {

        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);
}
