/*
 * Asks the user to accept the privacy policy and user agreement. The two bracketed titles in
 * tv_xieyi become clickable links to web pages. Views and the click handler are wired by
 * ButterKnife in onCreateView, and onViewCreated builds the spans on the bound text view.
 * Declining shows a toast and keeps the dialog open. Agreeing stores a preference flag and closes
 * the dialog.
 */
package com.talrera.module.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrera.module.app.AppConfig;
import com.talrera.module.main.WebViewActivity;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

public class UserAdmitDialog extends ExposedDialogFragment {

    /**
     * The bound fields are package-private so the generated binding class can assign them.
     */
    @BindView(R.id.base)
    View        base;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_xieyi)
    TextView    tvXieyi;
    @BindView(R.id.tv_not_agree)
    TextView    tvNotAgree;
    @BindView(R.id.tv_agree)
    TextView    tvAgree;
    /**
     * Captured in onCreate and later used to write the agreement flag.
     */
    private Context context;

    public static UserAdmitDialog newInstance() {
        Bundle b = new Bundle();
        UserAdmitDialog dialog = new UserAdmitDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CompatDialog);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_admit, container, false);
        // Binding must happen before onViewCreated, which reads tvXieyi.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sentence comes from the layout. It must contain 《 and 》: the first pair becomes the
        // privacy link and the last pair the agreement link, so a text with only one pair puts
        // both spans on it.
        String cont = tvXieyi.getText().toString();
        SpannableString sp = new SpannableString(cont);
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.toWebView(getActivity(), AppConfig.USERPRIVACY_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF5E00"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.toWebView(getActivity(), AppConfig.USERAGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF5E00"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };


        // The end index is one past 》, so each span covers both brackets and the title between
        // them.
        sp.setSpan(clickPrivacy, cont.indexOf("《"), cont.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(clickAgreement, cont.lastIndexOf("《"), cont.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvXieyi.setMovementMethod(ScrollingMovementMethod.getInstance());//开启滚动条
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());//开启可点击
        tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));//去背景色
        tvXieyi.setText(sp);
    }

    @OnClick({R.id.tv_not_agree, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_not_agree:
                // Declining only shows the toast and does not dismiss.
                ToastUtil.showToast(getContext(),getString(R.string.policy_not_agree));
                break;

            case R.id.tv_agree:
                // Stores "user_admit" = true in preferences so the acceptance can be checked
                // later.
                SPUtils.put(context, "user_admit", true);
                // The state-loss-tolerant dismiss avoids an exception if the host has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }


}
