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
import com.talrera.module.app.App;
import com.talrera.voicebroadcast.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Flash recharge while holding a machine ("霸机闪充"): the coin packages offered for the hold, the
 * balance and the hold's seconds left (counted down by mHandler). Choosing a package and a way to
 * pay opens the coin shop, where payments are made.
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
            if (items.isEmpty()) return;
            orderGenerating.setVisibility(View.VISIBLE);
            BuyActivity.start(getContext());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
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
