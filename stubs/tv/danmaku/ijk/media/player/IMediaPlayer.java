// Plain stand-in for ijkplayer (player; not served by any registry here): only the members this
// app calls.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** The first video frame was rendered. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
