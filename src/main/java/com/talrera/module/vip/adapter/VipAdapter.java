/*
 * Binds each VIP benefit to a row with its name and icon, and registers the details button as a
 * child click view so its tap reaches the host.
 */
package com.talrera.module.vip.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.VipInfo;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * The VIP benefit rows: icon, name and a details button, whose tap reaches the host's
 * OnItemChildClickListener.
 */
public class VipAdapter extends BaseQuickAdapter<VipInfo.DataBean.PowersBean, BaseViewHolder> {

    public VipAdapter(int layoutResId, @Nullable List<VipInfo.DataBean.PowersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipInfo.DataBean.PowersBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_icon), item.getIcon());
        // Registered on every bind, so a recycled row keeps a working details button.
        helper.addOnClickListener(R.id.tv_detail);
    }
}
