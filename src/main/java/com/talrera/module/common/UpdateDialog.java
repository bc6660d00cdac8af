/*
 * Copies the version number, download address and intro of a Version into the arguments, then
 * fills dialog_update from them in onViewCreated. The title comes from a string resource, and the
 * version line from a format resource with the version number inserted. Both buttons dismiss the
 * dialog.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.xml.Version;
import com.talrera.module.app.App;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

/**
 * 发现新版本: the new version and what it brings. "Update" opens the download address;
 * "later" closes the prompt and stops it for good (SP pass_update).
 */
public class UpdateDialog extends ExposedDialogFragment {

    public static UpdateDialog newInstance(Version version) {
        Bundle args = new Bundle();
        // version itself must not be null; a null field only leaves its text empty.
        args.putString("version", version.newestVersion);
        args.putString("url", version.downloadAddr);
        args.putString("intro", version.verIntro);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same bundle is read again later by the update click, which captures it.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.update_title);
        ((TextView) view.findViewById(R.id.tv_version)).setText(getString(R.string.update_version_name, args.getString("version")));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("intro"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Stored through SPUtils as pass_update = true; this dialog never sets it back.
            SPUtils.put(App.mContext, "pass_update", true);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_update).setOnClickListener(v -> {
            String url = args.getString("url");
            // An empty or missing address only closes the dialog, so no intent is started without
            // data.
            if (!TextUtils.isEmpty(url)) {
                // ACTION_VIEW leaves it to the system to pick an app for the address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            dismissAllowingStateLoss();
        });
    }
}
