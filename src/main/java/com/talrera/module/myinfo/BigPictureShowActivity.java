/*
 * Shows one picture full screen: it reads a URL from the launching intent, may rewrite one path
 * segment, loads the image into the single view, and closes on any touch.
 */
package com.talrera.module.myinfo;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

/**
 * 显示原图
 */
public class BigPictureShowActivity extends BaseActivity {


    @BindView(R.id.iv_big_picture)
    ImageView ivBigPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pictureshow;
    }

    @Override
    protected void initView() {
        sm.setStatusBarTintColor(getResources().getColor(com.talrera.voicebroadcast.R.color.white));
        setStatusBarWordColor(false);
        String url = getIntent().getStringExtra("picture_url");
        // Every "/132" in the URL becomes "/0" before loading; a missing or empty URL skips this
        // check and goes to the loader unchanged.
        if (!TextUtils.isEmpty(url) && url.contains("/132")) {
            url = url.replace("/132", "/0");
        }
        ImageUtil.loadImg(ivBigPicture, url);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触碰到屏幕就finish自己
        androidx.core.app.ActivityCompat.finishAfterTransition(this);
        // The finish is only requested here; the event still goes to the base handler, and its
        // result is returned.
        return super.onTouchEvent(event);
    }
}
