package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.module.vip.VipActivity;
import com.talrera.voicebroadcast.R;

/**
 * Slides up a prompt in which a tap anywhere on the root, or on the bn_open_vip button, opens
 * VipActivity and dismisses the dialog.
 */
public class FetchCouponDialog extends ExposedDialogFragment{

    public static FetchCouponDialog newInstance() {
        Bundle b = new Bundle();
        FetchCouponDialog dialog = new FetchCouponDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyleDownToTop);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fetch_coupon, container, false);
        // The root listener is set here and the button listener in onViewCreated. A tap on the
        // button reaches only the button's own listener, but both paths do the same thing.
        view.setOnClickListener(this::onFetchClick);
        return view;
    }

    private void onFetchClick(View view) {
        startActivity(new Intent(getContext(), VipActivity.class));
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bn_open_vip).setOnClickListener(this::onOpenVipClick);
    }

    private void onOpenVipClick(View view) {
        startActivity(new Intent(getContext(), VipActivity.class));
        dismiss();
    }
}
