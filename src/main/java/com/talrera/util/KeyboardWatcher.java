/*
 * Detects the soft keyboard appearing and disappearing by watching global layout passes of the
 * activity's decor view. Each pass compares the bottom of the visible frame with the largest
 * screen height seen so far. A gap larger than one fifth of that height counts as shown, and the
 * listener hears only about changes of state. The constructor registers the watcher, and detach
 * must be called to unregister it.
 */
package com.talrera.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The largest gap seen so far; it is kept after the keyboard hides.
     */
    private int maxKeyboardHeight;

    private boolean keyboardShown;
    // 屏幕区域的高度
    private int screenHeight;
    // 加载该界面的 activity
    private final Activity activity;
    // 当前界面可见区域大小
    private Rect visibleFrame = new Rect();
    private int keyboardHeight;

    private KeyboardListener listener;


    public KeyboardWatcher(@NonNull Activity activity) {
        this.activity = activity;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach(){
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 当整体布局发生变化时调用
     */
    @Override
    public void onGlobalLayout() {
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        if (screenHeight <= 0) {
            screenHeight = APPUtils.getHeight(activity);
        }
        // screenHeight only grows, so a visible frame taller than what APPUtils.getHeight reported
        // becomes the new baseline.
        screenHeight = Math.max(screenHeight, visibleFrame.bottom);
        keyboardHeight = screenHeight - visibleFrame.bottom;
        maxKeyboardHeight = Math.max(keyboardHeight, maxKeyboardHeight);
        // 根据高度差得到比例判断键盘是否显示
        if (Math.abs(keyboardHeight) > screenHeight / 5) {
            // Notifying only on transitions avoids a callback on every layout pass. Height changes
            // while the keyboard stays up are not reported.
            if (!keyboardShown) {
                keyboardShown = true;
                notifyListener();
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            notifyListener();
        }
    }


    private void notifyListener() {
        if (listener != null) {
            listener.onKeyboardChanged(keyboardShown, keyboardHeight);
        }
    }


    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public int getMaxKeyboardHeight() {
        return maxKeyboardHeight;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean showing, int height);
    }
}
