package com.talrera.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.talrera.view.FrameAnimiImage;

/**
 * Puts an animation-list drawable into a FrameAnimiImage and starts it. onStart runs as it
 * starts; onEnd runs once it has gone through all its frames once (for a looping list the
 * animation goes on afterwards). A drawable that is not an animation-list is just shown, with
 * onStart and onEnd run at once.
 */
public class FrameAnimLoader {

    public static void load(int drawableRes, FrameAnimiImage view, Runnable onStart, Runnable onEnd) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        view.setImageDrawable(drawable);
        if (onStart != null) {
            onStart.run();
        }
        if (!(drawable instanceof AnimationDrawable)) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        long duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        view.startAnim();
        if (onEnd != null) {
            view.postDelayed(onEnd, duration);
        }
    }
}
