/*
 * Shows a fixed layout whose positive button opens the KefuHelper screen. Cancelling the dialog
 * tears down the session: it removes the saved account entry from preferences, disconnects
 * IMClient and runs App.cleanBeforeKick.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuHelper;
import com.talrera.net.im.IMClient;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

public class BanDialog extends ExposedDialogFragment{

    public static BanDialog newInstance() {
        Bundle b = new Bundle();
        BanDialog dialog = new BanDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ban, container, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // DialogFragment calls onCancel only when the dialog is cancelled, not when dismiss() is
        // called, so this cleanup runs only on a cancel.
        SPUtils.remove(App.mContext, "save_my_account_data");
        IMClient.disconnect();
        App.cleanBeforeKick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOnClickListener marks a view clickable even when given null, so the root absorbs taps
        // on its empty area without doing anything.
        view.setOnClickListener(null);
        view.findViewById(R.id.positive).setOnClickListener(this::openKefu);
    }

    //去客服
    private void openKefu(View view) {
        // The host activity is cast to BaseActivity, so this dialog must be shown from a
        // BaseActivity.
        KefuHelper.with((BaseActivity) getActivity()).open(null);
    }
}
