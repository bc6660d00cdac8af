/*
 * Shows the user's invite code and the friends they have invited, and builds a share card image
 * from a separate layout. initView asks the presenter for the code and for the invite info.
 * onInviteInfoLoaded puts the code in the page and the card, and onInviteBeanLoaded fills the
 * reward text and the friend preview. The card is inflated on a worker thread after the share
 * button's first layout and posted back through the handler; whichever of card and code data
 * arrives second calls fillQrCodeView. Sharing draws the card into a bitmap once and opens
 * ShareDialog, and onEventMainThread(ShareRespond) shows a toast for each result code.
 */
package com.talrera.module.inviteqrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.InviteBean;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ActivityResultHub;
import com.talrera.util.DeviceInfoUtil;
import com.talrera.util.InviteShareHelper;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareBuilder;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请码
 */
public class InviteQRCodeActivity extends BaseActivity<InviteContract.InvitationApi, InviteQRCodePresenter> implements InviteContract.InviteView {

    @BindView(R.id.bn_share)
    TextView bnShare;
    @BindView(R.id.tv_register_award)
    TextView tvRegisterWward;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bn_input_code)
    TextView bnInputCode;
    @BindView(R.id.empty_invite)
    View emptyInvite;
    @BindView(R.id.invite_indicator)
    View inviteIndicator;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    @BindView(R.id.tv_invite_no)
    TextView tvInviteNo;
    @BindView(R.id.rv_invite_code)
    RecyclerView rvInviteCode;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Set at the start of shareQRCode and cleared at its end; a call that finds it set returns at
     * once.
     */
    private boolean isSharing;
    private LinearDivider friendDivider;
    private InviteBean inviteBean;
    private RecyclerAdapter<String> inviteGuysAdapter;
    private RecyclerAdapter<Character> inviteCodeAdapter;
    /**
     * Off-screen share card from act_invity_hm; null until the worker thread's inflation has been
     * posted back and run on the main thread.
     */
    private View qrCodeView;
    /**
     * Latest code data from onInviteInfoLoaded, kept so the card can still be filled if it
     * finishes inflating after the data arrived.
     */
    private QRCodeBaseInfo.QRCodeInfo qrCodeInfo;
    /**
     * Drawn from qrCodeView on the first share that finds the card ready, reused by every later
     * share, and recycled in onDestroy.
     */
    private Bitmap shareBitmap;
    private final int maxWidth = 200;
    /**
     * Decoded page background; a previous bitmap is recycled before initView replaces it, and
     * onDestroy recycles it again and drops the reference.
     */
    private Bitmap backgroundBitmap;
    /**
     * Runs on the share button's next layout pass, starts a worker thread to inflate the card,
     * then removes itself so later relayouts start no second inflation.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            new Thread(inflateQrCodeRunnable).start();
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * runnables posted from the inflation thread run on the UI thread.
     */
    private Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_invite;
    }


    /**
     * The layout listener is added before the requests, so the card build starts on the button's
     * first layout. The loading dialog shown here is dismissed only in onInviteInfoLoaded.
     */
    @Override
    protected void initView() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = ImageUtil.readBitMap(this, R.drawable.ww_fenxiang_bg);
        iv_bg.setImageBitmap(backgroundBitmap);
        String appName = getString(R.string.my_app_name);
        bnShare.addOnLayoutChangeListener(layoutChangeListener);
        showLoadingProgress();
        presenter.reqInviteCode(App.myAccount.data.sid, appName);
        presenter.reqInviteInfo(App.myAccount.data.sid, appName);

        setupInviteAdapter();
    }

    /**
     * Horizontal strip of invited friends. Each item is sized with APPUtils.setPercentSize using 0
     * and 10.7, and its string is loaded as an image URL.
     */
    private void setupInviteAdapter() {
        inviteGuysAdapter = new RecyclerAdapter<String>(this, R.layout.list_invite_guy) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s) {
                APPUtils.setPercentSize(holder.itemView, 0, 10.7f);
                holder.setImageUrl(R.id.image, s);
            }
        };
        rvInvite.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvInvite.setAdapter(inviteGuysAdapter);
    }



    /**
     * Only the inflation runs off the main thread; assigning qrCodeView and filling it happen in
     * the posted runnable, so both run on the UI thread after inflation ends.
     */
    private Runnable inflateQrCodeRunnable = new Runnable() {
        @Override
        public void run() {
            int[] resId = {R.layout.act_invity_hm};
            final View view = InviteShareHelper.getInstance().createInviteView(InviteQRCodeActivity.this, "invite_local", 0.0f, resId, null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    qrCodeView = view;
                    if (qrCodeInfo != null) {
                        fillQrCodeView(qrCodeInfo);
                    }
                }
            });
        }
    };

    /**
     * Needs a non-null qrCodeView. Writes the code into the invite_my_code format string and loads
     * the QR picture URL into the card's image view.
     */
    private void fillQrCodeView(QRCodeBaseInfo.QRCodeInfo codeData) {
        TextView tvQrCode = qrCodeView.findViewById(R.id.tv_qrcode);
        tvQrCode.setText(getString(R.string.invite_my_code, codeData.getInviteCode()));
        ImageView ivQrCode = qrCodeView.findViewById(R.id.iv_qrcode);
        ImageUtil.loadImg(ivQrCode, codeData.getInvitePicture());
    }

    /**
     * A null result falls back to the code cached by saveInviteCode under a key built from the
     * user id, shown only if non-empty; the share card stays unfilled then. A non-200 code shows
     * the server message and stops, leaving the cache untouched.
     */
    @Override
    public void onInviteInfoLoaded(@Nullable QRCodeBaseInfo info, int type) {
        dismissLoadingProgress();
        if (info == null) {
            String inviteCode = (String) SPUtils.get(this, "ivt_cd_" + App.myAccount.data.user_id, "");
            if (inviteCode.length() > 0) {
                showInviteCode(inviteCode);
            }
            return;
        }
        if (info.code != 200) {
            ToastUtil.showToast(this, info.msg);
            return;
        }
        QRCodeBaseInfo.QRCodeInfo codeData = info.getData();
        saveInviteCode(codeData);
        // The share card is filled now if its background build has already finished; otherwise
        // it is filled when the build finishes.
        qrCodeInfo = codeData;
        if (qrCodeView != null) {
            fillQrCodeView(codeData);
        }
        showInviteCode(codeData.getInviteCode());
    }

    /**
     * Splits the code into one list item per character, so "A7K2" becomes four cells A, 7, K and
     * 2. The adapter is created on the first call; every call clears it before loading, so a
     * second call replaces the cells instead of appending.
     */
    private void showInviteCode(String inviteCode) {
        if (inviteCodeAdapter == null) {
            inviteCodeAdapter = new RecyclerAdapter<Character>(this, R.layout.list_invite_code) {
                @Override
                protected void convert(RecyclerViewHolder holder, Character character) {
                    APPUtils.setPercentSize(holder.itemView, 0, 8f);
                    holder.setText(R.id.tv_code, (CharSequence) ("" + character));
                }
            };
            rvInviteCode.setAdapter(inviteCodeAdapter);
            rvInviteCode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        char[] chars = inviteCode.toCharArray();
        List<Character> list = new ArrayList<>();
        for (char c : chars) {
            list.add(c);
        }
        inviteCodeAdapter.clear();
        inviteCodeAdapter.onLoadSuccess(list, false);
    }

    /**
     * Results with a type of zero or below, or without data, are ignored. The reward amount is
     * appended to the text already in tvRegisterWward, coloured with colorAccent and set in bold
     * over its full length, and also shown in the share button's label.
     */
    @Override
    public void onInviteBeanLoaded(@Nullable BaseEntity<InviteBean> data, int type) {

        if (type <= 0) {
            return;
        }
        if (data == null || data.data == null) {
            return;
        }
        inviteBean = data.data;
        List<String> inviteGuys = data.data.getInviteFriends();
        InviteBean inviteBean = data.data;
        String text = inviteBean.getNextCoin() + "金币";
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent));
        ss.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterWward.append(ss);
        bnShare.setText(String.format("邀请好友(+%s金币)", inviteBean.getNextCoin()));
        // With no invited friends the empty view stays and the preview list is left as it was.
        if (inviteGuys.size() <= 0) {
            return;
        }
        hideView(emptyInvite);
        showView(inviteIndicator);
        tvInviteNo.setText(String.format("(%s人)", inviteBean.getInviteNum()));
        // The old divider is removed before a new one is added, so repeated loads don't stack
        // spacing.
        if (friendDivider != null) {
            rvInvite.removeItemDecoration(friendDivider);
        }
        // Spacing shrinks as the list grows: 2 or 3 friends give 10, 4 give 6, 5 give 3, and 1 or
        // more than 5 give 0. The value goes through APPUtils.getWidth before it reaches the
        // divider.
        int space = 0;
        if (inviteGuys.size() == 2 || inviteGuys.size() == 3) {
            space = 10;
        } else if (inviteGuys.size() == 4) {
            space = 6;
        } else if (inviteGuys.size() == 5) {
            space = 3;
        }
        friendDivider = new LinearDivider(0, APPUtils.getWidth(this, space), 0);
        rvInvite.addItemDecoration(friendDivider);
        inviteGuysAdapter.onLoadSuccess(data.data.getInviteFriends(), false);

    }

    /**
     * invite_frame has a click binding but no case below, so tapping it does nothing. see_friends
     * opens the full list only when the preview adapter holds at least one friend.
     */
    @OnClick({R.id.bn_share, R.id.bn_input_code, R.id.iv_back, R.id.invite_frame, R.id.see_friends})
    public void onViewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.bn_share:
                if (APPUtils.isFastClick()) {
                    return;
                }
                shareQRCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bn_input_code:
                it = new Intent(this, InputInvitationCodeActivity.class);
                startActivity(it);
                break;
            case R.id.see_friends:
                if (inviteGuysAdapter.getData().isEmpty()) return;
                startActivity(new Intent(this, InvitedGuysActivity.class));
                break;
        }
    }

    /**
     * The card is drawn no wider than 750 pixels, keeping its aspect ratio. A 1080x1920 card gives
     * targetWidth 750, targetHeight 1920*750/1080 = 1333 in integer division, and scale 0.694, so
     * it fits the smaller bitmap. A card 600 wide keeps its size at scale 1. RGB_565 uses two
     * bytes per pixel and stores no alpha.
     */
    private void shareQRCode() {
        if (isSharing) return;
        isSharing = true;
        if (shareBitmap == null && qrCodeView != null) {
            int viewWidth = qrCodeView.getMeasuredWidth();
            int viewHeight = qrCodeView.getMeasuredHeight();
            int targetWidth = Math.min(viewWidth, 750);
            int targetHeight = viewHeight * targetWidth / viewWidth;
            shareBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(shareBitmap);
            float scale = 1.0f;
            if (targetWidth != viewWidth) {
                scale = targetWidth / (float) viewWidth;
            }
            canvas.scale(scale, scale);
            qrCodeView.draw(canvas);
        }
        // The list and the comma-joined string name the same four platforms; the list goes to the
        // dialog and the string to the builder, so a change must be made in both.
        List<String> sharePlatformList = new ArrayList<>();
        sharePlatformList.add("weixin_friend");
        sharePlatformList.add("weixin");
        sharePlatformList.add("qq");
        sharePlatformList.add("sina");
        ShareBuilder builder = new ShareBuilder();
        String platform = "weixin_friend,weixin,qq,sina";
        builder.setPlatforms(platform);
        // The share text is filled with the reward saved in preferences under a per-user key, or
        // with an empty string when none was saved.
        builder.setShareText(getString(R.string.vip_share_text, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "")));
        ShareDialog.newInstance(shareBitmap, sharePlatformList, builder, "others")
                .showAllowingLoss(getSupportFragmentManager(), null);

        isSharing = false;
    }

    /**
     * Only the result Intent is forwarded to ActivityResultHub; the request and result codes are
     * not passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityResultHub.getInstance().handleResult(data);
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    public void onEventMainThread(MsgEvent msgEvent) {

    }

    /**
     * Code 1 is success, 2 cancel, 3 failure, and 4 or 5 an error; any other code does nothing.
     * Only code 1 reports the share to the server.
     */
    public void onEventMainThread(ShareRespond shareRespond) {
        if (shareRespond == null) return;
        switch (shareRespond.code) {
            case 1:
                ToastUtil.showToast(this, "分享成功");
                if (inviteBean != null && inviteBean.isWeChatCircleState()) return; // 朋友圈分享状态已存在时不再上报
                HashMap<String, Object> shareParams = new HashMap<>();
                shareParams.put("platform", "android");
                shareParams.put("version", App.curVersion);
                shareParams.put("imei", DeviceInfoUtil.getImei(App.mContext));
                shareParams.put("type", "WeChatCircle");
                shareParams.put("sessionId", App.myAccount.data.getSid());

                // The account amount is replaced only when both the request state and the body
                // code are 200; otherwise the callback returns without change.
                api.reportShare(shareParams).enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(@Nullable BaseEntity<String> baseEntity, int requestState) {
                        if (requestState != 200) {
                            return;
                        }
                        if (baseEntity == null || baseEntity.code != 200) {
                            return;
                        }
                        App.myAccount.data.amount = baseEntity.data;

                    }
                }));
                break;
            case 3:
                ToastUtil.showToast(this, "分享失败");
                break;
            case 4:
            case 5:
                ToastUtil.showToast(this, "分享出现错误");
                break;
            case 2:
                ToastUtil.showToast(this, "分享取消");
                break;
        }
    }

    private void saveInviteCode(QRCodeBaseInfo.QRCodeInfo codeData) {
        SPUtils.put(this, "ivt_cd_" + App.myAccount.data.user_id, codeData.getInviteCode());
    }
    /**
     * Pending posts are cleared first, so a card inflation that finishes later cannot assign or
     * fill qrCodeView.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        super.onDestroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

}
