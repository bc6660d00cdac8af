/*
 * Fills a headwear share card and sends it to WeChat as an image. onCreateView inflates the layout
 * and binds the views. onViewCreated fills in the name and avatar from the account and draws the
 * QR code from the stored "ivt_qrcd" string. It also sets the WeChat click listeners and requests
 * getInvitedRankShare, whose reply fills in the record through showRecord. A share copies
 * rankShareRoot into a bitmap at the moment of the tap, so the image holds whatever has loaded by
 * then.
 */
package com.talrera.module.rankings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.RankDialogShareBean;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.common.share.core.ShareManager;
import com.talrera.module.app.App;
import com.talrera.module.base.ResponseCallback;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.util.QrCodeUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;
import com.talrera.voicebroadcast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The share card of a won rank headwear: the user's avatar and name, the week's record
 * (getInvitedRankShare: catches, rank, dates and dolls) and the invite QR code, and the share
 * targets. The WeChat targets share the card as a picture through the WeChat SDK; Weibo and QQ
 * have no SDK in this build.
 */
public class HeadwearShareDialog extends DialogFragment {

    ConstraintLayout llWxPengyouquan;
    ConstraintLayout llWxHaoyou;
    ConstraintLayout llSinaWeibo;
    ConstraintLayout llQq;
    ImageView rankShareAvatar;
    ImageView rankShareAvatarBorder;
    TextView rankShareCatchWeek;
    TextView rankShareCatchOne;
    TextView rankShareName;
    TextView rankTimeUp;
    TextView rankTimeDown;
    TextView rankShareRank;
    ImageView rankOneImg;
    ImageView rankImgTwo1;
    ImageView rankImgTwo2;
    RecyclerView rankRcyc;
    ImageView ivCode;
    ImageView rankShareBackBtn;
    ImageView headwearshareImg;
    RelativeLayout rankShareRoot;
    LinearLayout llTwo;

    /**
     * Released in onDestroyView.
     */
    private Unbinder unbinder;

    public static HeadwearShareDialog newInstance() {
        return new HeadwearShareDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_headwear_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dismissAllowingStateLoss lets the back button close the dialog even after the state has
        // been saved.
        rankShareBackBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        if (App.myAccount != null && App.myAccount.data != null) {
            rankShareName.setText(App.myAccount.data.nick);
            if (!TextUtils.isEmpty(App.myAccount.data.avatar)) ImageUtil.loadImg(rankShareAvatar, App.myAccount.data.avatar);
        }
        // With the default empty string, no QR code is drawn and ivCode keeps what the layout
        // gives it.
        String qr = (String) SPUtils.get(getContext(), "ivt_qrcd", "");
        if (!TextUtils.isEmpty(qr)) {
            // An 80dp square, for example 240 px at density 3.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            ivCode.setImageBitmap(QrCodeUtil.createQrBitmap(qr, size, size, null, 0f));
        }
        // The WeChat targets get no listener from the binding.
        llWxPengyouquan.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneTimeline));
        llWxHaoyou.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneSession));
        App.retrofit.create(DollService.class).getInvitedRankShare(App.myAccount.data.sid, App.platForm)
                .enqueue(new NetCallback<>(new ResponseCallback<RankDialogShareBean>() {
                    @Override
                    public void onCallback(RankDialogShareBean bean, int status) {
                        // The record is shown only if the view field is still set and the reply
                        // has code 200 and data.
                        if (rankShareRank != null && bean != null && bean.code == 200 && bean.data != null) {
                            showRecord(bean.data);
                        }
                    }
                }));
    }

    /**
     * One doll shows in rank_one_img, two in ll_two, more in the list.
     */
    private void showRecord(RankDialogShareBean.RankDialogShareData data) {
        rankShareCatchWeek.setText("本周抓中" + data.catchCount + "个娃娃");
        rankShareRank.setText("第" + data.rank + "名");
        rankTimeUp.setText(data.startTime);
        rankTimeDown.setText(data.endTime);
        List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> dolls = data.catchDollImgRank;
        // A null list counts as zero, and with zero dolls all three areas are hidden.
        int count = dolls == null ? 0 : dolls.size();
        rankOneImg.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        llTwo.setVisibility(count == 2 ? View.VISIBLE : View.GONE);
        // The list stands in a frame that sets its rows' height.
        ((View) rankRcyc.getParent()).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        if (count == 1) {
            ImageUtil.loadOverShapeImg(rankOneImg, dolls.get(0).dollImg);
        } else if (count == 2) {
            ImageUtil.loadOverShapeImg(rankImgTwo1, dolls.get(0).dollImg);
            ImageUtil.loadOverShapeImg(rankImgTwo2, dolls.get(1).dollImg);
        } else if (count > 2) {
            // Three columns; for example, five dolls fill two rows of 3 and 2.
            rankRcyc.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rankRcyc.setAdapter(new HeadwearShareAdapter(R.layout.item_headwear_share, dolls));
        }
    }

    /** The card as a picture to WeChat, as the app's other shares go (ShareDialog). */
    private void shareToWechat(int scene) {
        // When WeChat is not installed, the method returns without making an image.
        if (!ShareHelper.isWechatInstalled(getContext(), true)) return;
        // The bitmap takes the card's laid-out size; RGB_565 uses 2 bytes per pixel and has no
        // alpha channel.
        Bitmap card = Bitmap.createBitmap(rankShareRoot.getWidth(), rankShareRoot.getHeight(), Bitmap.Config.RGB_565);
        rankShareRoot.draw(new Canvas(card));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXEntryActivity.shareTransaction(scene);
        req.message = new WXMediaMessage(new WXImageObject(card));
        // The scene decides whether the image goes to the timeline or to a chat.
        req.scene = scene;
        // The SDK instance is created with the app id from the "wechat" share configuration.
        WXAPIFactory.createWXAPI(getContext(), ShareManager.getInstance().getConfig("wechat").getAppid()).sendReq(req);
    }

    /**
     * Every view passed in gets the same toast, whichever target it is.
     */
    public void onViewClicked(View view) {
        // No Weibo or QQ SDK is part of this build.
        ToastUtil.showToast(getContext(), "未安装该应用");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a dialog whose views were never bound.
        if (unbinder != null) unbinder.unbind();
    }
}
