/*
 * Generic base fragment that pairs a view with a model and a presenter. onCreateView inflates the
 * subclass layout and binds views. If the fragment implements PresenterView, it also builds the
 * model as a Retrofit implementation of the first type argument and gets the presenter from
 * PresenterFactory, attaching both to the current activity. initData runs later, in
 * onActivityCreated, after the view and presenter exist.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talrera.module.app.App;
import com.talrera.util.PresenterFactory;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<M, P extends BasePresenter> extends Fragment {

    protected M mModel;

    protected P mPresenter;

    protected Activity mAttachedActivity;

    public BaseActivity mActivity;

    public View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initPresenter();
        myView = view;
        return myView;
    }

    public View getMyView() {
        return myView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();


    /**
     * init data;
     */
    protected abstract void initData();

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        if (this instanceof PresenterView) {
            // M is read from the direct superclass's type arguments. A subclass must extend
            // BaseFragment directly with concrete arguments, such as BaseFragment<SomeApi,
            // SomePresenter>; otherwise the ParameterizedType or Class cast fails. M must also be
            // an interface Retrofit can implement.
            mModel = (M) App.retrofit.create((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            mPresenter = (P) PresenterFactory.newInstance(this, 1);
            // If the factory returns null, nothing is attached and mPresenter stays null for the
            // subclass.
            if (mPresenter != null) {
                mPresenter.attach(getActivity(), mModel, this);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity so subclasses can reach it through mAttachedActivity.
        mAttachedActivity = activity;
    }
}
