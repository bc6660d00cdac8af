/*
 * Plain fragment base that shares a DollService. onCreate borrows the host BaseActivity's service.
 * getApi otherwise creates one from App.retrofit on the first call and keeps it. onAttach records
 * the host activity in fragmentActivity.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

public class CompatFragment extends Fragment {
    private DollService api;

    public Activity fragmentActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            api = ((BaseActivity) getActivity()).getApi();
        }
    }

    public DollService getApi() {
        if (api == null)
            api = App.retrofit.create(DollService.class);
        return api;
    }

    public void onEventMainThread(MsgEvent event) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is only updated when a host activity is present, so it keeps its earlier value
        // otherwise.
        if (getActivity() != null) {
            fragmentActivity = getActivity();
        }
    }
}
