package com.talrera.module.main;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.HomeIcon;
import com.talrera.util.image.ImageUtil;

import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * The shortcut buttons under the home banner: the server's icon (or the bundled one), the label,
 * and a red dot while dot is above 0.
 */
public class HomeButtonAdapter extends BaseQuickAdapter<HomeIcon.Data, BaseViewHolder> {

    public HomeButtonAdapter(int layoutResId, @Nullable List<HomeIcon.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIcon.Data item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        if (!TextUtils.isEmpty(item.icon)) {
            ImageUtil.loadImg(icon, item.icon);
        } else {
            icon.setImageResource(item.defIcon);
        }
        helper.setText(R.id.tv_desc, item.desci);
        helper.setGone(R.id.v_dot, item.dot > 0);
    }
}
