/*
 * A reusable confirm dialog. Chained setters store title, message, button texts, listeners and an
 * icon in fields, and onViewCreated applies them to whichever views the layout has. So every
 * setter must run before the view is created, and none of these values is saved in the arguments.
 * The default layout can be replaced through newInstanceWithLayout. onClick routes the negative,
 * positive and close ids to their listeners and then dismisses. Subclasses may override it.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.voicebroadcast.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MessageDialog extends ExposedDialogFragment implements OnClickListener {

    /**
     * The empty default makes onViewCreated hide the message view unless setMessage supplied text.
     */
    private CharSequence message = "";
    private CharSequence title;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private int titleColor = 0;
    private int messageColor = 0;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener closeListener;
    private boolean hideNegative;
    private int negativeColor;
    private int positiveColor;
    /**
     * 0 means no icon: the pic view is hidden and the message is pushed down.
     */
    private int iconRes;

    public static MessageDialog newInstance() {
        Bundle b = new Bundle();
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(b);
        return dialog;
    }

    public static MessageDialog newInstanceWithLayout(int layout) {
        Bundle b = new Bundle();
        b.putInt("layout", layout);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A stored 0, or no "layout" key at all, falls back to dialog_msg; any other value is
        // inflated as a layout id.
        int layout = getArguments().getInt("layout", 0);
        layout = layout == 0 ? R.layout.dialog_msg : layout;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView tvMsg = view.findViewById(R.id.message);
        // Custom layouts may omit the message view, so it is null-checked here. Title, negative
        // and positive are used without a check whenever their text, colour or hiding is set, so a
        // custom layout must contain those ids in that case.
        if (tvMsg != null) {

            if (!TextUtils.isEmpty(message)) {
                tvMsg.setText(message);
            } else {
                tvMsg.setVisibility(View.GONE);
            }
        }
        TextView tvTitle = view.findViewById(R.id.title);
        if (title != null)
            tvTitle.setText(title);

        TextView tvNegative = view.findViewById(R.id.negative);
        TextView tvPositive = view.findViewById(R.id.positive);
        ImageView imgClose = view.findViewById(R.id.close);


        if (tvNegative != null) tvNegative.setOnClickListener(this);
        if (tvPositive != null) tvPositive.setOnClickListener(this);
        if (imgClose != null) imgClose.setOnClickListener(this);

        if (negativeColor > 0) tvNegative.setTextColor(negativeColor);
        if (positiveColor > 0) tvPositive.setTextColor(positiveColor);

        if (negativeText != null) {
            tvNegative.setText(negativeText);
        }
        if (positiveText != null) {
            tvPositive.setText(positiveText);
        }

        ImageView imgIcon = view.findViewById(R.id.pic);
        if (imgIcon != null) {
            // Without an icon, the message gets a 50 dp top margin computed in pixels. This path
            // needs a message view whose parent is a RelativeLayout.
            if (iconRes != 0) {
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(iconRes);
            } else {
                imgIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvMsg.getLayoutParams();
                lp.topMargin = UIUtil.dip2px(getContext(), 50.0);
                tvMsg.setLayoutParams(lp);
            }
        }

        if (hideNegative) {
            tvNegative.setVisibility(View.GONE);
        }
    }

    /**
     * Setters return this so calls chain, e.g. setMessage(...).setButtonTexts(...).
     */
    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public MessageDialog setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public MessageDialog setCloseListener(OnClickListener l) {
        this.closeListener = l;
        return this;
    }

    public MessageDialog setButtonTexts(CharSequence negative, CharSequence positive) {
        negativeText = negative;
        positiveText = positive;
        return this;
    }

    public MessageDialog setIconRes(int res) {
        iconRes = res;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each branch runs the optional listener before dismiss(), so the listener can still reach
        // the dialog and its views. A button with no listener just closes the dialog.
        switch (v.getId()) {

            case R.id.negative:
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.positive:
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.close:
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
                break;

        }
    }
}
