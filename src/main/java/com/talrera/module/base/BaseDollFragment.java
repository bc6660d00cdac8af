/*
 * Base fragment that inflates the layout id a subclass supplies, binds its views with ButterKnife
 * and hands out DollService instances. onCreate runs the shared one-time setup in MyContext. When
 * the host is a BaseActivity, onCreate also borrows that host's two services. Otherwise getApi2
 * and getFullApi2 build their own from App.retrofit or AppConfig.fullRetrofit on first use and
 * keep them. The view helpers set one visibility on every view passed.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

public abstract class BaseDollFragment extends Fragment {
    /**
     * Set once onCreateView has bound the views, so onDestroyView unbinds only when a binding was
     * made.
     */
    private boolean bound;
    private Unbinder unbinder;
    private DollService api;
    private DollService fullApi;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init returns at once after its first run, so every fragment can call it safely on each
        // create.
        MyContext.init(getContext());

        // For any other host both services stay null until the getters below create them.
        if (getActivity() instanceof BaseActivity) {
            api = ((BaseActivity) getActivity()).getApi();
            fullApi = ((BaseActivity) getActivity()).getFullApi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        bound = true;

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bound && unbinder != null) unbinder.unbind();
    }


    /**
     * Returns the borrowed service if there is one; otherwise it creates one from App.retrofit on
     * the first call and reuses it afterwards.
     */
    protected DollService getApi2() {
        if (api == null)
            api = App.retrofit.create(DollService.class);
        return api;
    }

    protected DollService getFullApi2() {
        if (fullApi == null)
            fullApi = AppConfig.fullRetrofit.create(DollService.class);
        return fullApi;
    }

    /**
     * GONE hides each view and frees its space; invisibleViews keeps the space. Every element must
     * be non-null.
     */
    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 不可见控件，空出其位置
     */
    protected void invisibleViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing here; subclasses may override it to react to a MsgEvent.
     */
    public void onEventMainThread(MsgEvent event) {
    }
}
