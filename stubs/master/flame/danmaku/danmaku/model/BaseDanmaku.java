// Plain stand-in for DanmakuFlameMaster (renderer; not served by any registry here): only the
// members this app calls. Nothing is drawn.
package master.flame.danmaku.danmaku.model;

/**
 * One item of the comment stream.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    public byte priority;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public float paintWidth;
    public float paintHeight;

    private long time;

    public void setTime(long time) {
        this.time = time;
    }
}
