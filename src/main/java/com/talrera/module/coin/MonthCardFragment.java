/*
 * Shows one card page, month or week according to cardType, as a list of daily reward rows under a
 * header with price and total award, plus a bottom bar that offers purchase or shows status text.
 * loadData asks the server for the card, builds rows from its list plus a leading purchase row,
 * and then fills the header and bottom bar. claimDayAward and the purchase event both reload
 * through onRefresh. Purchases go through a WebPayAgent registered on EventBus alongside this
 * fragment, and goodsType, also written into MonthCardActivity, links a purchase result back to
 * the page that started it.
 */
package com.talrera.module.coin;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.coin.MonthCardEntity;
import com.talrera.bean.coin.MonthCardInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.main.WebPayAgent;
import com.talrera.net.Tcallback;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.handledialog.CouponPayDialog;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * des:月卡
 */
public class MonthCardFragment extends BaseRefreshFragment {
    /**
     * 0 is the month card, 1 the week card, taken from the pager position. It is also kept in
     * the Bundle, so a recreated instance reads it back in onCreateView.
     */
    private int cardType;
    /**
     * Last successful server response; it stays null until the first load succeeds, and the rows,
     * header and payment dialog all read it.
     */
    private MonthCardEntity entity;

    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.v_pay)
    View vPay;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    CusRefreshLayout swipeRefreshLayout;

    private View headerView;
    private ImageView headerBg;
    private TextView priceView, cardTip, cardName;

    private RecyclerAdapter<MonthCardInfo> adapter;
    /**
     * Indexed by status + 1, so status -1 to 3 maps to 已过期 (expired), 领取 (claim), 已领取 (claimed),
     * 领取 and 已到账 (credited).
     */
    private String[] statusLabels = new String[]{"已过期", "领取", "已领取", "领取", "已到账"};
    private String cardTitle = "月卡";
    private WebPayAgent payAgent;
    /**
     * monthCard for the month page and card for the week page; it selects the goods kind in
     * payAgent and is compared with the activity's goodsType on purchase events.
     */
    private String goodsType;

    public static MonthCardFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("cardType", type);
        MonthCardFragment fragment = new MonthCardFragment();
        fragment.setArguments(args);
        // The field is set directly as well as put in the Bundle, and onCreateView uses it as the
        // default when the Bundle has no entry.
        fragment.cardType = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_month_card, container, false);
        ButterKnife.bind(this, root);
        if (getArguments() != null) {
            cardType = getArguments().getInt("cardType", cardType);
        }
        payAgent = new WebPayAgent((BaseActivity) getActivity());
        goodsType = "monthCard";
        // Both this fragment and payAgent are registered here and unregistered in onDestroy, so
        // the two pairs of calls span the same lifetime.
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(payAgent);
        return root;
    }

    @Override
    protected void loadData() {
        // The server is sent type 5 for the month card and 4 for the week card, as a string.
        int type = cardType == 0 ? 5 : 4;
        getApi2().getWeekOrMonthCard(App.myAccount.data.sid, type + "").enqueue(new Tcallback<BaseEntity<MonthCardEntity>>() {
            @Override
            public void onCallback(BaseEntity<MonthCardEntity> monthCardEntityBaseEntity, int id) {

                // On a failed response entity keeps its previous value and the list is left as it
                // was, but finishLoad still runs to end the refresh.
                if (monthCardEntityBaseEntity != null && monthCardEntityBaseEntity.code == 200 && monthCardEntityBaseEntity.data != null) {
                    entity = monthCardEntityBaseEntity.data;
                    if (entity == null) return;
                    adapter.setTopView(headerView);

                    // list may be the server's own list, so the rows below are inserted into it
                    // directly.
                    List<MonthCardInfo> list = entity.list == null ? new ArrayList<MonthCardInfo>() : entity.list;
                    //添加购买状态说明
                    MonthCardInfo tip = new MonthCardInfo();
                    tip.num = getString(R.string.card_month_get);
                    // 已购买时status标记为3，未购买时为2
                    tip.status = TextUtils.equals(entity.isBuy, "1") ? 3 : 2;
                    // The purchase row goes first; its label is 已到账 when bought (status 3) and 领取
                    // when not (status 2), and its button stays disabled in both cases because
                    // only status 0 enables it.
                    list.add(0, tip);

                    if (TextUtils.equals(entity.isBuy, "1")) {
                        //已购买则不需要添加未领取奖励
                        List<MonthCardInfo> list1 = sortByStatus(list);
                        adapter.setNewData(list1);
                    } else {
                        //添加未购买者用于显示奖励列表
                        list.addAll(buildPlaceholders());
                        // When not bought, 30 placeholder days follow the purchase row for the
                        // month card, or 7 for the week card.
                        adapter.setNewData(list);
                    }

                    // The header and bottom bar are filled only after the rows, and only on
                    // success, because both read fields of entity.
                    updateHeader();
                    updatePayState();
                }
                finishLoad();
            }
        });
    }

    //未购买时显示每天的奖励
    private List<MonthCardInfo> buildPlaceholders() {
        List<MonthCardInfo> list = new ArrayList<>();
        // 30 rows for the month card and 7 otherwise; each has status 2, which shows 领取 but
        // disabled, and num runs from 1 to max, shown through card_month_desc.
        int max = cardType == 0 ? 30 : 7;
        for (int i = 1; i <= max; i++) {
            MonthCardInfo placeholder = new MonthCardInfo();
            placeholder.status = 2;
            placeholder.num = "" + i;
            list.add(placeholder);
        }
        return list;
    }

    //状态为-1、1、3的条目排到后面，其余保持原顺序
    private List<MonthCardInfo> sortByStatus(List<MonthCardInfo> list) {
        // One pass splits the rows and keeps order on both sides: other statuses stay in order in
        // result, the moved ones stay in order in list3, and list3 is appended.
        List<MonthCardInfo> result = new ArrayList<>();
        List<MonthCardInfo> list3 = new ArrayList<>();
        for (MonthCardInfo info : list) {
            if (info.status != -1 && info.status != 1 && info.status != 3) {
                result.add(info);
            } else {
                list3.add(info);
            }
        }
        result.addAll(list3);
        return result;
    }

    // 领取奖励
    private void claimDayAward() {
        // Uses the same type code as loadData: 5 for the month card and 4 for the week card.
        int type = cardType == 0 ? 5 : 4;
        getApi2().getCardDayAward(App.myAccount.data.sid, type + "").enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> baseEntity, int id) {
                if (baseEntity != null && baseEntity.code == 200) {
                    //领取月卡奖励后，将月卡标识置为0
                    if (TextUtils.equals("monthCard", goodsType))
                        App.myAccount.data.monthCard = 0;

                    // On success the popup shows the day award, event 3031 is posted, and the page
                    // reloads so the claimed row changes state; a failed response does nothing.
                    CustomDialogFragment.newInstance(true, entity.dayAward).showAllowingLoss(getChildFragmentManager(), null);
                    EventBus.getDefault().post(3031);
                    onRefresh(swipeRefreshLayout);
                }
            }
        }.acceptNullData(true));
    }

    /**
     * When bought, the pay bar and price hide and two tip lines show the day count and current
     * award. Otherwise the price line shows the pay_vip text followed by /1周 for the week card or
     * /1个月 for the month card.
     */
    private void updatePayState() {
        if (TextUtils.equals(entity.isBuy, "1")) {
            hideViews(vPay, tvRmb);
            showViews(tvTip1, tvTip2);
            tvTip1.setText(Html.fromHtml(getString(R.string.month_card_tip1, entity.day, entity.currentAward)));
            tvTip2.setText(getString(R.string.month_card_tip2, cardTitle));
        } else {
            showViews(vPay, tvRmb);
            hideViews(tvTip1, tvTip2);
            String deadline = cardType == 1 ? "1周" : "1个月";
            tvRmb.setText(getString(R.string.pay_vip, "开通", entity.price) + "/" + deadline);
        }
    }

    /**
     * Needs initHeaderView to have run, since the header views are only created there.
     */
    private void updateHeader() {
        priceView.setText("¥" + entity.price);
        cardTip.setText(Html.fromHtml(getString(R.string.month_card_top, cardTitle, entity.totalAward)));
    }

    /**
     * Builds the list header once; the month look comes from the layout, and only the week card
     * swaps in its own background, price background and name.
     */
    private void initHeaderView() {
        if (getActivity() == null) {
            return;
        }
        // Inflated against rv for layout parameters but not attached; loadData hands it to the
        // adapter as the top view.
        headerView = getLayoutInflater().inflate(R.layout.item_month_card_top, rv, false);
        headerBg = headerView.findViewById(R.id.iv_bg);
        cardName = headerView.findViewById(R.id.tv_card);
        cardTip = headerView.findViewById(R.id.tv_card_tip);
        priceView = headerView.findViewById(R.id.tv_price);

        if (cardType == 1) {
            headerBg.setImageResource(R.drawable.yk_zhoukabg);
            priceView.setBackgroundResource(R.drawable.yk_zhoukajiage);
            cardName.setText(cardTitle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set goodsType to monthCard, so the week page overrides it
        // here before payAgent receives it; cardTitle must also change before initHeaderView
        // copies it into the header.
        if (cardType == 1) {
            cardTitle = "周卡";
            goodsType = "card";
        }
        payAgent.setGoodsType(goodsType);
        adapter = new RecyclerAdapter<MonthCardInfo>(getContext(), R.layout.item_month_card) {
            @Override
            protected void convert(RecyclerViewHolder holder, MonthCardInfo item) {
                // 按状态切换图片
                ImageView imageView = holder.getView(R.id.iv_lingqu);
                // The drawable level and the label both use status + 1, so the image and text of a
                // row match.
                imageView.setImageLevel(item.status + 1);
                holder.setText(R.id.tv_lingqu, statusLabels[item.status + 1]);

                // The purchase row is told apart from day rows by its num matching card_month_get;
                // it shows the purchase award, while day rows show the day award.
                if (TextUtils.equals(item.num, getString(R.string.card_month_get))) {
                    holder.setText(R.id.tv_buy, item.num);
                    holder.setText(R.id.tv_coin, "x" + entity.purchaseAward);
                } else {
                    holder.setText(R.id.tv_buy, getString(R.string.card_month_desc, item.num));
                    holder.setText(R.id.tv_coin, "x" + entity.dayAward);
                }
                // Only status 0 leaves the claim button enabled.
                holder.setEnabled(R.id.tv_lingqu, item.status + 1 == 1);

                holder.setOnClickListener(R.id.tv_lingqu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any enabled row claims the current day's award; the row itself is not
                        // passed to the server.
                        claimDayAward();
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an activity the adapter is left unattached and no header is built.
        if (getActivity() == null) {
            return;
        }
        initHeaderView();
        rv.setAdapter(adapter);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Tells the adapter the next data is a reload before loadData replaces it.
        adapter.setRefresh(true);
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(payAgent);
        super.onDestroy();
    }

    @OnClick(R.id.v_pay)
    public void onViewClicked() {
        // There is nothing to pay for until the first load succeeds.
        if (entity == null) return;
        DialogUtils.showPayPostage(getActivity(), getString(R.string.pay_title), entity.price,
                getString(R.string.pay_title_2, cardTitle),
                new DialogUtils.SelectListener() {
                    @Override
                    public void onSelected(EasyDialog dialog, int position) {
                        ((MonthCardActivity) getActivity()).goodsType = goodsType;
                        if (position == 0) {
                            // Position 0 pays through requestWXpayInfo. If isWeChatInstalled
                            // fails, a toast appears and the return skips toggleDialog, leaving
                            // the dialog open.
                            if (!CouponPayDialog.isWeChatInstalled()) {
                                ToastUtil.showToast(getActivity(), "请先安装微信");
                                return;
                            }
                            payAgent.requestWXpayInfo(entity.productId);
                        } else {
                            payAgent.requestAliPay(entity.productId);
                        }
                        dialog.toggleDialog();
                    }
                }
        );
    }

    //购买之后刷新页面
    public void onEventMainThread(QueryProductOrderBean.DataBean bean) {
        // Both pages receive the event; only the visible page whose goodsType matches the
        // activity's reacts, so one purchase reloads one page and shows one popup.
        if (getUserVisibleHint()) {
            if (TextUtils.equals(((MonthCardActivity) getActivity()).goodsType, goodsType)) {
                onRefresh(swipeRefreshLayout);
                EventBus.getDefault().post(3031);
                // Shown with claimed false and the purchase award while the reload started above
                // is still running.
                CustomDialogFragment.newInstance(false, entity.purchaseAward).showAllowingLoss(getChildFragmentManager(), null);
            }
        }
    }
}
