/*
 * A bottom payment dialog in which the user picks a coupon and a payment method. The chosen
 * pay-way code and coupon id go to a PayListener, and an order-creating countdown starts. The host
 * must call updateCoupons, and usually setPayListener, before the view is built, because initViews
 * reads the adapter, price text and coupon status stored there. One view holds two panels, the pay
 * panel and the coupon list, which are swapped with slide animations. Selection lives both in the
 * beans' isSelect flags and in selectedCoupon, and payment-failure events arrive through EventBus
 * while the fragment exists.
 */
package com.talrera.view.dialog.handledialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.CouponBean;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.vip.VipActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式弹窗
 */
public class CouponPayDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView showText;
    private TextView confirmButton;
    private TextView rmbText;
    private TextView orderGeneratingText;
    private TextView couponCountText;
    private LinearLayout couponLayout;
    private RelativeLayout alipayLayout;
    private RelativeLayout wxpayLayout;
    private ConstraintLayout payLayout;
    private ConstraintLayout couponPanel;
    private ImageView closeButton;
    private ImageView closeButton2;
    private ImageView emptyImage;
    private RecyclerView couponList;

    private PayDialogAdapter adapter;
    /**
     * Holds the list last passed to updateCoupons, which ends with the appended placeholder whose
     * coupon_id is 0; it stays an empty list until that call.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> coupons = new ArrayList<>();
    /**
     * Null until selectDefaultCoupon or an item tap sets it; while it is null, both pay rows send
     * coupon id 0.
     */
    private CouponBean.DataBean.ChargeCouponBean selectedCoupon; //选中的优惠券
    private OrderCreateLoadingManager loadingManager;
    private PayListener payListener;
    /**
     * Set by updateCoupons and copied into rmbText when the view is built, so later updates do not
     * reach a view that already exists.
     */
    private String priceText = "";
    /**
     * Values above 0 show the coupon list and swap panels back after a pick; -1 disables the
     * coupon row; any other value shows the empty state with a button to the VIP page.
     */
    private int couponStatus = 0;//优惠券状态
    /**
     * The four slide animations are loaded once in initViews and reused for every panel swap in
     * onClick and onItemClick.
     */
    private Animation leftToRightInAnim;
    private Animation leftToRightOutAnim;
    private Animation rightToLeftInAnim;
    private Animation rightToLeftOutAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for payment-result events before any view exists; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Runs in onCreate, before the dialog is created, so the no-title bottom style applies to
        // it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PayBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pay_animation, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        couponCountText = view.findViewById(R.id.tv_count_coupon);

        couponLayout = view.findViewById(R.id.ll_coupon);
        alipayLayout = view.findViewById(R.id.rl_alipay);
        wxpayLayout = view.findViewById(R.id.rl_wxpay);
        payLayout = view.findViewById(R.id.cons_pay);
        couponList = view.findViewById(R.id.rv_coupon);
        couponPanel = view.findViewById(R.id.cons_coupon);
        confirmButton = view.findViewById(R.id.tv_confirm);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton2 = view.findViewById(R.id.iv_close_2);
        emptyImage = view.findViewById(R.id.iv_empty);
        showText = view.findViewById(R.id.tv_show);
        rmbText = view.findViewById(R.id.tv_rmb);
        orderGeneratingText = view.findViewById(R.id.tv_order_generating);

        // The countdown writes into the order-generating text. It starts after each pay request,
        // stops in onPause and is released in onDestroyView.
        loadingManager = new OrderCreateLoadingManager(orderGeneratingText, getString(R.string.order_creating_loading), 10);

        payLayout.setVisibility(View.VISIBLE);
        couponPanel.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton2.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);
        couponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // adapter is created only by updateCoupons, so that method must have run first; the
        // listener call below needs a non-null adapter.
        couponList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        rmbText.setText(priceText);
        leftToRightInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_left_to_right_in);
        leftToRightOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_left_to_right_out);
        rightToLeftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_to_left_in);
        rightToLeftOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_to_left_out);


        // Example: status 3 shows the list and hides the empty image, hint and confirm button, and
        // the coupon row stays tappable.
        if (couponStatus > 0) {
            couponLayout.setEnabled(true);
            couponList.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            showText.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else if (couponStatus == -1) {
            couponCountText.setText(getString(R.string.not_use_coupon));
            couponLayout.setEnabled(false);
        } else {
            couponCountText.setText(getString(R.string.no_use_coupon));
            couponLayout.setEnabled(true);
            if (couponStatus > 0) {
                couponList.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                showText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            } else {
                couponList.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                showText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(getString(R.string.go_to_vip));
            }
        }
        // Without usable coupons only the placeholder may be chosen, never a passed coupon.
        if (couponStatus > 0 || coupons.size() == 1) {
            // Example: when updateCoupons received an empty list, coupons holds only the
            // placeholder, so size 1 leads here and the small-list branch picks it.
            selectDefaultCoupon(coupons);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                getDialog().dismiss();
                break;
            case R.id.iv_close_2:
                // Going back without a new pick resets the flags so that only the row whose id
                // matches selectedCoupon stays ticked.
                payLayout.startAnimation(leftToRightInAnim);
                payLayout.setVisibility(View.VISIBLE);
                couponPanel.startAnimation(rightToLeftOutAnim);
                couponPanel.setVisibility(View.GONE);
                //将选中状态重置
                if (adapter != null) {
                    for (CouponBean.DataBean.ChargeCouponBean data : adapter.getData()) {
                        data.isSelect = selectedCoupon != null && selectedCoupon.getId() == data.getId();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_coupon:
                // isFastClick drops a tap that follows too soon after the previous one, and the
                // panels stay as they are.
                if (APPUtils.isFastClick()) {
                    return;
                }
                couponPanel.startAnimation(rightToLeftInAnim);
                couponPanel.setVisibility(View.VISIBLE);
                payLayout.startAnimation(leftToRightOutAnim);
                payLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_alipay:
                if (!checkNetwork()) {
                    return;
                }
                if (payListener != null) {
                    // This row sends pay-way code 200 with the selected coupon's getId, or 0 when
                    // none is selected. The countdown starts only when a listener is set.
                    payListener.gotoPay(200, selectedCoupon != null ? selectedCoupon.getId() : 0);
                    loadingManager.startTiming();
                }
                break;
            case R.id.rl_wxpay:
                if (!checkNetwork()) {
                    return;
                }
                // The install check runs only after the network check passes; when the package is
                // absent, a toast appears and no request is made.
                if (!isWeChatInstalled()) {
                    ToastUtil.showToast(getActivity(), "请先安装微信");
                    return;
                }
                if (payListener != null) {
                    // This row sends pay-way code 100; the coupon id follows the same rule as the
                    // other row.
                    payListener.gotoPay(100, selectedCoupon != null ? selectedCoupon.getId() : 0);
                    loadingManager.startTiming();
                }
                break;
            case R.id.tv_confirm:
                // Reachable only in the empty state, where this button is visible and relabelled;
                // it opens the VIP page and closes the dialog.
                startActivity(new Intent(getContext(), VipActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a toast through the application context when no network is
     * available; both pay rows stop at that point.
     */
    private boolean checkNetwork() {
        boolean isNetworkConnected = APPUtils.isNetworkAvailable(getContext());
        if (!isNetworkConnected) {
            ToastUtil.showToast(App.mContext, "网络异常,请检查网络!");
            return false;
        }
        return true;
    }

    /**
     * EventBus calls this on the main thread for each MsgEvent posted while the fragment is
     * registered. Only what equal to 2001 shows the failure toast; other events are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 2001) {
            ToastUtil.showToast(getActivity(), "订单支付失败");
        }
    }

    /**
     * Stores price and status, clears every isSelect flag, then appends a new placeholder with
     * coupon_id 0 to the caller's own list and wraps that list in a fresh adapter. Each call adds
     * one more placeholder to the list it is given. Example: two server coupons become a
     * three-element list whose last entry is the placeholder.
     */
    public void updateCoupons(List<CouponBean.DataBean.ChargeCouponBean> coupons, String priceText, int couponStatus) {
        this.priceText = priceText;
        this.couponStatus = couponStatus;
        //把数据设置为没选中
        for (CouponBean.DataBean.ChargeCouponBean couponBean : coupons) {
            couponBean.isSelect = false;
        }
        if (coupons != null) {
            CouponBean.DataBean.ChargeCouponBean noQuoteBean = new CouponBean.DataBean.ChargeCouponBean();
            noQuoteBean.setCoupon_id(0);
            coupons.add(noQuoteBean);
            adapter = new PayDialogAdapter(R.layout.item_dialog_coupon, coupons);
            adapter.notifyDataSetChanged();
            this.coupons = coupons;
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Clears every flag in the tapped adapter's data, marks the tapped row and records it in
     * selectedCoupon. The panels swap back and the summary text updates only when couponStatus is
     * above 0; otherwise the pick is stored while the coupon panel stays open.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CouponBean.DataBean.ChargeCouponBean> datas = adapter.getData();
        for (CouponBean.DataBean.ChargeCouponBean data : datas) {
            data.isSelect = false;
        }
        datas.get(position).isSelect = true;
        this.adapter.notifyDataSetChanged();
        selectedCoupon = datas.get(position);
        if (couponStatus > 0) {
            payLayout.startAnimation(leftToRightInAnim);
            couponPanel.startAnimation(rightToLeftOutAnim);
        }
        refreshSelectedCoupon();
    }

    /**
     * paywayId is 200 from the alipay row and 100 from the wxpay row; coupon_id is the selected
     * coupon's id, or 0 when none is selected.
     */
    public interface PayListener {
        void gotoPay(int paywayId, int coupon_id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown whenever the dialog leaves the foreground; nothing restarts it on
        // resume.
        loadingManager.stopTiming();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the text view that the countdown writes into belongs to the view
        // being destroyed.
        loadingManager.destroy();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so no further events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // getSuperclass is DialogFragment only when the runtime class is exactly
            // CouponPayDialog; for a subclass the lookup throws NoSuchFieldException, which is
            // only printed, and the dialog is still added.
            Field dismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shown = getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            // Marks the dialog as not dismissed and shown by this fragment before the add, the
            // state that DialogFragment's own show sets.
            dismissed.setBoolean(this, false);
            shown.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Does not throw when the host's state is already saved, but the add may then be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 刷新选择的优惠券
     */
    private void refreshSelectedCoupon() {
        // Does nothing unless couponStatus is above 0. A coupon_id of 0 gives the no-coupon text.
        // A charge coupon shows its condition divided by 100 and its extra as is; any other type
        // divides both by 100. Example: a reduce coupon with condition 5000 and extra 500 shows
        // 50.0 and 5.0.
        if (couponStatus > 0) {
            payLayout.setVisibility(View.VISIBLE);
            couponPanel.setVisibility(View.GONE);
            if (selectedCoupon != null) {
                if (selectedCoupon.getCoupon_id() == 0) {
                    couponCountText.setText(getString(R.string.use_coupon_not));
                } else if ("charge".equals(selectedCoupon.getType())) {
                    couponCountText.setText(getString(R.string.coupon_show_change_give,
                            String.valueOf(selectedCoupon.getCondition() / 100F),
                            String.valueOf(selectedCoupon.getExtra())));
                } else {
                    couponCountText.setText(getString(R.string.coupon_show_reduce_jian,
                            String.valueOf(selectedCoupon.getCondition() / 100F),
                            String.valueOf(selectedCoupon.getExtra() / 100F)));
                }
            }
        }
    }

    /**
     * 根据规则去选择默认优惠券
     */
    private void selectDefaultCoupon(List<CouponBean.DataBean.ChargeCouponBean> coupons) {
        // Fewer than three entries means at most one real coupon before the placeholder, so the
        // first entry is taken. Example: [charge, placeholder] selects the charge; [placeholder]
        // alone shows the fixed no-coupon text unless its type is charge or reduce.
        if (coupons.size() < 3) {
            selectedCoupon = coupons.get(0);
            coupons.get(0).isSelect = true;
            if ("charge".equals(selectedCoupon.getType())) {
                couponCountText.setText(getString(R.string.coupon_show_change_give, String.valueOf(selectedCoupon.getCondition() / 100F), String.valueOf(selectedCoupon.getExtra())));
            } else if ("reduce".equals(selectedCoupon.getType())) {
                couponCountText.setText(getString(R.string.coupon_show_reduce_jian, String.valueOf(selectedCoupon.getCondition() / 100F), String.valueOf(selectedCoupon.getExtra() / 100F)));
            } else {
                couponCountText.setText("没有可用优惠券");
            }
            return;
        }
        // With larger lists a reduce coupon beats any charge coupon, and within the chosen type
        // the largest extra wins, the earliest on ties. The loops stop before the last entry to
        // skip the placeholder. Example: [charge 5, reduce 300, reduce 500, placeholder] starts at
        // reduce 300 and ends at reduce 500.
        String type;
        if (hasReduceCoupon(coupons)) {
            type = "reduce";
            for (int i = 0; i < coupons.size() - 1; i++) {
                if (coupons.get(i).getType().equals(type)) {
                    selectedCoupon = coupons.get(i);
                    break;
                }
            }
        } else {
            type = "charge";
            // With no reduce coupon the start is index 0, whatever its type; the scan below
            // replaces it only with a charge coupon that has a larger extra.
            selectedCoupon = coupons.get(0);
        }
        for (int i = 0; i < coupons.size() - 1; i++) {
            if (coupons.get(i).getType().equals(type) && coupons.get(i).getExtra() > selectedCoupon.getExtra()) {
                selectedCoupon = coupons.get(i);
            }
        }
        // Only the winner's flag is set here; updateCoupons already cleared the rest.
        selectedCoupon.isSelect = true;
        if ("charge".equals(selectedCoupon.getType())) {
            couponCountText.setText(getString(R.string.coupon_show_change_give, String.valueOf(selectedCoupon.getCondition() / 100F), String.valueOf(selectedCoupon.getExtra())));
        } else {
            couponCountText.setText(getString(R.string.coupon_show_reduce_jian, String.valueOf(selectedCoupon.getCondition() / 100F), String.valueOf(selectedCoupon.getExtra() / 100F)));
        }
    }

    /**
     * Returns true at the first reduce coupon found; getType is called on every real entry, so
     * each one needs a non-null type.
     */
    private boolean hasReduceCoupon(List<CouponBean.DataBean.ChargeCouponBean> coupons) {
        //这里从0遍历到coupons.size()-1防止最后一个是手动添加的“不使用优惠券”
        for (int i = 0; i < coupons.size() - 1; i++) {
            if (coupons.get(i).getType().equals("reduce")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every installed package (flags 0) through the application context and returns true at
     * the first exact name match; a null list gives false.
     */
    public static boolean isWeChatInstalled() {
        PackageInfo packageInfo;
        List<PackageInfo> pinfo = App.mContext.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                packageInfo = pinfo.get(i);
                String pn = packageInfo.packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
