/*
 * Shows the user's coin balance and two non-scrolling grids of recharge products, and starts a
 * recharge for the product the user picks. initData loads the balance and coupons, and each coupon
 * response then requests the purchase list, so coupon data is usually in place before an item can
 * be tapped. Tapping an item records productId and opens a CouponPayDialog; its callback, or the
 * separate bn_huawei_pay button, calls pay(), which asks the server for a WeChat or Alipay order
 * or hands off to FlavorHelper. Payment outcomes arrive through EventBus events and payHandler and
 * end in queryOrder, which confirms orderNo with the server, refreshes balance, coupons, user info
 * and the list. When hosted in BuyActivity, leaving the screen may first show a once-per-day share
 * dialog holding a bitmap drawn from an inflated invite view.
 */
package com.talrera.module.coin.buycoin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.AliPayBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CardInfo;
import com.talrera.bean.CouponBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MyInfo;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.PayResult;
import com.talrera.bean.PurchaseData;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.WeiXinPayInfoBean;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.coupon.CouponManager;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.substitute.SubstituteActivity;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.InviteShareHelper;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareBuilder;
import com.talrera.util.ToastUtil;
import com.talrera.view.ObservableScrollView;
import com.talrera.view.dialog.handledialog.CouponPayDialog;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the common product grid, the BuyCoinView and the pay dialog's
 * PayListener; activity cards use a separate anonymous listener set in initData.
 */
