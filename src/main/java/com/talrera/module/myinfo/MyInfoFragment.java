/*
 * Drives the personal-center screen. When the view is created it loads the ad list and fills the
 * header from the cached account in App.myAccount.data. On every start it requests user info and a
 * medal summary, copies server values into that shared account object and redraws from it. Red
 * dots come from SPUtils flags and are recomputed on start and on EventBus events, and the
 * combined dot state is passed to the host HomeActivity. Clicks either pick an activity class to
 * start or run an action inline; EventBus registration spans onCreateView to onDestroy.
 */
package com.talrera.module.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.bean.MedalSumInfo;
import com.talrera.bean.MyCenterAdEntity;
import com.talrera.bean.MyCenterAdInfo;
import com.talrera.bean.UserInfo;
import com.talrera.bean.im.TaskFinishIq;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.coin.MonthCardActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.dollfavorites.DollsCollectionActivity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.kefu.KefuHelper;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.myinfo.userdolls.AdsFragment;
import com.talrera.module.notice.NoticeActivtiy;
import com.talrera.module.order.OrderActivity;
import com.talrera.module.sign.SignFragment;
import com.talrera.module.vip.VipActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyInfoFragment extends CompatFragment {

  @BindView(R.id.iv_edit) ImageView ivEdit;
  @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
  @BindView(R.id.tv_id) TextView tvId;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_coin_count) TextView tvCoinCount;
  @BindView(R.id.tv_coupon_count) TextView tvCouponCount;
  @BindView(R.id.tv_vip_value) TextView tvVipValue;
  @BindView(R.id.tv_month_card_value) TextView tvMonthCardValue;
  @BindView(R.id.tv_medal_count) TextView tvMedalCount;
  @BindView(R.id.bn_collect) TextView bnCollect;
  @BindView(R.id.bn_doll) TextView bnDoll;
  @BindView(R.id.bn_order) TextView bnOrder;

  /**
   * These indicators have their visibility set from stored flags in refreshDots, and hasVisibleDot
   * reads that visibility back.
   */
  @BindView(R.id.dot_msg) View dotMsg;
  @BindView(R.id.tv_kefu_dot) TextView tvKefuDot;
  @BindView(R.id.dot_settings) View dotSettings;

  @BindView(R.id.frame1) LinearLayout frame1;
  @BindView(R.id.frame2) LinearLayout frame2;
  @BindView(R.id.frame3) LinearLayout frame3;
  @BindView(R.id.iv_vip) ImageView ivVip;
  @BindView(R.id.iv_medal) ImageView ivMedal;
  @BindView(R.id.kefu_frame) LinearLayout kefuFrame;


  /**
   * Holds the latest server user info. It stays null until the first successful reqUserInfo
   * callback, and while it is null refreshViews leaves the coupon and VIP text untouched.
   */
  private UserInfo userInfo;
  @BindView(R.id.name_frame) FrameLayout nameFrame;
  @BindView(R.id.sec_frame) FrameLayout secFrame;
  @BindView(R.id.bn_medal) ImageView bnMedal;
  @BindView(R.id.bn_activity) TextView bnActivity;
  @BindView(R.id.bn_addr) LinearLayout bnAddr;
  @BindView(R.id.bn_baike) LinearLayout bnBaike;
  @BindView(R.id.bn_coin) LinearLayout bnCoin;
  @BindView(R.id.bn_coupon) LinearLayout bnCoupon;
  @BindView(R.id.bn_fuli) LinearLayout bnFuli;
  @BindView(R.id.bn_invite) LinearLayout bnInvite;
  @BindView(R.id.bn_kefu) LinearLayout bnKefu;
  @BindView(R.id.bn_month_card) LinearLayout bnMonthCard;
  @BindView(R.id.bn_record) LinearLayout bnRecord;
  @BindView(R.id.bn_vip) LinearLayout bnVip;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ac_my_info, container, false);
    ButterKnife.bind(this, view);
    // The view can be created again for the same fragment, which stays registered until onDestroy,
    // and EventBus rejects registering a subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadAds();
    // Renders the cached account values at once, before any network result arrives.
    refreshViews();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs each time the fragment starts, so the figures are requested again on every return to
    // this screen.
    loadUserData();
    refreshDots();
  }

  private void loadAds() {
    DollService dollService = App.retrofit.create(DollService.class);
    dollService.reqAdList(App.myAccount.data.sid, "Android").enqueue(new com.talrera.net.Tcallback<BaseEntity<MyCenterAdEntity>>(MyInfoFragment.this) {

      @Override
      public void onCallback(BaseEntity<MyCenterAdEntity> responses, int isok) {
        // A non-200 code or missing data leaves the ad container as it is.
        if (responses == null || responses.code != 200 || responses.data == null) return;
        List<MyCenterAdInfo> ads = responses.data.mapList;

        if (ads == null || ads.isEmpty()) {
          secFrame.setVisibility(View.GONE);
        } else {
          secFrame.setVisibility(View.VISIBLE);
          // The "ad" tag makes sure the ad fragment is added only once, so later loads with a new
          // list do not replace it. The commit runs immediately even if the state is already
          // saved.
          if (getChildFragmentManager().findFragmentByTag("ad") == null) {
            AdsFragment fragment = AdsFragment.newInstance(ads);
            getChildFragmentManager().beginTransaction().replace(R.id.sec_frame, fragment, "ad").commitNowAllowingStateLoss();
          }
        }
      }

    });
  }

  private void loadUserData() {
    DollService dollService = getApi();
    dollService.reqUserInfo(Account.curSid()).enqueue(new Tcallback<BaseEntity<UserInfo>>(MyInfoFragment.this) {
      @Override
      public void onCallback(BaseEntity<UserInfo> baseEntity, int isok) {
        onUserInfoLoaded(baseEntity, isok);
      }

      void onUserInfoLoaded(BaseEntity<UserInfo> baseEntity, int isok) {
        // A positive isok counts as success. The copied fields go into the shared account data,
        // which refreshViews reads; amount is stored as text, so 35 becomes "35".
        if (isok > 0) {
          userInfo = baseEntity.data;
          App.myAccount.data.isFirstUpdateNick = userInfo.isFirstUpdateNick;
          App.myAccount.data.updateCoin = userInfo.updateCoin;
          App.myAccount.data.amount = userInfo.getAmount() + "";
          refreshViews();
        }
      }

    });
    DollService gamehallService = App.gamehallRetrofit.create(DollService.class);
    gamehallService.getUserMedal(Account.curSid(),
        Account.curUid()).enqueue(new Tcallback<BaseEntity<MedalSumInfo>>(MyInfoFragment.this) {
      @Override
      public void onCallback(BaseEntity<MedalSumInfo> baseEntity, int isok) {
        onMedalLoaded(baseEntity, isok);
      }

      void onMedalLoaded(BaseEntity<MedalSumInfo> baseEntity, int isok) {
        // Only an isok of exactly 200 with data goes on. The text shows lit and total medals
        // through the medal_count_3 format, and the same pair is stored on the account.
        if (isok != 200 || baseEntity == null || baseEntity.data == null) return;
        MedalSumInfo medalInfo = baseEntity.data;
        tvMedalCount.setText(
            getString(R.string.medal_count_3, medalInfo.userLightMedalNum, medalInfo.totalMedalNum));
        App.myAccount.data.setMedalCount(medalInfo.userLightMedalNum, medalInfo.totalMedalNum);
        // With no medal image, the default drawable is shown and bnMedal is not enabled here.
        // Otherwise the medal button is enabled and the remote image is loaded.
        if (TextUtils.isEmpty(medalInfo.medalImg)) {
          ivMedal.setImageResource(R.drawable.xzg_morenxunzhang);
        } else {
          bnMedal.setEnabled(true);
          ImageUtil.loadImg(ivMedal, medalInfo.medalImg);
        }
      }

    });
  }

  /**
   * Reads only App.myAccount.data and userInfo, so callers must update those before calling it.
   */
  private void refreshViews() {
    Data mData = App.myAccount.data;
    tvCoinCount.setText(mData.amount);
    ImageUtil.loadInto(getContext(), mData.avatar, ivAvatar);
    tvId.setText("ID：" + mData.user_id);
    tvName.setText(mData.nick);
    // The customer-service entry is shown only when the platform check and App.kefuSwitch are both
    // true.
    if(APPUtils.supportKefu()){
      if (App.kefuSwitch)
        kefuFrame.setVisibility(View.VISIBLE);
      else
        kefuFrame.setVisibility(View.GONE);
    }else{
      kefuFrame.setVisibility(View.GONE);
    }
    if (userInfo != null) {
      // A count of 3 shows "3张"; zero or less shows empty text.
      tvCouponCount.setText(
              userInfo.getCoupon_num() > 0 ? (userInfo.getCoupon_num() + "张") : "");
      // A positive expiry shows the formatted VIP time. Otherwise the icon is hidden but keeps its
      // space, and the promotional text is shown.
      if (userInfo.getVip_expiry_time() > 0L) {
        ivVip.setVisibility(View.VISIBLE);
        tvVipValue.setText(TransitionTime.formartVipTime(userInfo.getVip_expiry_time()));
      } else {
        ivVip.setVisibility(View.INVISIBLE);
        tvVipValue.setText("200元超值福利");
      }
    }
    // With a card, a positive monthCard shows "领取", else empty. Without a card, a monthAward of 30
    // shows "可得30币", and an award of 0 leaves the old text.
    if (App.myAccount.data.hasMonthCard > 0) {
      if (App.myAccount.data.monthCard > 0)
        tvMonthCardValue.setText("领取");
      else
        tvMonthCardValue.setText("");
    } else {
      if (App.myAccount.data.monthAward > 0)
        tvMonthCardValue.setText("可得" + App.myAccount.data.monthAward + "币");
    }
  }

  @OnClick({
      R.id.bn_invite, R.id.bn_activity, R.id.bn_coupon, R.id.bn_month_card, R.id.top_base,
      R.id.bn_coin, R.id.bn_vip, R.id.bn_msg, R.id.bn_settings, R.id.bn_collect, R.id.bn_doll,
      R.id.bn_order, R.id.bn_record, R.id.bn_addr, R.id.bn_kefu, R.id.bn_medal,R.id.bn_baike
  })
  public void onViewClicked(View view) {
    // cls stays null for the inline actions (sign dialog, record, customer service), so only the
    // chosen cases start an activity at the end. The bundle is filled only for the help page URL.
    Class<?> cls = null;
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.top_base:
        cls = PersonalInfoActivity.class;
        break;
      case R.id.bn_coin:
        cls = BuyActivity.class;
        break;
      case R.id.bn_invite:
        cls = NewInviteFriendActivity.class;
        break;
      case R.id.bn_coupon:
        cls = CouponActivity.class;
        break;
      case R.id.bn_month_card:
        cls = MonthCardActivity.class;
        break;
      case R.id.bn_vip:
        cls = VipActivity.class;
        break;
      case R.id.bn_msg:
        cls = NoticeActivtiy.class;
        // Clears this user's message-dot flag; the dot updates on the next refreshDots, for
        // example at the next onStart.
        SPUtils.put(App.mContext, "message_red_dot" + App.myAccount.data.user_id, false);
        break;
      case R.id.bn_medal:
        cls = MedalActivity.class;
        break;
      case R.id.bn_activity:
        SignFragment.newInstance().showAllowingLoss(getChildFragmentManager(), null);
        break;
      case R.id.bn_settings:
        cls = SettingsActivity.class;
        break;
      case R.id.bn_collect:
        cls = DollsCollectionActivity.class;
        break;
      case R.id.bn_doll:
        cls = MyDollActivity.class;
        break;
      case R.id.bn_order:
        cls = OrderActivity.class;
        break;
      case R.id.bn_record:
        DollsRecordActivity.startDollsSelectorActivity(getContext(), Account.curSid(),1);
        break;
      case R.id.bn_addr:
        cls = OrderAddrManagementActivity.class;
        break;
      case R.id.bn_kefu:
        // Resets the stored customer-service count to 0 before opening, so the next refreshDots
        // hides tvKefuDot.
        SPUtils.put(App.mContext, "kefu_m_c30", 0);
        KefuHelper.with((BaseActivity) getActivity()).open(null);
        break;
      case R.id.bn_baike:
        bundle.putString("url", AppConfig.QUESTION_URL);
        cls = WebViewActivity.class;
        break;
      default:
        break;
    }
    if (cls != null) APPUtils.startActivity(getContext(), cls, bundle);
  }

  /**
   * Each task-finish event raises this user's stored task counter by one (2 becomes 3) and then
   * recomputes the dots.
   */
  public void onEventMainThread(TaskFinishIq taskIq) {
    if (taskIq != null) {
      int taskRedCount= (int) SPUtils.get(App.mContext,"task_red_count_"+App.myAccount.data.user_id,0);
      SPUtils.put(App.mContext,"task_red_count_"+App.myAccount.data.user_id,++taskRedCount);
      refreshDots();
    }
  }

  /**
   * Does nothing unless the host is HomeActivity. The message flag is per user, the
   * customer-service count shows when above 0, and the version flag is shared by all users.
   */
  public void refreshDots() {
    if (getActivity() instanceof HomeActivity) {
      boolean messageDot = (Boolean) SPUtils.get(App.mContext,
              "message_red_dot" + App.myAccount.data.user_id,
              false);
      dotMsg.setVisibility(messageDot ? View.VISIBLE : View.GONE);
      // Reads the same kefu_m_c30 count that the customer-service click resets to 0.
      int kefuDot = SPUtils.get(getContext()).getInt("kefu_m_c30", 0);
      tvKefuDot.setVisibility(kefuDot > 0 ? View.VISIBLE : View.GONE);
      boolean updateDot = (Boolean) SPUtils.get(App.mContext, "versionDot", false);
      dotSettings.setVisibility(updateDot ? View.VISIBLE : View.GONE);
      ((HomeActivity) getActivity()).showControllableDot(hasVisibleDot());
    }
  }

  /**
   * Reads the visibilities that refreshDots has just set, so it must run after them.
   */
  private boolean hasVisibleDot() {
    return tvKefuDot.getVisibility() == View.VISIBLE
        || dotSettings.getVisibility() == View.VISIBLE || dotMsg.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onEventMainThread(MsgEvent event) {
    // Only customer-service message and activity-dot events trigger a dot refresh; all others are
    // ignored.
    if (event.what == MyConstants.EVENT_KEFU_MSG || event.what == MyConstants.EVENT_ACT_DOT) {
      refreshDots();
    }
  }

  @Override
  public void onDestroy() {
    // Pairs with the guarded registration in onCreateView.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


}
