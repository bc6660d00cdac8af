package com.talrera.module.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.PresenterFactory;

import java.lang.reflect.ParameterizedType;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: shows getLayoutId(), binds its views, listens on EventBus and runs
 * the init hooks. A screen that is a PresenterView and extends this class with concrete type
 * arguments gets its model M (a Retrofit service of the main server) and its presenter P.
 */
public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity {

    protected M api;
    protected P presenter;
    protected P mPresenter;
    protected SystemBarTintManager sm;

    private DollService dollService;
    private DollService fullApi;
    private Dialog loading;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sm = new SystemBarTintManager(this);
        sm.setStatusBarTintEnabled(true);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (getToolbarId() != 0) {
            setSupportActionBar((Toolbar) findViewById(getToolbarId()));
        }
        initPresenter();
        EventBus.getDefault().register(this);
        restoreLaunchActivity();
        initView();
        initViews();
        setupViews();
        init();
        initFragment();
        setupContent();
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        if (this instanceof PresenterView && getClass().getGenericSuperclass() instanceof ParameterizedType) {
            api = (M) App.retrofit.create((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            presenter = (P) PresenterFactory.newInstance(this, 1);
            mPresenter = presenter;
            if (presenter != null) presenter.attach(this, api, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyContext.onResume(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissLoadingProgress();
        super.onDestroy();
    }

    /** Started from a relaunch: a screen that decides where the user lands does it here. */
    protected void restoreLaunchActivity() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void init() {
    }

    protected void initFragment() {
    }

    protected void setupContent() {
    }

    protected void initData() {
    }

    /** The id of a Toolbar in the layout to use as the action bar, or 0 for none. */
    protected int getToolbarId() {
        return 0;
    }

    public void onEventMainThread(MsgEvent event) {
    }

    public DollService getApi() {
        if (dollService == null) dollService = App.retrofit.create(DollService.class);
        return dollService;
    }

    /** The race server's service. */
    public DollService getFullApi() {
        if (fullApi == null) fullApi = AppConfig.fullRetrofit.create(DollService.class);
        return fullApi;
    }

    public void showLoadingProgress() {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
            loading.setCancelable(false);
        }
        if (!isFinishing() && !loading.isShowing()) loading.show();
    }

    /** The loading indicator without dimming the screen behind it. */
    public void showLoadingProgressClearBlack() {
        showLoadingProgress();
        loading.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showProgress() {
        showLoadingProgress();
    }

    public void dismissLoadingProgress() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void dismissProgress() {
        dismissLoadingProgress();
    }

    public void dismissProgress_gif() {
        dismissLoadingProgress();
    }

    protected void hideView(View... views) {
        for (View view : views) view.setVisibility(View.GONE);
    }

    protected void showView(View... views) {
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    /** Opens a link of the app (app://...) or a web page. */
    protected void jump(String url) {
        APPUtils.dealUrl(this, url);
    }

    /** Dark words on a light status bar when dark is true, light words otherwise. */
    protected void setStatusBarWordColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
