/*
 * Invite-friend screen with two independent chains. initView calls loadInviteInfo, whose success
 * hands the data to bindInviteInfo to fill invite counts, the avatar strip, reward amounts, rule
 * text and a scrolling award banner. Separately, the first layout of vTop starts a thread that
 * builds a poster view through InviteShareHelper; its onReady calls loadQRCode. Any response to
 * loadQRCode schedules showSharePoster, which renders the poster into a bitmap and places a
 * ShareDialog into frame_share. The reward fields set by bindInviteInfo are read later by
 * updateRuleText, onViewClicked and showSharePoster, and the inviteCode set by loadQRCode is read
 * by the copy button.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareBuilder;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.InviteShareHelper;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewInviteFriendActivity extends BaseActivity {
    @BindView(R.id.iv_award_num)
    ImageView ivAwardNum;
    @BindView(R.id.tv_award_count)
    TextView tvAwardCount;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_invite_friend_tip)
    TextView tvInviteFriendTip;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.iv_rule)
    TextView ivRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_title_award)
    TextView tvTitleAward;
    @BindView(R.id.bn_inmaput_code)
    TextView bnInmaputCode;
    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_point_count)
    TextView tvPointCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;

    private InviteCallAdapter inviteAdapter;
    private View posterView;
    private Bitmap posterBitmap;
    private String inviteCode;
    private int totalInviteAward; //总金币
    private int inviteAward; //单个金币
    private int inviteAwardScore; //单个积分
    private int totalAwardScore; //总积分
    private boolean isGenerating;//是否正在生成图片
    private ShareDialog shareDialog;
    /**
     * Removes itself after the first layout change, so one poster-building thread is started per
     * listener instance.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            new Thread(loadPosterRunnable).start();
            v.removeOnLayoutChangeListener(this);
        }
    };
    private Handler handler = new Handler();
    private Runnable loadPosterRunnable = new Runnable() {
        @Override
        public void run() {
            // A single layout is passed as the poster layout list, together with "invite" and 0 as
            // given.
            int[] mode = new int[]{R.layout.act_invity_hm};
            posterView = InviteShareHelper.getInstance().createInviteView(NewInviteFriendActivity.this, "invite", 0, mode, new InviteShareHelper.QrCallback() {
                @Override
                public void onReady() {

                    // The poster is drawn once loadQRCode's response has come, whatever it says.
                    loadQRCode();
                }
            });
        }
    };
    /**
     * Posted 500 ms after the code's response, which has set the code text by then and started
     * the avatar's load. The Handler was created on the main thread, so showSharePoster runs there.
     */
    private Runnable showPosterRunnable = new Runnable() {
        @Override
        public void run() {
            showSharePoster();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend_2;
    }

    @Override
    protected void initView() {
        // The listener is registered before any data loads, so poster building waits for the first
        // layout pass of vTop.
        vTop.addOnLayoutChangeListener(layoutChangeListener);
        inviteAdapter = new InviteCallAdapter(this, R.layout.item_invite_friend_avatar);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvInvite.setLayoutManager(manager);
        rvInvite.setAdapter(inviteAdapter);
        // Stays disabled until bindInviteInfo sees a non-empty, non-"0" invite count.
        vMiddle.setEnabled(false);
        rvInvite.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A down touch on the avatar strip opens the invited list just like tapping
                // vMiddle; returning true consumes that down event, and other actions fall
                // through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onViewClicked(vMiddle);
                    return true;
                }

                return false;
            }
        });
        loadInviteInfo();
    }

    private void loadInviteInfo() {
        App.retrofit.create(DollService.class).getInviteInfo(App.myAccount.data.sid, getResources().getString(R.string.my_app_name))
                .enqueue(new retrofit2.Callback<InviteFriendInfoBean>() {
                    @Override
                    public void onResponse(Call<InviteFriendInfoBean> call, Response<InviteFriendInfoBean> response) {
                        // A response with no body produces a toast, and bindInviteInfo never runs,
                        // so all reward fields keep their default 0.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(App.mContext, getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        if (response.body().getCode() == 200) {
                            InviteFriendInfoBean.Data data = response.body().getData();
                            bindInviteInfo(data);
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<InviteFriendInfoBean> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    private void bindInviteInfo(InviteFriendInfoBean.Data data) {
        // A null count is shown as "0"; the check below also treats an empty string or "0" as no
        // invites.
        if (data.getInviteNum() == null) {
            tvInviteFriend.setText(getString(R.string.invite_zhanji, "0"));
        } else {
            tvInviteFriend.setText(getString(R.string.invite_zhanji, data.getInviteNum()));
        }

        // With no invites, the avatar strip and arrow are hidden, the tip is shown, and vMiddle
        // stays disabled.
        if (TextUtils.isEmpty(data.getInviteNum()) || TextUtils.equals("0", data.getInviteNum())) {
            hideView(rvInvite, ivJiantou);
            showView(tvInviteFriendTip);
        } else {
            hideView(tvInviteFriendTip);
            showView(rvInvite, ivJiantou);
            vMiddle.setEnabled(true);
        }

        // Replaces the strip's contents rather than appending to them.
        inviteAdapter.setNewData(data.getInviteFriendInfoList());

        totalInviteAward = data.totalInviteAward;
        inviteAward = data.inviteAward;
        inviteAwardScore = data.inviteAwardScore;
        totalAwardScore = data.totalAwardScore;

        // There are three cases. With both totals positive, both are shown. With only coins
        // positive, the points part and the plus are hidden. Otherwise the coin part is hidden and
        // points are shown, including when both totals are 0, which displays "0积分".
        if (totalInviteAward > 0 && totalAwardScore > 0) {
            tvAwardCount.setText(totalInviteAward + "金币");
            tvPointCount.setText(totalAwardScore + "积分");
        } else if (totalInviteAward > 0) {
            tvAwardCount.setText(totalInviteAward + "金币");
            hideView(ivPlus, ivPoint, tvPointCount);
        } else {
            hideView(ivPlus, ivAwardNum, tvAwardCount);
            tvPointCount.setText(totalAwardScore + "积分");
        }


        // Must come after the four reward fields are assigned, since updateRuleText branches on
        // them the same way.
        updateRuleText();

        List<InviteFriendInfoBean.Data.InviteAwardInfos> awardInfoList = data.getInviteAwardInfos();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (awardInfoList != null && awardInfoList.size() > 0) {
            int mI = 0;
            for (int i = 0; i < awardInfoList.size(); i++) {
                InviteFriendInfoBean.Data.InviteAwardInfos awardInfos = awardInfoList.get(i);
                // Nicks longer than 3 characters are cut to 3 plus "..." on the bean itself,
                // before the span offsets below are computed from the shortened length.
                if (awardInfos.getNick().length() > 3) {
                    awardInfos.setNick(awardInfos.getNick().substring(0, 3) + "...");
                }
                sb.append(awardInfos.getNick() + " 获得 " + awardInfos.getDesc() + "奖励   ");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
                // Each segment is nick + " 获得 " + desc + "奖励   ", and " 获得 " is 4 characters, so
                // the colour starts at desc and runs to the current end. With nick "abc" in the
                // first segment, colouring starts at 7. mI holds where the current segment began,
                // so the first branch equals the second with mI at 0.
                if (i == 0) {
                    sb.setSpan(foregroundColorSpan, awardInfos.getNick().length() + 4, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(foregroundColorSpan, mI + awardInfos.getNick().length() + 4, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mI = sb.length();

            }
            // Only set when there is at least one award entry; otherwise the banner keeps its
            // layout text.
            tvTitleAward.setText(sb);
            enableMarquee(tvTitleAward);
        }
    }

    /**
     * Uses the same three-way split as bindInviteInfo. With inviteAward 10, inviteAwardScore 5,
     * totalInviteAward 100 and totalAwardScore 50, text becomes "10金币和5积分，\n最高可得100金币和50积分" before
     * it is inserted into rule_tips.
     */
    private void updateRuleText() {
        String text;
        String mText;

        if (totalInviteAward > 0 && totalAwardScore > 0) {
            text = inviteAward + "金币和" + inviteAwardScore + "积分，\n最高可得" + totalInviteAward + "金币和" + totalAwardScore + "积分";
            mText = "快去邀请好友，得" + "金币、积分～";
        } else if (totalInviteAward > 0) {
            text = inviteAward + "金币\n最高可得" + totalInviteAward + "金币";
            mText = "快去邀请好友，得" + "金币";
        } else {
            text = inviteAwardScore + "积分\n最高可得" + totalAwardScore + "积分";
            mText = "快去邀请好友，得" + "积分";
        }
        tvRule.setText(getString(R.string.rule_tips, text));
        tvInviteFriendTip.setText(mText);
    }

    public void enableMarquee(TextView textView){
        if(null != textView){
            // 文本过长时以跑马灯方式滚动显示
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // 加上以下几项来启用跑马灯效果
            textView.setSingleLine(true);
            // A marquee animates only while its view is selected or focused, so selection and
            // focusability are both set here.
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Also called directly by the avatar strip's touch listener with vMiddle, which bypasses
     * vMiddle's enabled state.
     */
    @OnClick({R.id.bn_inmaput_code, R.id.tv_copy, R.id.v_middle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_inmaput_code:
                // Passes the totals as they stand, which are 0 if loadInviteInfo has not succeeded
                // yet.
                InputInvitationCodeActivity.startInputInvitationCode(this, totalInviteAward, totalAwardScore);
                break;
            case R.id.tv_copy:
                // inviteCode stays null until the QR code response arrives: nothing to copy yet.
                if (TextUtils.isEmpty(inviteCode)) break;
                APPUtils.copyText(this, inviteCode);
                ToastUtil.showToast(this, "已复制邀请码");
                break;
            case R.id.v_middle:
                InvitedActivity.startInvitedActivity(this);
                break;
        }
    }


    private void loadQRCode() {
        App.retrofit.create(DollService.class).getQRCode(App.myAccount.data.sid, getResources().getString(R.string.my_app_name), "1")
                .enqueue(new retrofit2.Callback<QRCodeBaseInfo>() {
                    @Override
                    public void onResponse(Call<QRCodeBaseInfo> call, Response<QRCodeBaseInfo> response) {
                        handler.postDelayed(showPosterRunnable, 500);
                        if (null == response || null == response.body()) {
                            ToastUtil.showToast(App.mContext, getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        if (response.body().code == 200) {
                            //保存本地
                            QRCodeBaseInfo.QRCodeInfo qrCodeInfo = response.body().getData();
                            // Stored under "ivt_cd_" plus the user id, so each account keeps its
                            // own code.
                            saveInviteCode(qrCodeInfo);
                            inviteCode = qrCodeInfo.getInviteCode();
                            tvCode.setText(getString(R.string.invite_my_code, inviteCode));
                            // Poster updates are skipped while posterView is still unset. The
                            // avatar falls back to a bundled drawable when the account has none.
                            if (posterView != null) {
                                ImageView imageView = posterView.findViewById(R.id.share_avatar);
                                if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                                    ImageUtil.loadImg(imageView, App.myAccount.data.avatar);
                                } else {
                                    ImageUtil.loadImg(imageView, R.drawable.ww_morentouxiang);
                                }

                                ((TextView) posterView.findViewById(R.id.tv_qrcode)).setText(getString(R.string.invite_my_code1, qrCodeInfo.getInviteCode()));
                            }
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().msg);
                        }
                    }


                    @Override
                    public void onFailure(Call<QRCodeBaseInfo> call, Throwable t) {
                        handler.postDelayed(showPosterRunnable, 500);
                        ToastUtil.showToast(App.mContext, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    private void saveInviteCode(QRCodeBaseInfo.QRCodeInfo qrCodeInfo) {
        SPUtils.put(this, "ivt_cd_" + App.myAccount.data.user_id, qrCodeInfo.getInviteCode());
    }

    private void showSharePoster() {
        // Guards against re-entry during a single build; the flag is cleared at the end of the
        // method.
        if (isGenerating) {
            return;
        }
        isGenerating = true;
        // The bitmap is built once and reused on later calls. If posterView was never set,
        // posterBitmap stays null and the dialog receives null.
        if (posterBitmap == null && posterView != null) {

            int width = posterView.getMeasuredWidth();
            int height = posterView.getMeasuredHeight();
            // 宽度最多 750，按比例缩放绘制
            int useWidth = Math.min(width, 750);
            // RGB_565 stores no alpha, so any transparent areas of the poster render opaque.
            posterBitmap = Bitmap.createBitmap(useWidth, height * useWidth / width, Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(posterBitmap);
            float scale = 1.0f;
            if (useWidth != width) {
                scale = (float) useWidth / width;
            }
            canvas.scale(scale, scale);
            posterView.draw(canvas);
        }

        // The dialog's option list also carries "face", beyond the two platforms given to the
        // share builder.
        List<String> list = new ArrayList<>();

        list.add("weixin_friend");
        list.add("weixin");
        list.add("face");
        ShareBuilder shareBuilder = new ShareBuilder();
        shareBuilder.setSharePlatforms("weixin_friend,weixin");
        // The share text is filled with the reward stored under "InviteReward_" plus the user id,
        // or an empty string if none is stored.
        shareBuilder.setShareText(getString(R.string.vip_share_text, (String) SPUtils
                .get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "")));
        shareDialog = ShareDialog.newInstance(posterBitmap, list, shareBuilder,
                "others", true);
        shareDialog.setFaceCoin(totalInviteAward);
        shareDialog.setFacePoint(totalAwardScore);
        shareDialog.setNotDissmiss(true);
        // Replacing under the tag "share" swaps out any earlier dialog. commitAllowingStateLoss
        // lets this delayed call commit even after state is saved, at the cost of losing the
        // transaction on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_share, shareDialog, "share")
                .commitAllowingStateLoss();
        isGenerating = false;
    }
}
