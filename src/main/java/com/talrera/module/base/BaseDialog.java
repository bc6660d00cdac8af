/*
 * Dialog fragments inflate getLayoutId() in onCreateView, bind their views with ButterKnife and
 * unbind them in onDestroyView. getApi() lazily hands out one DollService per dialog.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.module.app.App;
import com.talrera.net.DollService;

/**
 * A dialog drawn from getLayoutId(), with its views bound, and the main server's service.
 */
public abstract class BaseDialog extends ExposedDialogFragment {

    private Unbinder unbinder;
    private DollService api;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can clear the bound fields once the view is gone.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never bound anything, so there is nothing to unbind.
        if (unbinder != null) unbinder.unbind();
    }

    /** The host BaseActivity's service, or one of its own when there is none. */
    protected DollService getApi() {
        if (api == null) {
            // Reusing the host BaseActivity's cached service makes the dialog and its screen share
            // one instance; any other host gets a fresh one from App.retrofit.
            api = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getApi() : App.retrofit.create(DollService.class);
        }
        return api;
    }

    protected DollService getApi2() {
        return getApi();
    }
}
