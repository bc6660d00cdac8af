package com.talrera.module.coin.buycoin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.PurchaseEntity;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Flash recharge while holding a machine ("霸机闪充"): the coin packages offered for the hold, the
 * balance and the hold's seconds left (counted down by mHandler). Choosing a package and a way to
 * pay places the coin order (WebPayAgent for WeChat and Alipay, FlavorHelper for Huawei) and posts
 * MsgEvent 2018, on which the room shows that a recharge is under way until the game server's hold
 * status arrives; a cancelled payment or an order that can't be created (MsgEvent 2001) or the
 * dialog's end closes that again.
 */
public class BajiCoinDialog extends DialogFragment {

    private static final int HOLD_SECONDS = 60;

    RelativeLayout rlAlipay;
    RelativeLayout rlWxpay;
    FrameLayout llBottom;
    RecyclerView rvBuy;
    TextView tvBalance;
    TextView tvBalanceValue;
    TextView tagBa;
    TextView tagSeconds;
    ImageView vClose;
    RelativeLayout vCoin;
    ConstraintLayout clPay;
    TextView bnHuaweiPay;
    ConstraintLayout clHuawei;
    TextView orderGenerating;

    /** Runs the hold countdown; the room clears it when the recharge has arrived. */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private List<PurchaseEntity> items = new ArrayList<>();
    private int selected;
    private int secondsLeft = HOLD_SECONDS;
    private WebPayAgent payAgent;

    public static BajiCoinDialog newInstance(String machineId, List<PurchaseEntity> occupyItems) {
        Bundle args = new Bundle();
        args.putString("machineId", machineId);
        args.putSerializable("items", occupyItems == null ? new ArrayList<>() : new ArrayList<>(occupyItems));
        BajiCoinDialog dialog = new BajiCoinDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_baji_coin, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Serializable list = getArguments() == null ? null : getArguments().getSerializable("items");
        if (list instanceof List) {
            items = (List<PurchaseEntity>) list;
        }
        tvBalanceValue.setText(App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.amount : "0");
        clHuawei.setVisibility(View.GONE);
        orderGenerating.setVisibility(View.GONE);
        rvBuy.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBuy.setAdapter(new ItemAdapter());
        payAgent = new WebPayAgent((BaseActivity) getActivity());
        payAgent.setGoodsType("coin");
        EventBus.getDefault().register(payAgent);
        EventBus.getDefault().register(this);
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (tagSeconds == null) return;
            tagSeconds.setText(secondsLeft + "s");
            if (secondsLeft > 0) {
                secondsLeft--;
                mHandler.postDelayed(this, 1000);
            } else {
                dismissAllowingStateLoss();
            }
        }
    };

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.v_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.rl_alipay || id == R.id.rl_wxpay || id == R.id.bn_huawei_pay) {
            if (items.isEmpty() || (id == R.id.rl_wxpay && !ShareHelper.isWechatInstalled(getContext(), true))) return;
            orderGenerating.setText(R.string.order_creating_loading);
            orderGenerating.setVisibility(View.VISIBLE);
            recharging(0);
            String productId = items.get(selected).getProductId();
            if (id == R.id.rl_wxpay) {
                payAgent.requestWXpayInfo(productId);
            } else if (id == R.id.rl_alipay) {
                payAgent.requestAliPay(productId);
            } else {
                FlavorHelper.payCoin((BaseActivity) getActivity(), productId, getString(R.string.my_app_name), "coin", "");
            }
        }
    }

    /**
     * A cancelled or failed payment, or a failed order: the recharging notice closes and another
     * package or way may be tried.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what != 2001) return;
        orderGenerating.setVisibility(View.GONE);
        recharging(1);
    }

    /** MsgEvent 2018 to the room: arg 0 shows that a recharge is under way, arg 1 closes it. */
    private static void recharging(int arg) {
        MsgEvent event = MsgEvent.obtain(MyConstants.EVENT_BAJI_MONGOLIAN);
        event.arg = arg;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(payAgent);
        recharging(1);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** One row per package: coins and price; the tapped row is the chosen one. */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = App.dip2px(12);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(15);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PurchaseEntity item = items.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(item.getAmount() + "金币  ¥" + item.getRmb());
            row.setBackgroundColor(position == selected ? Color.parseColor("#FFE0E0") : Color.WHITE);
            row.setOnClickListener(v -> {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
