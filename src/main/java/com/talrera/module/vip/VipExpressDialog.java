/*
 * Shows a dialog with one detail string of a VIP power, split at its first '#' into content and
 * count text. The string is set on the field and also stored in the arguments, and onCreate
 * restores it from the arguments so it survives fragment recreation.
 */
package com.talrera.module.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrera.voicebroadcast.R;

public class VipExpressDialog extends ExposedDialogFragment {

    @BindView(R.id.base)    View base;
    @BindView(R.id.tv_tip)   TextView tvTip;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_content)
    TextView  tvContent;

    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.tv_count)
    TextView  tvCount;
    private String content;

    /**
     * The string is set directly on the instance and also carried in the arguments Bundle.
     */
    public static VipExpressDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        VipExpressDialog fragment = new VipExpressDialog();
        fragment.setArguments(args);
        fragment.content = content;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Uses the argument value when present and falls back to the field value passed to
            // newInstance.
            content = args.getString("content", content);
        }
        // The style is set in onCreate, before the dialog is created, so the no-title style takes
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_vip_express, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without '#' the content and count views keep their layout text. The -1 limit keeps an
        // empty count, e.g. "Express#" gives ["Express", ""], and text after a second '#' is
        // ignored.
        if (content.contains("#")) {
            String[] tip = content.split("#", -1);
            tvContent.setText(tip[0]);
            tvCount.setText(tip[1]);
        }
    }
}
