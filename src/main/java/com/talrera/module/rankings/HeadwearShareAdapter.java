/*
 * Recycler adapter for the headwear share list that shows each ranked doll image and sets every
 * row to half the height of the list's parent. onCreateDefViewHolder records the parent group so
 * that bindRankItem can read that height while binding. An item with an empty image falls back to
 * the app launcher drawable with rounded corners.
 */
package com.talrera.module.rankings;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class HeadwearShareAdapter extends BaseQuickAdapter<RankDialogShareBean.RankDialogShareData.catchDollImgRank, BaseViewHolder> {

    /**
     * Replaced in the constructor by the very list passed in, so it holds whatever the caller
     * supplied, null included.
     */
    private List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> rankList = new ArrayList<>();
    private ViewGroup parentView;

    public HeadwearShareAdapter(int layoutResId, @Nullable List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> data) {
        super(layoutResId, data);
        rankList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDialogShareBean.RankDialogShareData.catchDollImgRank item) {
        bindRankItem(helper, item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Binding reads this group, so a holder has to be created before any item is bound.
        this.parentView = parent;
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindRankItem(BaseViewHolder helper, RankDialogShareBean.RankDialogShareData.catchDollImgRank item) {
        // For example, a parent 800 px tall gives rows of 400 px; a parent not yet laid out
        // reports 0 and yields zero-height rows.
        helper.itemView.getLayoutParams().height = ((View) parentView.getParent()).getHeight() / 2;
        if (!TextUtils.isEmpty(item.dollImg)) {
            ImageUtil.loadOverShapeImg(helper.getView(R.id.share_rank_img), item.dollImg);
        } else {
            // Fallback image gets corners rounded by 20 px.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(mContext).load(mContext.getResources().getDrawable(com.talrera.voicebroadcast.R.drawable.app_launcher)).apply(options).into((ImageView) helper.getView(R.id.share_rank_img));
        }
    }
}
