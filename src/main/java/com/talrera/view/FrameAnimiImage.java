package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that plays a frame animation, in one of two forms:
 * - a frame list given by setResource (an array resource of drawables), shown one frame at a
 *   time in a loop by play(), so only the frame on screen is decoded;
 * - an animation-list drawable set as its image or background (in the layout, or by
 *   FrameAnimLoader), started by startAnim().
 * Each of play() and startAnim() falls back to the other form when its own is absent. The frame
 * loop stops when the view leaves the window.
 */
public class FrameAnimiImage extends AppCompatImageView {

    private static final long FRAME_MS = 100;

    private int[] frames = new int[0];
    private int frameIndex;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            setImageResource(frames[frameIndex]);
            frameIndex = (frameIndex + 1) % frames.length;
            postDelayed(this, FRAME_MS);
        }
    };

    public FrameAnimiImage(Context context) {
        super(context);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** arrayRes: an array resource whose items are the frames' drawables, in order. */
    public void setResource(int arrayRes) {
        removeCallbacks(nextFrame);
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        frames = ids;
    }

    /** Plays the frame list from its first frame, over and over. */
    public void play() {
        removeCallbacks(nextFrame);
        if (frames.length == 0) {
            startAnim();
            return;
        }
        frameIndex = 0;
        nextFrame.run();
    }

    /** Starts the animation-list held as image or background. */
    public void startAnim() {
        AnimationDrawable animation = animationDrawable();
        if (animation != null) {
            animation.stop();
            animation.start();
        } else if (frames.length > 0) {
            play();
        }
    }

    private AnimationDrawable animationDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        Drawable background = getBackground();
        return background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
