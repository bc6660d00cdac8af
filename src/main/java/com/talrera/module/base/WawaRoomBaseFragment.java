/*
 * Base fragment for a model and presenter pair. It sets up the presenter in onCreate, before any
 * view exists, and adds visibility helpers. If the subclass implements PresenterView, the model is
 * a Retrofit implementation of the first type argument and the presenter comes from
 * PresenterFactory. The presenter is attached with a null context, so presenters used here cannot
 * rely on their context field. onCreateView only defers to Fragment's default, so a subclass must
 * supply its own view. onDestroy logs the instance.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.module.app.App;
import com.talrera.util.LogUtils;
import com.talrera.util.PresenterFactory;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment基类
 */

public abstract class WawaRoomBaseFragment<M, P extends BasePresenter> extends Fragment {

    protected M mModel;

    protected P mPresenter;

    protected Activity mAttachedActivity;

    public BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        if (this instanceof PresenterView) {
            // M is read from the direct superclass's type arguments, so a subclass must extend
            // this class directly with concrete arguments, or the ParameterizedType or Class cast
            // fails.
            mModel = (M) App.retrofit.create((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            mPresenter = (P) PresenterFactory.newInstance(this, 1);
            if (mPresenter != null) {
                // The presenter's context is set to null here; its model, view and token are still
                // set.
                mPresenter.attach(null, mModel, this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 隐藏控件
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

    /**
     * Makes every passed view visible again after hideViews or invisibleViews; each element must
     * be non-null.
     */
    protected void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the instance's toString so each destroyed fragment can be told apart in the log.
        LogUtils.log("--111--onDestroy--base--" + toString());
    }
}
