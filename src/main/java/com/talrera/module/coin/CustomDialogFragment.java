/*
 * Shows a result popup for a card page. newInstance stores whether a reward was claimed and the
 * award text in the arguments, and onCreate reads them back and sets a no-title style.
 * onCreateView inflates the layout and binds the views, and onViewCreated picks the title image
 * and tip text from the claimed flag. MonthCardFragment shows it with claimed false after a
 * purchase event and with claimed true after a daily reward is claimed.
 */
package com.talrera.module.coin;

import android.os.Bundle;
import android.text.Html;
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

public class CustomDialogFragment extends ExposedDialogFragment {

    @BindView(R.id.base)
    View base;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_lights)
    ImageView ivLights;
    @BindView(R.id.iv_award)
    ImageView ivAward;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.close)
    ImageView close;
    /**
     * Chooses which title image and string resource onViewCreated uses; it stays false unless the
     * arguments say otherwise.
     */
    private boolean claimed;//是否已领取
    private String award;

    /**
     * Both values are kept in the arguments Bundle and read back in onCreate, so an instance built
     * any other way has claimed false and award null.
     */
    public static CustomDialogFragment newInstance(boolean claimed, String award) {
        Bundle args = new Bundle();
        CustomDialogFragment fragment = new CustomDialogFragment();
        args.putBoolean("claimed", claimed);
        args.putString("award", award);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            claimed = getArguments().getBoolean("claimed", false);
            award = getArguments().getString("award");
        }
        // setStyle runs in onCreate because DialogFragment reads the style when it builds its
        // dialog, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_custom_dialog, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!claimed) {
            ivTitle.setImageResource(R.drawable.tc_qiandao_biaoti_kaitongchengong);
            // The award is formatted into the resource and the result is parsed as HTML, so markup
            // in the resource is rendered; a null award is formatted as the text null.
            tvTip.setText(Html.fromHtml(getString(R.string.month_card_kaitong, award)));
        } else {
            ivTitle.setImageResource(R.drawable.tc_qiandao_biaoti_lingquchenggong);
            tvTip.setText(Html.fromHtml(getString(R.string.month_card_lingqu, award)));
        }
    }
}
