package com.talrera.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A Dialog showing one layout on a transparent window. It is built hidden; toggleDialog() shows
 * it (and hides it again when it is showing).
 */
public class EasyDialog {

    /** Position code of the (Context, int, boolean, int) constructor: at the bottom edge. */
    public static final int POSITION_BOTTOM = 1;

    /** Called with no arguments when the dialog appears. */
    public interface DialogShowListener {
        void onShow();
    }

    private final Context context;
    private final Dialog dialog;
    private final View contentView;

    /** Centred, dimmed, wrapping its content; cancelable by back and by a touch outside. */
    public EasyDialog(Context context, int layoutId, boolean cancelable) {
        this(context, layoutId, cancelable, true, false);
    }

    /** dimBehind: whether the screen behind the dialog is dimmed. */
    public EasyDialog(Context context, int layoutId, boolean cancelable, boolean dimBehind) {
        this(context, layoutId, cancelable, dimBehind, false);
    }

    /** fullScreen: the layout fills the whole window (its root handles taps around the content). */
    public EasyDialog(Context context, int layoutId, boolean cancelable, boolean dimBehind, boolean fullScreen) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(size, size);
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /** position POSITION_BOTTOM puts the dialog at the bottom edge, across the full width. */
    public EasyDialog(Context context, int layoutId, boolean cancelable, int position) {
        this(context, layoutId, cancelable, true, false);
        if (position == POSITION_BOTTOM && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setGravity(Gravity.BOTTOM);
        }
    }

    /** A view of the dialog's layout by id (null when the layout has none). */
    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setGravity(int gravity) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public void setAnimations(int styleId) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(styleId);
        }
    }

    public void setDialogShowListener(DialogShowListener listener) {
        dialog.setOnShowListener(listener == null ? null : d -> listener.onShow());
    }

    /** Key presses reach the listener first; returning true consumes them (e.g. back). */
    public void setOnKeyDown(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    /** Shows the dialog, or hides it when it is showing. A finishing activity shows nothing. */
    public void toggleDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
