package com.talrera.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.talrera.bean.EventTypes;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one live stream of a room (sid1 front camera, sid2 top camera, game_sid own game) in a
 * platform VideoView and reports the player's info events (first frame rendered, buffering)
 * through ijkplayer's IMediaPlayer.OnInfoListener. reLoad() opens the last stream again.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer {

    /** The stream being played, null before the first setVideoURI. */
    public Uri mUri;
    private String topStream;
    private final VideoView videoView;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnInfoListener(this::dispatchInfo);
        // A live stream that fails is left black; the room keeps working without video.
        videoView.setOnErrorListener((mp, what, extra) -> true);
    }

    private boolean dispatchInfo(MediaPlayer mp, int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    /** Opens the current stream again and plays it. */
    public void reLoad() {
        if (mUri != null) {
            videoView.setVideoURI(mUri);
            videoView.start();
        }
    }

    /**
     * Marks this view as the one showing the top camera's stream, and tells the room (TopCamera)
     * that the camera can be switched to it.
     */
    public void setTopStream(String topStream) {
        this.topStream = topStream;
        EventBus.getDefault().post(new EventTypes.TopCamera());
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}