public class BuyCoinFragment extends BaseFragment<BuyCoinApi,BuyCoinPresenter> implements
        BaseQuickAdapter.OnItemClickListener, BuyCoinView, CouponPayDialog.PayListener {


    @BindView(R.id.rv_buy)
    RecyclerView rvBuy;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    /**
     * Values of the int passed to pay(); the pay dialog reports one of them through gotoPay, and
     * the bn_huawei_pay button uses PAY_HUAWEI directly.
     */
    public static final int PAY_WEIXIN = 100;
    public static final int PAY_ALIPAY = 200;
    public static final int PAY_HUAWEI = 300;

    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;

    @BindView(R.id.tv_coin_transform)
    TextView tvCoinTransform;

    @BindView(R.id.tv_value)
    TextView tvValue;

    // 华为支付按钮
    @BindView(R.id.bn_huawei_pay)
    TextView bnHuaweiPay;
    // 充值界面的可滑动的scrollview
    @BindView(R.id.sc)
    ObservableScrollView mSc;
    // 华为支付布局
    @BindView(R.id.huawei_frame)
    PercentFrameLayout huaweiFrame;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.rl_quan)
    RelativeLayout rlQuan;
    @BindView(R.id.iv_bill)
    ImageView ivBill;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    Unbinder unbinder;

    private BuyCoinAdapter buyCoinAdapter;
    /**
     * Same list instance as buyCoinAdapter's data, so it is cleared and refilled in place;
     * replacing it would leave the adapter showing the old list.
     */
    private List<PurchaseEntity> purchaseList;
    /**
     * Shared with buyCoinCardAdapter in the same way as purchaseList.
     */
    private List<CardInfo> cardList;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static BuyCoinFragment newInstance() {

        Bundle args = new Bundle();

        BuyCoinFragment fragment = new BuyCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View captureView;
    private Bitmap shareBitmap;//分享图片
    private boolean capturing;//正在合成分享图片的标志位

    /**
     * Stays null until a coupon response with code 200 arrives; the coupon filtering on item
     * clicks is skipped while it is null or empty.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> chargeCouponList;
    /**
     * Rebuilt on every item click with the coupons whose condition fits that item's price, and
     * handed to the pay dialog.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> usableCoupons = new ArrayList<>();
    private CouponPayDialog payMethodDialog;
    /**
     * Sent to the server as the payType argument of every order request; each assignment in this
     * class sets it to "coin".
     */
    private String payType = "coin";
    private IWXAPI wxApi;
    /**
     * Set by the first purchase-list response, success or not; EVENT_REFRESH_COIN only triggers a
     * reload after that.
     */
    private boolean dataRequested = false;
    /**
     * Set after a successful order query and used by the back button to skip the share dialog.
     */
    private boolean orderQueried = false;
    public static final int SDK_PAY_FLAG = 21;
    /**
     * Created on the thread that builds the fragment, so messages sent from the Alipay background
     * thread are handled there. Only what == SDK_PAY_FLAG is acted on.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = null;
                    try {
                        // If obj is not a Map or PayResult throws, payResult stays null,
                        // resultInfo becomes null and the payment is handled as not successful.
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult == null ? null : payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        notifyBuyActivityFinish();
                        // orderNo was taken from the Alipay order response before the payment
                        // thread started, so queryOrder can confirm that order.
                        queryOrder();
                        try {
                            // Any exception raised while showing the toast is swallowed so the
                            // handler finishes.
                            ToastUtil.showToast(getActivity(),"支付成功");
                        } catch (Exception e) {
                        }
                    } else {
                        // Every non-success result, including a null payResult, goes through the
                        // MsgEvent 2001 branch of onEventMainThread, which shows the cancel toast
                        // or dialog.
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                    break;
                }
            }
        }
    };
    /**
     * Order number of the latest payment; set by the WeChat and Alipay order responses and by
     * EVENT_HUAWEI_PAY, and queryOrder does nothing while it is empty.
     */
    private String orderNo = "";
    /**
     * Product chosen by the last item click; empty or null means nothing chosen, which
     * isProductSelected rejects.
     */
    private String productId;
    /**
     * Position last marked in mBooleanArray; -1 means no common item has been checked yet.
     */
    private int checkedPosition = -1;
    /**
     * Retention dialog shown on a payment cancel; kept so an Integer 2001 event can dismiss it.
     */
    private MessageDialog confirmDialog;
    /**
     * Filled by loadBalance and inserted into the share text; it is 0 until a balance response
     * with code 200 arrives.
     */
    private int invitingAwards;
    private int pendingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_buy_coin;
    }

    /**
     * Pushes both the scroll view and the title bar down by the status bar height, so content
     * starts below the status bar while the title bar overlays the scroll view.
     */
    private void initPresenter() {
        // 充值界面的可滑动的scrollview的顶部的状态栏的高度
        int statusBarHeight = APPUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams scxml = (RelativeLayout.LayoutParams) mSc.getLayoutParams();
        scxml.topMargin = statusBarHeight;
        mSc.setLayoutParams(scxml);

        RelativeLayout.LayoutParams lltitxml = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        lltitxml.topMargin = statusBarHeight;
        llTitle.setLayoutParams(lltitxml);
    }

    @Override
    protected void initData() {
        initPresenter();
        title.setText(R.string.happy_coin);

        purchaseList = new ArrayList<>();
        cardList = new ArrayList<>();

        // Only the BuyActivity host shows back buttons and prepares the share capture view, so the
        // share path behind the back buttons exists only there.
        if (getActivity() instanceof BuyActivity) {
            iv_back.setVisibility(View.VISIBLE);
            fanhui.setVisibility(View.VISIBLE);
            //在主线程生成邀请图片（布局与头像加载须在主线程）
            mSc.post(inflateRunnable);
        } else {
            iv_back.setVisibility(View.GONE);
            fanhui.setVisibility(View.GONE);
        }

        // Vertical scrolling is disabled on both grids so they lay out fully inside the outer
        // scroll view, which does all scrolling.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvBuy.setLayoutManager(gridLayoutManager);
        buyCoinAdapter = new BuyCoinAdapter(R.layout.item_buy_coin_card,purchaseList);
        buyCoinAdapter.setOnItemClickListener(this);
        rvBuy.setAdapter(buyCoinAdapter);
        // Balance and coupons load in parallel; the purchase list is requested from the coupon
        // callback, not here.
        loadBalance();
        loadCoupons();

        rvCard.setLayoutManager(gridLayoutManager2);
        buyCoinCardAdapter = new BuyCoinCardAdapter(R.layout.item_buy_coin_activity,cardList);
        buyCoinCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onActivityBuyItemClick(position);
            }
        });
        rvCard.setAdapter(buyCoinCardAdapter);

        // The gold conversion entry is hidden by default and shown only in plugin mode.
        if (AppConfig.isPlugin) {
            tvCoinTransform.setVisibility(View.VISIBLE);
        }

        // Registration is undone in onDestroyView; the onEventMainThread methods below are the
        // handlers it enables.
        EventBus.getDefault().register(this);

        // scrollview滑动时标题栏的透明度渐变
        mSc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView s, int x, int y, int oldx, int oldy) {
                // The work is posted to the title bar so it runs on a later main loop pass and can
                // return early if the views are gone by then.
                llTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSc == null || getView() == null) {
                            return;
                        }
                        // del is how far the content can scroll: content height minus the visible
                        // scroll view height.
                        int del = mSc.getChildAt(0).getHeight() - mSc.getHeight();
                        // Alpha is y divided by the smaller of del and the title bar height, minus
                        // 1.3. With a title bar of 100 and del of 500, y = 130 gives 0, y = 180
                        // gives 0.5 and y = 230 gives 1, so the bar starts fading in only after
                        // 1.3 bar heights of scrolling.
                        llTitle.setAlpha(y / (float) Math.min(del, getView().findViewById(R.id.rl_titleBar).getHeight()) - 1.3f);
                        LogUtils.log("BuyCoinFragment" + "scrollview的getChildAt(0)的高度：" + mSc.getChildAt(0).getHeight() + "," + "    scrollView的高度：" + mSc.getHeight()
                                + "，   滑动的距离：" + y + ",    del:" + del + ",    y/Math.min(del,titlebar.getheight):" + (y / (float) Math.min(del, getView().findViewById(R.id.rl_titleBar).getHeight())));
                    }
                });

            }
        });
    }

    /**
     * Loads the common and activity product lists; returns at once when the fragment is not
     * attached, since the callbacks touch adapters and resources.
     */
    public void requestData () {
        if (!isAdded()) return;
        // The app name sent is AppConfig.appname when set, otherwise "duimian" in plugin mode,
        // otherwise the my_app_name string.
        App.economicRetrofit.create(BuyCoinApi.class)
                .getPurchaseList(1, App.myAccount.data.sid, App.platForm, TextUtils.isEmpty(AppConfig.appname) ? AppConfig.isPlugin ? "duimian" : App.mContext.getString(R.string.my_app_name) : AppConfig.appname)
                .enqueue(new Callback<BaseEntity<PurchaseData>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<PurchaseData>> call, Response<BaseEntity<PurchaseData>> response) {
                        // Set before any checks so even an empty response lets later refresh
                        // events reload the list.
                        dataRequested = true;
                        if (response == null || response.body() == null || response.body().data == null) {
                            ToastUtil.showToast(App.mContext, "请求失败！");
                            return;
                        }

                        List<CardInfo> activityList = response.body().data.getActivityList();

                        // Cards are replaced only when the response carries an activity list;
                        // updateCardList also ignores an empty one, so old cards stay visible.
                        if(response.body().data != null && response.body().data.getActivityList() != null){
                            List<CardInfo> activityList1 = response.body().data.getActivityList();
                            updateCardList(activityList1);
                        }

                        showPurcharseItem(response.body().data.getCommonList());
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<PurchaseData>> call, Throwable t) {
                        // Only the failure path hides BuyActivity's progress indicator.
                        if (getActivity() instanceof BuyActivity) {
                            ((BuyActivity) getActivity()).dismissProgress_gif();
                        }
                        try {
                            ToastUtil.showToast(getActivity(), "请求失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({2131296706, 2131296705, 2131297416, 2131297151, 2131297115, 2131297177, 2131296364, 2131296698,
            2131296585, 2131297667})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.bn_huawei_pay:
                if(isProductSelected()) {
                    // This button pays without a coupon: payCouponId is cleared so the Huawei
                    // order carries no coupon.
                    payCouponId = null;
                    pay(PAY_HUAWEI);
                }
                break;
            case R.id.fanhui:
            case R.id.iv_back:
                // The share dialog shows at most once per day per user: the stored day string is
                // compared with today's, and a successful order in this session skips it. The day
                // is stored before showing, so a dialog that fails to show still counts.
                if (!TextUtils.equals(DateUtils.formatDate(System.currentTimeMillis()), (String) SPUtils.get(mAttachedActivity, "vip_share_frag_day_" + App.myAccount.data.getUser_id(), "")) && !orderQueried) {
                    SPUtils.put(mAttachedActivity, "vip_share_frag_day_" + App.myAccount.data.getUser_id(), DateUtils.formatDate(System.currentTimeMillis()));
                    showShareDialog();
                } else {
                    // Outside BuyActivity the back buttons are hidden, and this branch does
                    // nothing there.
                    if (getActivity() instanceof BuyActivity) {
                        getActivity().onBackPressed();
                    }
                }
                break;
            case R.id.iv_bill:
            case R.id.iv_bill_alpha:
                startActivity(new Intent(getContext(), BillsActivity.class));
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "coin_bill");
                break;

            case R.id.tv_coin_transform:
                // Request code 0 is the one onActivityResult checks to reload the balance.
                startActivityForResult(new Intent(getContext(), GoldConvertActivity.class), 0);
                break;
            case R.id.tv_substitute:
                SubstituteActivity.start(getActivity());
                break;
        }
    }

    /**
     * Called by the pay dialog; the coupon id is stored as a string and sent with whichever order
     * request pay() builds.
     */
    @Override
    public void gotoPay(int payType, int couponId) {
        this.payCouponId = String.valueOf(couponId);
        pay(payType);
    }

    /**
     * 是否已选择充值商品
     */
    private boolean isProductSelected() {
        // A null or empty productId means no item has been tapped yet; the user is told to pick
        // one.
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.please_select_lebi));
            return false;
        }
        return true;
    }

    //set data
    public void showPurcharseItem(List<PurchaseEntity> d) {
        // A null or empty list keeps the items already shown.
        if (d == null) return;
        if (d.size() > 0) {
            purchaseList.clear();
            purchaseList.addAll(d);
            // A fresh array for the new list size, so no item is marked checked after a reload.
            mBooleanArray = new SparseBooleanArray(d.size());
            buyCoinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter,View view, int position) {
        // Re-enabled here because tapping an activity card disables it.
        if (rlQuan != null) rlQuan.setEnabled(true);
        PurchaseEntity purchase = purchaseList.get(position);
        productId = purchase.getProductId();
        // Marks this item checked, which also resets payType.
        setItemChecked(position);
        payType = "coin";
        usableCoupons.clear();
        if (chargeCouponList != null && chargeCouponList.size() > 0) {
            for (int i = 0; i < chargeCouponList.size(); i++) {
                CouponBean.DataBean.ChargeCouponBean chargeCouponBean = chargeCouponList.get(i);
                // The coupon condition is divided by 100 before comparing with the price: a
                // condition of 5000 gives 50.0, so it fits an item whose rmb is "68" but not one
                // of "30".
                if (chargeCouponBean.getCondition() / 100f <= Float.parseFloat(purchase.getRmb())) {
                    usableCoupons.add(chargeCouponBean);
                }
            }
            // The explain text is only rewritten when coupons exist; otherwise it keeps the total
            // count set by loadCoupons.
            if (usableCoupons != null && usableCoupons.size() > 0) {
                tvExplain.setText(getResources().getString(R.string.use_coupon, String.valueOf(usableCoupons.size())));
            } else {
                tvExplain.setText("无充值优惠券");
            }
        }
        // A new dialog is built on every click with the filtered coupons and the formatted price;
        // the field keeps the latest one so queryOrder can dismiss it.
        payMethodDialog = new CouponPayDialog();
        payMethodDialog.updateCoupons(usableCoupons, getString(R.string.old_pay, APPUtils.subZeroAndDot(String.valueOf(purchase.getRmb()))), usableCoupons.size());
        payMethodDialog.setPayListener(this);
        payMethodDialog.show(getFragmentManager(), "pay");
        Log.i("TAG", "productId == " + productId + "   rmb == " + purchase.getRmb());
    }

    //活动列表Item点击处理
    public void onActivityBuyItemClick(int position) {
        // Activity cards disable the coupon row and are not marked in mBooleanArray.
        rlQuan.setEnabled(false);

        // Positions outside the card list are ignored.
        if (position != cardList.size() && position < cardList.size()) {
            CardInfo card = cardList.get(position);
            productId = card.getProductId();
            payType = "coin";
            usableCoupons.clear();
            if (chargeCouponList != null && chargeCouponList.size() > 0) {
                for (int i = 0; i < chargeCouponList.size(); i++) {
                    CouponBean.DataBean.ChargeCouponBean chargeCouponBean = chargeCouponList.get(i);
                    if (chargeCouponBean.getCondition() / 100f <= Float.parseFloat(card.getRmb())) {
                        usableCoupons.add(chargeCouponBean);
                    }
                }
                if (usableCoupons != null && usableCoupons.size() > 0) {
                    tvExplain.setText(getResources().getString(R.string.use_coupon, String.valueOf(usableCoupons.size())));
                } else {
                    tvExplain.setText("无充值优惠券");
                }
            }
            payMethodDialog = new CouponPayDialog();
            payMethodDialog.updateCoupons(usableCoupons, getString(R.string.old_pay, APPUtils.subZeroAndDot(String.valueOf(card.getRmb()))), usableCoupons.size());
            payMethodDialog.setPayListener(this);
            payMethodDialog.show(getFragmentManager(), "pay");
            Log.i("TAG", "productId == " + productId + "   rmb == " + card.getRmb());
        }
    }
    /**
     * Builds a WeChat PayReq from the server's prepay data and hands it to the WeChat SDK; a
     * success event of type WeiXinPaySuccess is handled by onEventMainThread below.
     */
    private void startWeixinPay(WeiXinPayInfoBean.Data data) {

        ShareCofig shareCofig = ShareManager.getInstance().getConfig("wechat");
        // The WeChat app id comes from the "wechat" share configuration and is used both to create
        // the API and as the request's appId.
        wxApi = WXAPIFactory.createWXAPI(getContext(), shareCofig.getAppid());
        System.out.println("---mWxApi-->>" + shareCofig.getAppid());
        if (wxApi == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = shareCofig.getAppid();
        req.partnerId = data.getPartnerid();
        // Stored so queryOrder can confirm this order after payment.
        orderNo = data.getOrderNum();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        wxApi.sendReq(req);
    }

    //微信支付成功
    public void onEventMainThread(EventTypes.WeiXinPaySuccess paySuccess) {
        ToastUtil.showToast(App.mContext, "支付成功");
        notifyBuyActivityFinish();
        queryOrder();
    }

    /**
     * An Integer 2001 event only dismisses and forgets the retention dialog; other values are
     * ignored.
     */
    public void onEventMainThread(Integer integer) {
        switch (integer) {
            case 2001:
                if (confirmDialog != null) {
                    confirmDialog.dismissAllowingStateLoss();
                    confirmDialog = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The purchase refresh event is posted only when hosted in BuyActivity.
     */
    private void notifyBuyActivityFinish() {
        if (getActivity() instanceof BuyActivity) {
            EventBus.getDefault().post(MyConstants.EVENT_FLUSH_PURCHASE);
        }
    }

    /**
     * Handles payment cancels (2001), the Huawei order number, coupon refresh and coin refresh
     * requests.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 2001) {
            // The retention dialog is shown once per user and per host type: BuyActivity and other
            // hosts use separate stored flags. Once the flag is set, later cancels only show a
            // toast.
            if ((getActivity() instanceof BuyActivity ? (boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "_payed_buyActivity", false) : (boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "_payed", false))) {
                ToastUtil.showToast(getContext(), "支付取消");
                return;
            }

            // Shown with state loss allowed, since the cancel can arrive while the fragment's
            // state is saved.
            confirmDialog = MessageDialog.newInstance().setTitle("取消支付~")
                    .setMessage("充值优惠进行中，忍心错过？")
                    .setButtonTexts("不差钱，任性放", "继续充值");
            confirmDialog.showAllowingLoss(getChildFragmentManager(), "");
            if (getActivity() instanceof BuyActivity) {
                SPUtils.put(getContext(), App.myAccount.data.user_id + "_payed_buyActivity", true);
            } else {
                SPUtils.put(getContext(), App.myAccount.data.user_id + "_payed", true);
            }
        } else if (msgEvent.what == MyConstants.EVENT_HUAWEI_PAY) {
            // The Huawei path delivers its order number in the event, which queryOrder then
            // confirms.
            orderNo = (String) msgEvent.obj;
            queryOrder();
        } else if (msgEvent.what == MyConstants.EVENT_REFRESH_COUPON) {
            loadCoupons();
        } else if (msgEvent.what == MyConstants.EVENT_REFRESH_COIN && dataRequested) {
            requestData();
        }
    }

    /**
     * Fetches the coin balance and writes it into both balance views, the shared account and
     * invitingAwards.
     */
    private void loadBalance() {
        //我的余额
        App.economicRetrofit.create(BuyCoinApi.class)
                .getBalance(App.myAccount.data.sid)
                .enqueue(new Callback<MyLeBiBean>() {
                             @Override
                             public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                                 if (response == null || response.body() == null) {
                                     ToastUtil.showToast(App.mContext, "请求失败");
                                     return;
                                 }

                                 if (response.body().getCode() == 200) {
                                     if (tvBalanceValue != null) {
                                         tvBalanceValue.setText(App.mContext.getString(R.string.wawa_lebi_new, String.valueOf(response.body().getData().getPointcard())));
                                     }

                                     if (tvValue != null) {
                                         tvValue.setText(String.valueOf(response.body().getData().getPointcard()));
                                     }
                                     // The shared account keeps the amount as a string;
                                     // onHiddenChanged reads it back.
                                     App.myAccount.data.amount = "" + response.body().getData().getPointcard();
                                     // Kept for the share text built in showShareDialog.
                                     invitingAwards = response.body().getData().getInvitingAwards();
                                     // Posts the updated account so other EventBus subscribers can
                                     // refresh.
                                     EventBus.getDefault().post(App.myAccount);
                                 } else if (response.body().getCode() != 302) {
                                     ToastUtil.showToast(App.mContext, response.body().getMsg());
                                 }
                             }

                             @Override
                             public void onFailure(Call<MyLeBiBean> call, Throwable t) {
                                 ToastUtil.showToast(App.mContext, "请求失败");
                             }
                         }
                );
    }

    /**
     * Reloads coupons and closes the pay dialog first, then, if an order number and session id
     * exist, asks the server for the order and applies the new amount on success.
     */
    public void queryOrder() {
        loadCoupons();
        // getDialog is null when the dialog was never shown or has already been torn down.
        if (payMethodDialog != null) {
            if (payMethodDialog.getDialog() != null) {
                payMethodDialog.getDialog().dismiss();
            }
        }
        // Without an order number there is nothing to confirm; the coupon reload and dialog close
        // above still happen.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        if (TextUtils.isEmpty(App.myAccount.data.sid)) {
            return;
        }

        App.economicRetrofit.create(BuyCoinApi.class)
                .queryOrder(App.myAccount.data.sid, orderNo, AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name))
                .enqueue(new Callback<QueryOrderBean>() {
                             @Override
                             public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                                 if (response == null || response.body() == null) {
                                     ToastUtil.showToast(App.mContext, "请求失败");
                                     return;
                                 }
                                 if (response.body().getCode() == 200) {
                                     if (response.body().getData() == null) {
                                         return;
                                     }

                                     App.myAccount.data.amount = response.body().getData().getAmount();
                                     //充值成功
                                     if (tvBalanceValue != null && isAdded()) {
                                         tvBalanceValue.setText(getString(R.string.wawa_lebi_new, String.valueOf(response.body().getData().getAmount())));
                                     }

                                     if (tvValue != null && isAdded()) {
                                         tvValue.setText(String.valueOf(response.body().getData().getAmount()));
                                     }

                                     EventBus.getDefault().post(App.myAccount);
                                     // Coupons may have been spent, so the cached coupon state is
                                     // reset along with the user info and product list reload
                                     // below.
                                     CouponManager.reset();
                                     refreshUserInfo();
                                     requestData(); //重新请求充值列表

                                     // Set only after a successful check, so a failed query still
                                     // allows the share dialog on back.
                                     orderQueried = true;
                                 } else if (response.body().getCode() != 302) {
                                     ToastUtil.showToast(App.mContext, response.body().getMsg());
                                 }
                             }

                             @Override
                             public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                                 ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                             }
                         }
                );
    }

    /** After a gold conversion the balance is reloaded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when starting GoldConvertActivity.
        if (requestCode == 0 && resultCode == android.app.Activity.RESULT_OK) loadBalance();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        CouponManager.reset();

        // Drops any pending Alipay result so it is not handled after the views are gone.
        if (payHandler != null)
            payHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        super.onDestroyView();
    }

    /**
     * Fetches the charge coupons, updates the explain text and then requests the purchase list, so
     * coupons are normally known before products can be tapped.
     */
    private void loadCoupons() {
        App.economicRetrofit.create(BuyCoinApi.class)
                .getCoupons(App.myAccount.data.sid)
                .enqueue(new NetCallback<CouponBean>(new ResponseCallback<CouponBean>() {
                    @Override
                    public void onCallback(CouponBean bean, int num) {
                        // A null bean or data still triggers the list request so products appear
                        // without coupons.
                        if (bean == null || bean.getData() == null) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            requestData();
                            return;
                        }
                        if (bean.getCode() == 200) {
                            CouponBean.DataBean data = bean.getData();
                            if (data != null) {
                                chargeCouponList = data.getCharge_coupon();
                            }

                            // When the views are unbound this returns before requestData, so no
                            // list request follows.
                            if (tvExplain == null) return;
                            if (chargeCouponList == null) {
                                tvExplain.setText("无充值优惠券");
                            } else {
                                // This count covers all charge coupons; the per-item filtered
                                // count replaces it when an item is tapped.
                                tvExplain.setText(App.mContext.getString(R.string.use_coupon, String.valueOf(chargeCouponList.size())));
                            }
                        } else if (bean.getCode() != 302) {
                            ToastUtil.showToast(App.mContext, bean.getMsg());
                        }
                        // Reached for code 200 and for error codes alike.
                        requestData();
                    }
                }));
    }

    /**
     * Checked state per common product position, recreated by each non-empty list load; it is
     * static, so it is shared by every instance.
     */
    public static SparseBooleanArray mBooleanArray;
    public static SparseBooleanArray mBooleanCard;
    /**
     * Coupon sent with the next order; null when paying from the Huawei button.
     */
    private String payCouponId;
    private BuyCoinCardAdapter buyCoinCardAdapter;

    /**
     * 设置选中item状态
     *
     * @param checkedPosition checked which position
     */
    public void setItemChecked(int checkedPosition) {
        payType = "coin";
        // Tapping the checked item again changes nothing except resetting payType.
        if (this.checkedPosition == checkedPosition)
            return;
        // The new position is set true first, then the old one false, so one position stays
        // checked; the full refresh below redraws both.
        mBooleanArray.put(checkedPosition, true);
        if (this.checkedPosition > -1) {
            mBooleanArray.put(this.checkedPosition, false);
            buyCoinAdapter.notifyItemChanged(this.checkedPosition);
        }
        buyCoinAdapter.notifyDataSetChanged();
        this.checkedPosition = checkedPosition;
    }

    /**
     * 充值完成后重新获取用户信息
     */
    private void refreshUserInfo() {
        // Uses App.retrofit rather than the economic client and posts the fetched MyInfo on
        // EventBus for subscribers to update.
        App.retrofit.create(MyInfoApi.class)
                .getMyInfo(App.myAccount.data.sid)
                .enqueue(new Callback<MyInfo>() {
                    @Override
                    public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            return;
                        }

                        if (response.body().getCode() == 200) {
                            EventBus.getDefault().post(response.body());
                        } else if (response.body().getCode() != 302) {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MyInfo> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the balance views are redrawn from the shared account amount, which
        // loadBalance and queryOrder keep current.
        if (!hidden) {
            tvBalanceValue.setText(getString(R.string.wawa_lebi_new, App.myAccount.data.amount));
            tvValue.setText(App.myAccount.data.amount);
        }
    }

    private void updateCardList(List<CardInfo> cards) {
        // A null or empty list keeps the cards already shown.
        if (cards == null || cards.size() <= 0) return;
        cardList.clear();
        cardList.addAll(cards);
        buyCoinCardAdapter.notifyDataSetChanged();
    }

    /**
     * @param payType: 支付类型 PAY_WEIXIN/PAY_ALIPAY/PAY_HUAWEI
     */
    private void pay(int payType) {

        // The int parameter shadows the field, so the field's string is copied out for the request
        // calls.
        String payType2 = this.payType;
        String nameOfApp = getString(R.string.my_app_name);
        if (payType == PAY_WEIXIN) {
            // The request carries a request id, session, product, download URL, platform, current
            // time, app name, the string pay type and the coupon id.
            App.economicRetrofit.create(BuyCoinApi.class)
                    .requestWeixinPay(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), nameOfApp, payType2, payCouponId)
                    .enqueue(new Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                            if (response == null || response.body() == null) {
                                ToastUtil.showToast(App.mContext, "请求失败");
                                return;
                            }
                            if (response.body().getCode() == 200) {
                                startWeixinPay(response.body().getData());
                            } else if (response.body().getCode() != 302) {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        }
                    });

        } else if (payType == PAY_ALIPAY) {
            App.economicRetrofit.create(BuyCoinApi.class)
                    .requestAliPay(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), nameOfApp, payType2, payCouponId)
                    .enqueue(new Callback<AliPayBean>() {
                        @Override
                        public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                            // A missing body and a network failure on the Alipay request show
                            // a toast.
                            if (response == null || response.body() == null) {
                                ToastUtil.showToast(App.mContext, "请求失败");
                                return;
                            }
                            // This branch checks for data rather than code 200: any response with
                            // data starts Alipay, and the code is only checked when data is
                            // missing.
                            if (response.body().getData() != null) {
                                String orderSign = response.body().getData().getOrdersign();
                                orderNo = response.body().getData().getOut_trade_no();
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Single quotes in the server's order string are turned
                                        // into double quotes before it is passed on.
                                        String orderInfo = orderSign.replace("\'", "\"");
                                        if (getActivity() != null)
                                            FlavorHelper.payByAli(getActivity(), orderInfo, payHandler, SDK_PAY_FLAG);
                                    }
                                };
                                // The Alipay call runs on a new thread and reports back through
                                // payHandler with SDK_PAY_FLAG.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (response.body().getCode() != 302) {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<AliPayBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        }
                    });
        } else if (payType == PAY_HUAWEI) {
            // This path needs the host to be a BaseActivity; the order number arrives later
            // through EVENT_HUAWEI_PAY.
            FlavorHelper.payCoin((BaseActivity) getActivity(), productId, nameOfApp, payType2, payCouponId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound only after the base class inflates the layout, so the bound fields are
        // null before this returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void showShareDialog() {
        // makeShareBitmap always clears capturing before returning, so the toast below shows when
        // no bitmap could be built, e.g. while captureView is still null.
        makeShareBitmap();

        if (capturing || shareBitmap == null) {
            ToastUtil.showToast(App.mContext, "图片合成中...");
            return;
        }

        // The list and the comma string name the same four platforms: one goes to the dialog, the
        // other to the share builder.
        ArrayList<String> platforms = new ArrayList<>();
        platforms.add("weixin_friend");
        platforms.add("weixin");
        platforms.add("qq");
        platforms.add("sina");

        String str = "weixin_friend,weixin,qq,sina";
        ShareBuilder shareBuilder = new ShareBuilder();
        shareBuilder.setPlatforms(str);
        // The share text includes invitingAwards from the last balance response.
        shareBuilder.setText(getString(R.string.vip_share_text, String.valueOf(invitingAwards)));

        ShareDialog.newInstance(shareBitmap, platforms, shareBuilder, "wawa_details")
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Renders captureView into a bitmap at most 750 pixels wide and caches it, so later calls
     * reuse the first result.
     */
    private void makeShareBitmap() {
        if (capturing) {
            return;
        }
        capturing = true;

        if (shareBitmap == null && captureView != null) {
            int w = captureView.getMeasuredWidth();
            int h = captureView.getMeasuredHeight();

            // For a 1080 x 1920 view: tw = 750 and th = 750 * 1920 / 1080 = 1333 in integer
            // division.
            int tw = Math.min(w, 750);
            int th = tw * h / w;
            shareBitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);

            // The canvas is scaled by tw / w (about 0.694 in that example) so the full view fits
            // the smaller bitmap; views at most 750 wide draw unscaled.
            float scale = tw != w ? ((float) tw / w) : 1;
            canvas.scale(scale, scale);
            captureView.draw(canvas);
        }
        capturing = false;
    }

    /**
     * Posted to the main thread by initData. captureView stays null until it has run.
     */
    private Runnable inflateRunnable = new Runnable() {
        @Override
        public void run() {
            // The capture view is built from act_invity_hm alone, on the main thread where layout
            // inflation and image loading run.
            int[] inviteLayouts = new int[]{R.layout.act_invity_hm};
            captureView = InviteShareHelper.getInstance().createInviteView(mAttachedActivity,
                    "wawa", 0, inviteLayouts, null);
        }
    };
}
