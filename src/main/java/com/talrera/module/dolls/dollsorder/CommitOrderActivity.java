/*
 * Runs the screen where the user ticks won dolls, picks an address and a delivery option, then
 * asks for them to be shipped, paying postage when it is not free. Doll lists come from the intent
 * and from getUserDolls. Both paths move the passed-in doll to the front and group the list with
 * groupByKind into a GroupAdapter. The selection is held in each doll's flag and in the adapter's
 * selected groups. applyOrderData chooses the express config and price, and refreshCouponView and
 * refreshTotalFee draw fees from expressMode, payType, the coupon checkbox and the selection.
 * submitOrder either confirms and calls presenter.requestSetAddress, or starts a postage payment
 * whose result checkPayResult verifies before handleSetAddress ends the flow.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.AddressEntity;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DefaultAddress;
import com.talrera.bean.DollKind;
import com.talrera.bean.EventTypes;
import com.talrera.bean.ExpressEntity;
import com.talrera.bean.OrderEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.bean.im.Message;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyCoinApi;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.common.FetchCouponDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.GroupAdapter;
import com.talrera.module.common.adapter.ExpandableGroup;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.dolls.ExchangeGoodActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DensityUtil;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.grantland.widget.AutofitTextView;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the view side of DollsOrderContact: the presenter calls handleSetAddress after a
 * successful submit and hideLoadView to drop the spinner.
 */
public class CommitOrderActivity extends BaseActivity<DollsOrderContact.Model, DollsOrderPresenter> implements DollsOrderContact.View {

    /**
     * Channel ids stored in payChannel: the pay dialog's which == 1 maps to ALIPAY and which == 0
     * to WXPAY.
     */
    public static final int ALIPAY = 1;
    /**
     * Values of the TYPE extra. FromNotice makes the screen wait for the network list and close
     * when it is empty. FromDolls, the default in initData, builds the list at once from the
     * passed dolls.
     */
    public static final int FromNotice = 1;
    public static final int FromDolls = 2;
    public static final int WXPAY = 0;
    /**
     * expressMode values: ExpressNormal allows count-based free postage and coupons, while
     * ExpressFast relies on per-doll free postage only.
     */
    public static final int ExpressNormal = 10;
    public static final int ExpressFast = 20;

    public static final String TYPE = "type";
    public static final String IS_FINISH = "isFinish";
    /**
     * expressType used when the server offers several configs; applyOrderData then starts
     * expressMode at ExpressNormal and the user can switch in ExpressDialog.
     */
    public final int ExpressMultiple = 30;
    /**
     * Request code for the address picker; onActivityResult and onViewClicked use the literal 0,
     * so these must stay equal.
     */
    private final int addressRequestCode = 0;
    @BindView(R.id.bn_choose_express)
    RelativeLayout bnChooseExpress;
    /**
     * Doll the caller opened this screen for; entries with its dollId are moved to the front of
     * each list, so selectFirstDoll ticks it.
     */
    private UserDollsEntity.Dolls selectedDoll;
    /**
     * Shared handler for page-1 getUserDolls requests, used from initData and after a coin
     * purchase in checkPayResult.
     */
    private Tcallback<BaseEntity<UserDollsEntity>> userDollsCallback = new Tcallback<BaseEntity<UserDollsEntity>>() {
        @Override
        public void onCallback(BaseEntity<UserDollsEntity> entity, int code) {
            dismissLoadingProgress();
            // Negative codes mean failure; the spinner is already dismissed and the old list stays
            // on screen.
            if (code <= -1) return;
            // 把选中的娃娃排到最前面
            userDolls = entity.data;
            ArrayList<UserDollsEntity.Dolls> dollsList = userDolls.list;
            List<UserDollsEntity.Dolls> newList = new ArrayList<>();
            // Moves every entry with the selected dollId to the front, keeping order, e.g. dollIds
            // [3,5,3,7] with selected 3 become [3,3,5,7]; i-- keeps the index on the item that
            // slid into the removed slot.
            if (selectedDoll != null) {
                for (int i = 0; i < dollsList.size(); i++) {
                    if (dollsList.get(i).dollId.equals(selectedDoll.dollId)) {
                        newList.add(dollsList.get(i));
                        dollsList.remove(i--);
                    }
                }
                newList.addAll(dollsList);
                userDolls.list = (ArrayList<UserDollsEntity.Dolls>) newList;
            }
            // From a notice no adapter was built in initData, so it is built here. An empty list
            // means the notice's dolls were already handled, so the message is marked clicked and
            // the screen closes.
            if (sourceType == FromNotice) {
                if (userDolls.list.isEmpty()) {
                    ToastUtil.showToast(CommitOrderActivity.this, "此娃娃已填写收货信息");
                    markMessageClicked(orderId);
                    finish();
                    return;
                } else {
                    initDollAdapter();
                    applyOrderData();
                    // Rebuilt after applyOrderData so the tip text uses returnBet from the chosen
                    // config.
                    setupStampTip();
                }
            } else {
                // Other sources already have an adapter from initData, so only its data is
                // replaced.
                refreshDolls();
                applyOrderData();
            }
        }
    };

    @BindView(R.id.bn_coupon)
    LinearLayout bnCoupon;
    @BindView(R.id.cb_coupon)
    View cbCoupon;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.con_select_pay)
    ConstraintLayout conSelectPay;
    @BindView(R.id.iv_problem)
    ImageView ivProblem;

    @BindView(R.id.per_normal)
    PercentRelativeLayout perNormal;
    @BindView(R.id.rl_receive_addr)
    RelativeLayout rlReceiveAddr;
    @BindView(R.id.rl_receive_info)
    RelativeLayout rlReceiveInfo;
    @BindView(R.id.rv_doll)
    RecyclerView rvDoll;
    @BindView(R.id.tv_announce)
    TextView tvAnnounce;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_free)
    TextView tvFree;

    @BindView(R.id.tv_free_count)
    TextView tvFreeCount;

    @BindView(R.id.tv_input_receive_addr)
    TextView tvInputReceiveAddr;
    @BindView(R.id.tv_left_coupon)
    TextView tvLeftCoupon;
    @BindView(R.id.tv_order_commit)
    TextView tvOrderCommit;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;

    @BindView(R.id.tv_receive_addr)
    TextView tvReceiveAddr;

    @BindView(R.id.tv_rmb)
    TextView tvRmb;

    @BindView(R.id.tv_rmb_money)
    AutofitTextView tvRmbMoney;
    @BindView(R.id.tv_count)
    TextView tvTotalFee;
    @BindView(R.id.tv_use_coupon)
    TextView tvUsecoupon;

    @BindView(R.id.v)
    View coinPayView;
    @BindView(R.id.v_announce)
    View vAnnounce;
    @BindView(R.id.get_copon)
    TextView vCoupon;

    @BindView(R.id.express_free)
    TextView vExpressFree;
    @BindView(R.id.v_express_indy)
    ImageView vExpressIndy;

    @BindView(R.id.v_line1)
    View vLine1;

    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.token_mail)
    TextView tokenMail;
    @BindView(R.id.token_total)
    TextView tokenTotal;


    /**
     * Text from the chosen express config, inserted into the stamp tip popup and the stamp tip
     * dialog.
     */
    private String returnBet;
    private String orderId;
    private int sourceType;
    private String receiverName;
    private String receiverAddr;
    private String receiverPhone;
    /**
     * Postage as a server string; it is parsed with Float.parseFloat for display and
     * Double.parseDouble in handleSetAddress, so it needs a numeric value whenever fees are drawn.
     */
    private String postagePrice;
    /**
     * Comma-joined catchIds, each followed by a comma, sent with a postage payment.
     */
    private String orderCatchIds;
    /**
     * Id of the chosen express config; productId mirrors it, except while a coin purchase has set
     * productId to purchaseItem.productId.
     */
    private String expressId;
    private String productId;
    /**
     * 1 prices postage in coins and 2 in cash; cash postage goes to checkPostageTip and payment
     * instead of a confirm dialog.
     */
    private int payType = 1;
    /**
     * expressType records what the server offered (Normal or Fast for one config, Multiple for
     * several); expressMode is the mode in use; expressIndex is the chosen config's position.
     */
    private int expressType;
    private int expressMode;
    private int expressIndex;
    private PopupWindow popupWindow;
    /**
     * Measured width of the tip popup, used to right-align it under ivProblem.
     */
    private int popupWidth;
    private WebPayAgent webPayAgent;

    private int addressId;
    /**
     * Total number of ticked dolls at which normal postage becomes free.
     */
    private int dollAmount;
    /**
     * Limit on how many groups may be selected; applyOrderData raises it to dollAmount but never
     * below its current value.
     */
    private int maxSelect = 4;
    private UserDollsEntity.Dolls firstDoll;
    /**
     * Coin purchase offer; when present the purchase panel shows and the coin-pay button reads its
     * productId, rmb and desc.
     */
    private UserDollsEntity.PurchaseItems purchaseItem;
    private String currencyType = "coin";

    private UserDollsEntity userDolls;
    private String province;
    private String city;
    private String area;
    /**
     * Address bean used to strip region text in requestOrder and to match EVENT_ADDR_CLEARD; null
     * when the picker returned no bean.
     */
    private AddressEntity.DataBean.AddrsBean selectedAddr;
    /**
     * Set once the incomplete blind-box prompt has been shown, so submitOrder raises it at most
     * once per screen.
     */
    private boolean dialogShown;
    private boolean payPending;
    /**
     * True for a coin purchase and false for postage; checkPayResult uses it to choose between
     * reloading dolls and finishing the submit.
     */
    private boolean isDirectPay;
    /**
     * Kept from requestOrder for handleSetAddress: freePostage makes sendMoney 0, and useCoupon
     * makes the result price -1 and the event's couponCount 1.
     */
    private boolean useCoupon;
    private boolean freePostage;
    private boolean needLoadMore;
    /**
     * One ExpandableGroup per doll kind; the adapter's selected groups plus each doll's selected
     * flag form the selection.
     */
    private GroupAdapter<DollKind, UserDollsEntity.Dolls> dollAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_dolls_order_new;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.talrera.voicebroadcast.R.color.white));
        setStatusBarWordColor(false);
        final Intent intent = getIntent();
        // Falls back to FromDolls when no type was passed.
        sourceType = intent.getIntExtra(TYPE, 2);

        needLoadMore = false;
        // Both extras are optional; launch passes only orderId and type.
        selectedDoll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        userDolls = (UserDollsEntity) intent.getSerializableExtra("dolls");
        if (userDolls != null) {
            ArrayList<UserDollsEntity.Dolls> dollsList = userDolls.list;
            List<UserDollsEntity.Dolls> newList = new ArrayList<>();
            if (selectedDoll != null) {
                for (int i = 0; i < dollsList.size(); i++) {
                    if (dollsList.get(i).dollId.equals(selectedDoll.dollId)) {
                        newList.add(dollsList.get(i));
                        dollsList.remove(i--);
                    }
                }
                newList.addAll(dollsList);
                userDolls.list = (ArrayList<UserDollsEntity.Dolls>) newList;
            }
            needLoadMore = userDolls.list.size() < userDolls.dollAmount + 5 && userDolls.noSubmitCount > userDolls.list.size();
        }
        orderId = intent.getStringExtra("orderId");
        // From a notice there is no local list, so the adapter waits for userDollsCallback;
        // otherwise the passed list shows at once and the network page replaces it later.
        if (sourceType == FromNotice) {
            needLoadMore = true;
        } else {
            initDollAdapter();
            applyOrderData();
        }

        showLoadingProgress();
        // Requests page 1 with 20 items; the reply goes to userDollsCallback, which re-orders and
        // redraws.
        api.getUserDolls(App.myAccount.data.user_id, 1, 20, 0).enqueue(userDollsCallback);

        // The default address fills the receiver fields only when the server returns one;
        // otherwise the user has to pick one through rl_receive_info.
        getApi().getDefaulAddr(App.myAccount.data.getUser_id()).enqueue(new Tcallback<BaseEntity<DefaultAddress>>() {
            @Override
            public void onCallback(BaseEntity<DefaultAddress> entity, int code) {
                if (code > -1 && entity.data != null && entity.data.getAddress() != null) {
                    applyAddress(entity.data.getAddress());
                }
            }
        });
        // The cached bulletin shows first, then loadAnnouncement updates it from the network.
        showAnnouncement();
        loadAnnouncement();
        // returnBet is set here only if applyOrderData ran above; the notice path rebuilds the
        // popup in userDollsCallback.
        setupStampTip();
        webPayAgent = new WebPayAgent(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(webPayAgent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(webPayAgent);
    }

    /**
     * Measures the content with UNSPECIFIED specs so popupWidth is known before the first show;
     * each call replaces the previous popup.
     */
    private void setupStampTip() {
        int black = Color.parseColor("#000000");
        ivProblem.setColorFilter(black);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_stamp_tip, null, false);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(Html.fromHtml(getString(R.string.pop_stamp_tip, returnBet)));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set together with setOutsideTouchable so touches outside
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = popupWindow.getContentView().getMeasuredWidth();
    }

    private void initDollAdapter() {
        ArrayList<UserDollsEntity.Dolls> dollsList = userDolls.list;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dollAdapter = new GroupAdapter<DollKind, UserDollsEntity.Dolls>(this, R.layout.list_doll_group,
                R.layout.list_order_doll) {
            @Override
            protected void convertGroup(RecyclerViewHolder holder, final DollKind item, final Pair<Integer, Integer> position) {
                // The header uses award_blind for dollType 1 and award_mix otherwise, both with
                // the suit size; the arrow turns 180 degrees when the group is expanded.
                ExpandableGroup<DollKind, UserDollsEntity.Dolls> group = groups.get(position.first);
                holder.setText(R.id.tv_type, item.getDollType() == 1 ?
                        context.getString(R.string.award_blind, item.getSuitCount()) :
                        context.getString(R.string.award_mix, item.getSuitCount()));
                holder.setText(R.id.tv_count, Html.fromHtml(context.getString(R.string.count_select,
                        item.getCount(), item.getSelectCount())));
                holder.setVisible(R.id.tv_repeat_tips, item.getDollType() == 2);
                holder.getView(R.id.iv_arrow).setRotation(group.isExpanded() ? 180.0F : 0.0F);

                holder.setOnItemClickListener(v -> toggleGroup(position));
            }

            @Override
            protected void convertChild(final RecyclerViewHolder holder, final UserDollsEntity.Dolls item,
                             final Pair<Integer, Integer> position) {
                ExpandableGroup<DollKind, UserDollsEntity.Dolls> group = groups.get(position.first);
                holder.setImageUrl(R.id.iv_doll, item.dollImage);
                holder.setText(R.id.tv_doll, item.dollName);
                holder.setVisible(R.id.tv_free, item.goodsType > 1);
                holder.getView(R.id.cb_doll).setActivated(item.isSelected());
                // The expiry label shows for unfinished, unexpired dolls; its text is filled
                // further down only when is_expire is 0.
                holder.setVisible(R.id.tv_expired_day, item.finished == 0 && item.is_expire == 0);
                holder.setVisible(R.id.bn_exchange, item.exchange_button > 0);// 可换货
                // storage_status 2 always shows the shortage label, and status 1 shows it only
                // when an exchange is offered; status 1 reads as discontinued, anything else as
                // temporarily short.
                holder.setVisible(R.id.tv_lack, item.storage_status == 2 || item.storage_status == 1 && item.exchange_button>0);// 缺货时显示
                holder.setText(R.id.tv_lack, item.storage_status == 1 ? "已断货" : "暂时缺货");
                holder.setVisibleOrInvisible(R.id.tv_deliver_date, item.storage_status == 2 && item.send_time>0);// 缺货，显示预估发货时间
                // send_time is in seconds, hence * 1000L for the millisecond value, e.g. 86400
                // becomes 86400000.
                holder.setText(R.id.tv_deliver_date, "预估发货时间："+ dateFormat.format(item.send_time * 1000L));

                // In a special group the last child hides its divider and, unless its group is the
                // last one, shows a blank spacer before the next group.
                boolean lastOfSpecial = position.first == groups.size() - 1;
                boolean lastOfItem = position.second == group.getChildCount(1) - 1;
                holder.setVisibleOrInvisible(R.id.divider, !(lastOfItem && item.special_category > 0));
                holder.setVisible(R.id.v_blank, lastOfItem && !lastOfSpecial && item.special_category > 0);

                if (item.is_expire == 0) {
                    // 未过期时显示剩余时间
                    holder.setText(R.id.tv_expired_day, DateUtils.formatExpireDay(item.catchTime));
                }

                // Opens the exchange screen with request code 1002, and onActivityResult reloads
                // the list afterwards; onlyOne is true when the adapter has fewer than two rows.
                holder.setOnClickListener(R.id.bn_exchange, v -> {
                    // 是否只有一件娃娃，可换货
                    startActivityForResult(new Intent(context, ExchangeGoodActivity.class)
                            .putExtra("onlyOne", getItemCount() < 2)
                            .putExtra("doll", item), 1002);
                });
                holder.setOnItemClickListener(v -> {
                    ExpandableGroup<DollKind, UserDollsEntity.Dolls> group1 = group;
                    DollKind kind = group1.getGroup();
                    // 选择商品后更新总价与包邮状态
                    if (item.isSelected()) {
                        item.setSelected(false);
                        // 取消后，如果该种类没有选中商品则同时移除选择状态
                        if (!hasSelectedDoll(group1)) {
                            unSelectItem(group1);
                        }
                    } else {
                        // 新选择的种类不能超过可选上限
                        if (!hasSelectedDoll(group1) && getSelectItems().size() >= maxSelect) {
                            ToastUtil.showToast(context, context.getString(R.string.max_cmt, maxSelect));
                            return;
                        }
                        // In a special group ticks stop at the suit size, e.g. suit 3 with 3
                        // ticked refuses a fourth.
                        if (group1.hasGroup() && kind.getDollType() > 0 && kind.getSelectCount() >= kind.getSuitCount()) {
                            ToastUtil.showToast(context, kind.getDollType() == 1 ?
                                    context.getString(R.string.blind_sel) : context.getString(R.string.mix_sel, kind.getSuitCount()));
                            return;
                        }
                        // The group joins the adapter selection before its first doll is ticked,
                        // and leaves it above when its last doll is unticked.
                        if (!hasSelectedDoll(group1)) {
                            setSelectItem(group1);
                        }
                        item.setSelected(true);
                    }
                    // refresh
                    if (group1.hasGroup()) {
                        // selectCount is recounted from the children, so it cannot drift from the
                        // dolls' flags.
                        kind.setSelectCount(countSelected(group1));
                        notifyItemChanged(holder.getLayoutPosition() - position.second);
                    }
                    // Fees are recomputed on each tap because free postage depends on the ticked
                    // count.
                    refreshTotalFee();
                    dollAdapter.notifyItemChanged(holder.getLayoutPosition());
                });
            }
        };

        dollAdapter.setMultiChoiceMode(true);
        dollAdapter.setRefresh(true);
        dollAdapter.setLoadMoreMode(1);
        // groupByKind works on a copy, so dollsList itself is not emptied.
        List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> groups = groupByKind(dollsList);
        dollAdapter.onLoadSuccess(groups, false);
        // 默认选中第一个，一定要添加完数据后调用
        selectFirstDoll();
        ((SimpleItemAnimator) rvDoll.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDoll.setLayoutManager(new LinearLayoutManager(this));
        rvDoll.setAdapter(dollAdapter);
    }

    /**
     * Replaces the adapter data with a fresh grouping of userDolls.list and ticks the first doll;
     * the network list carries no earlier ticks.
     */
    private void refreshDolls() {
        int oldSize = dollAdapter.getDataSize();
        int newSize = userDolls.list.size();
        dollAdapter.clear();
        dollAdapter.addData(groupByKind(userDolls.list));
        selectFirstDoll();
        dollAdapter.setHasMore(false);
        dollAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks the first child of the first group and adds one to its selectCount. Pass it fresh
     * data, because running it twice on the same group counts that doll twice. groupByKind gives
     * each group at least one child.
     */
    private void selectFirstDoll() {
        if (dollAdapter.getData().size() > 0) {
            ExpandableGroup<DollKind, UserDollsEntity.Dolls> group = dollAdapter.getData().get(0);
            dollAdapter.setSelectItem(group);
            group.getChildren().get(0).setSelected(true);
            if (group.hasGroup()) {
                group.getGroup().setSelectCount(group.getGroup().getSelectCount() + 1);
            }
        }
    }

    /**
     * Builds groups by taking the first remaining doll and pulling its matches from the copy. A
     * normal doll (special_category 0) stops at its own match, so repeated normal ids still get
     * one group each. Special dolls collect every doll with the same dollId and category, e.g. [7
     * special, 9, 7 special, 9] gives [7,7], [9], [9].
     */
    private List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> groupByKind(List<UserDollsEntity.Dolls> dolls) {
        List<UserDollsEntity.Dolls> dollsList = new ArrayList<>();
        dollsList.addAll(dolls);
        List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> groups = new ArrayList<>();
        while (!dollsList.isEmpty()) {
            ExpandableGroup<DollKind, UserDollsEntity.Dolls> group = new ExpandableGroup<>();
            UserDollsEntity.Dolls doll = dollsList.get(0);
            for (ListIterator<UserDollsEntity.Dolls> iterator = dollsList.listIterator(); iterator.hasNext(); ) {
                UserDollsEntity.Dolls d = iterator.next();
                // 商品id与特殊类别都相同的归为一组
                if (doll.dollId.equals(d.dollId) && doll.special_category == d.special_category) {
                    group.addChild(d);
                    iterator.remove();
                    // 普通商品，直接跳出循环
                    if (doll.special_category == 0) break;
                }
            }
            // 特殊商品设置子分组info
            if (doll.special_category > 0) {
                DollKind dollKind = new DollKind();
                dollKind.setCount(group.getChildren().size());
                dollKind.setDollType(doll.special_category);
                dollKind.setSuitCount(doll.group_count);
                group.setGroup(dollKind);
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Normal mode is free with an active coupon or when isFreeWithCount holds, other modes only
     * when isAllFree holds; otherwise the label follows payType, cash or coins.
     */
    private void refreshTotalFee() {
        int count = dollAdapter.getSelectItems().size();
        if (expressMode == ExpressNormal ? isCouponApplied() || isFreeWithCount() : isAllFree()) {
            tvTotalFee.setText("免邮费");
            tvRmb.setText("免邮费");
        } else {
            if (payType == 2) {
                tvTotalFee.setText(String.format(getString(R.string.exp_cash_price), Float.parseFloat(postagePrice)));
                vExpressFree.setText(String.format(getString(R.string.exp_cash_price), Float.parseFloat(postagePrice)));
                tvRmb.setText(getString(R.string.postage_rmb, postagePrice));
            } else {
                tvTotalFee.setText(String.format(getString(R.string.exp_coin_price), Float.parseFloat(postagePrice)));
                vExpressFree.setText(String.format(getString(R.string.exp_coin_price), Float.parseFloat(postagePrice)));
                tvRmb.setText(getString(R.string.postage_coin, postagePrice));
            }
        }
    }

    /**
     * Tells whether a group is entering or leaving the adapter selection when a doll is ticked or
     * unticked.
     */
    private boolean hasSelectedDoll(ExpandableGroup<DollKind, UserDollsEntity.Dolls> group) {
        for (UserDollsEntity.Dolls doll : group.getChildren()) {
            if (doll.isSelected()) return true;
        }
        return false;
    }

    private void applyOrderData() {
        // An empty list returns early, leaving fees and express state unchanged.
        if (userDolls.list == null || userDolls.list.isEmpty()) return;
        postagePrice = userDolls.price;
        purchaseItem = userDolls.purchaseItems;
        firstDoll = userDolls.list.get(0);
        dollAmount = userDolls.dollAmount;
        // maxSelect only grows: dollAmount 3 keeps 4, while dollAmount 6 gives 6.
        maxSelect = Math.max(maxSelect, dollAmount);
        // Copies the known receiver address into the first doll when it has none.
        if (firstDoll != null && !TextUtils.isEmpty(receiverAddr) && TextUtils.isEmpty(firstDoll.addr)) {
            firstDoll.addr = receiverAddr;
        }

        // With no server configs, a single coin-paid config is built from the list price and
        // free-count, so the branches below see at least one entry.
        if (APPUtils.isListEmpty(userDolls.expressConfList)) {
            List<ExpressEntity> list = new ArrayList<>();
            ExpressEntity express = new ExpressEntity();
            express.setPrice(userDolls.price);
            express.setPay_type(1);
            express.setDollAmount(userDolls.dollAmount);
            express.setPostname("YTO");
            list.add(express);
            userDolls.expressConfList = list;
        }
        expressType = ExpressNormal;

        if (APPUtils.isListEmpty(userDolls.expressConfList)) {
            expressType = ExpressNormal;
        } else if (userDolls.expressConfList.size() == 1) {
            ExpressEntity entity = userDolls.expressConfList.get(0);
            expressType = "SF".equalsIgnoreCase(entity.getPostname()) ? ExpressFast : ExpressNormal;
            payType = entity.getPay_type();
            postagePrice = entity.getPrice();
            expressId = String.valueOf(entity.getId());
            productId = String.valueOf(entity.getId());
            returnBet = entity.getReturn_bet();
        } else {
            ExpressEntity entity = userDolls.expressConfList.get(0);
            payType = entity.getPay_type();
            expressIndex = 0;
            postagePrice = entity.getPrice();
            expressId = String.valueOf(entity.getId());
            productId = String.valueOf(entity.getId());
            returnBet = entity.getReturn_bet();
            expressType = ExpressMultiple;
            for (int i = 0; i < userDolls.expressConfList.size(); i++) {
                final ExpressEntity entity1 = userDolls.expressConfList.get(i);
                if (entity1.getIs_default() == 1) {
                    payType = entity1.getPay_type();
                    expressIndex = i;
                    postagePrice = entity1.getPrice();
                    expressId = String.valueOf(entity1.getId());
                    productId = String.valueOf(entity1.getId());
                    returnBet = entity1.getReturn_bet();
                    expressType = ExpressMultiple;
                    break;
                }
            }
        }
        // Multiple starts in ExpressNormal, and the indicator marks the express row as opening a
        // chooser.
        expressMode = expressType != ExpressMultiple ? expressType : ExpressNormal;
        vExpressIndy.setVisibility(expressType == ExpressMultiple ? View.VISIBLE : View.GONE);
        // With a purchase offer the coin-purchase panel replaces the normal panel and shows its
        // desc and rmb price.
        if (purchaseItem != null) {
            perNormal.setVisibility(View.GONE);
            conSelectPay.setVisibility(View.VISIBLE);
            tvRmb.setText(getString(R.string.postage_rmb, String.valueOf(postagePrice)));
            tvDesc.setText(purchaseItem.desc);
            tvRmbMoney.setText(getString(R.string.old_pay, purchaseItem.rmb));
        } else {
            perNormal.setVisibility(View.VISIBLE);
            conSelectPay.setVisibility(View.GONE);
        }
        // The help icon, which opens the tip popup, is shown and clickable only when some config
        // is cash-paid.
        if (hasCashExpress()) {
            ivProblem.setEnabled(true);
            ivProblem.setVisibility(View.VISIBLE);
        } else {
            ivProblem.setEnabled(false);
            ivProblem.setVisibility(View.GONE);
        }
        // The coupon tick is cleared first, then autoSelectCoupon may set it again.
        refreshCouponView();
        autoSelectCoupon();
    }

    private boolean hasCashExpress() {
        for (ExpressEntity expressEntity : userDolls.expressConfList) {
            if (expressEntity.getPay_type() == 2) {
                return true;
            }
        }
        return false;
    }

    private void refreshCouponView() {
        // reset coupon
        if (cbCoupon.isActivated()) {
            cbCoupon.setActivated(!cbCoupon.isActivated());
        }
        if (expressMode == ExpressNormal) {
            // e.g. dollAmount 3 states that three or more items ship free by normal express.
            tvFreeCount.setText(String.format("(%d件及以上包邮,普通快递)", dollAmount));
        } else if (expressMode == ExpressFast) {
            tvFreeCount.setText("(特快快递)");
        }
        boolean isFree = false;
        if (expressMode == ExpressNormal) {
            isFree = isFreeWithCount() || isCouponApplied();
        } else {
            isFree = isAllFree();
        }

        // Cash uses the exp_cash_price format and coins the exp_coin_price format; a free result
        // overrides all three labels.
        if (payType == 2) {
            vExpressFree.setText(String.format(getString(R.string.exp_cash_price), Float.parseFloat(postagePrice)));
            if (isFree) {
                tvTotalFee.setText("免邮费");
                tvRmb.setText("免邮费");
                vExpressFree.setText("免邮费");
            } else {
                tvTotalFee.setText(String.format(getString(R.string.exp_cash_price), Float.parseFloat(postagePrice)));
                vExpressFree.setText(String.format(getString(R.string.exp_cash_price), Float.parseFloat(postagePrice)));
                tvRmb.setText(getString(R.string.postage_rmb, postagePrice));
            }
        } else {
            vExpressFree.setText(postagePrice + "金币");
            if (isFree) {
                tvTotalFee.setText("免邮费");
                tvRmb.setText("免邮费");
                vExpressFree.setText("免邮费");
            } else {
                tvTotalFee.setText(String.format(getString(R.string.exp_coin_price), Float.parseFloat(postagePrice)));
                vExpressFree.setText(String.format(getString(R.string.exp_coin_price), Float.parseFloat(postagePrice)));
                tvRmb.setText(getString(R.string.postage_coin, postagePrice));
            }
        }

        // A ticked doll whose goodsType is other than 0 or 1 shows the free labels whatever the
        // mode.
        if (isFreeDoll(userDolls.list)) {
            tvTotalFee.setText("免邮费");
            tvRmb.setText("免邮费");
            vExpressFree.setText("免邮费");
        }

        // Coupons apply only in normal mode: with couponCount above 0 the count and checkbox show,
        // else the get-coupon entry does.
        if (expressMode == ExpressNormal) {
            if (userDolls.couponCount > 0) {
                tvLeftCoupon.setText(String.format("（有%d张可用）", userDolls.couponCount));
                showView(tvLeftCoupon, cbCoupon);
                hideView(vCoupon);
            } else {
                hideView(tvLeftCoupon, cbCoupon);
                showView(vCoupon);
            }
            tvUsecoupon.setText("使用包邮券");
        } else {
            hideView(tvLeftCoupon, cbCoupon, vCoupon);
            tvUsecoupon.setText("包邮券不可用");
        }
    }

    /**
     * True when any ticked doll has goodsType other than 0 and 1; rows with goodsType above 1 also
     * show the tv_free badge.
     */
    public boolean isFreeDoll(ArrayList<UserDollsEntity.Dolls> list) {
        boolean isFree = false;
        for (UserDollsEntity.Dolls dolls : list) {
            if (!dolls.isSelected()) continue;
            if (dolls.goodsType != 0 && dolls.goodsType != 1) {
                isFree = true;
            }
        }
        return isFree;
    }

    /**
     * Passes only orderId and type, so with FromNotice the list comes from the network.
     */
    public static void launch(Context context, String orderId, int type) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1002) {
            // 換貨了，把原本勾選的狀態帶回去
            api.getUserDolls(App.myAccount.data.user_id, 1, 20, 0).enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
                @Override
                public void onCallback(BaseEntity<UserDollsEntity> entity, int code) {
                    if (code > 0) {
                        for (UserDollsEntity.Dolls old : userDolls.list) {
                            if (old.isSelected()) {
                                for (UserDollsEntity.Dolls dolls : entity.data.list) {
                                    if (old.catchId.equals(dolls.catchId)) {
                                        dolls.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                        userDolls.list = entity.data.list;
                        dollAdapter.clear();
                        dollAdapter.addData(groupByKind(entity.data.list));
                        dollAdapter.setHasMore(false);
                        // Groups holding ticked dolls are registered as selected again and their
                        // selectCount recounted.
                        for (ExpandableGroup<DollKind, UserDollsEntity.Dolls> group : dollAdapter.getData()) {
                            if (hasSelectedDoll(group)) {
                                dollAdapter.setSelectItem(group);
                                if (group.hasGroup()) {
                                    group.getGroup().setSelectCount(countSelected(group));
                                }
                            }
                        }
                        dollAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (requestCode == 0) {
            // Missing extras leave name, address or phone null, which submitOrder rejects.
            addressId = data.getIntExtra("addressID", 0);
            receiverName = data.getStringExtra("to_name");
            receiverAddr = data.getStringExtra("addr");
            receiverPhone = data.getStringExtra("phone");
            AddressEntity.DataBean.AddrsBean addrsBean = (AddressEntity.DataBean.AddrsBean) data.getSerializableExtra("addressbean");
            // Province, city and area keep their old values when no bean is returned.
            if (addrsBean != null) {
                province = addrsBean.getProvince();
                city = addrsBean.getCity();
                area = addrsBean.getArea();
            }
            selectedAddr = addrsBean;
            tvReceiveAddr.setText(APPUtils.getAddress(addrsBean));
            tvRealName.setText(receiverName);
            tvPhoneNumber.setText(receiverPhone);
            rlReceiveAddr.setVisibility(View.VISIBLE);
            tvInputReceiveAddr.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the same fields as the picker result; used for the server's default address.
     */
    private void applyAddress(AddressEntity.DataBean.AddrsBean address) {
        addressId = address.getId();
        receiverName = address.getToname();
        receiverAddr = address.getAddr();
        receiverPhone = address.getPhone();
        province = address.getProvince();
        city = address.getCity();
        area = address.getArea();
        selectedAddr = address;
        tvReceiveAddr.setText(APPUtils.getAddress(address));
        tvRealName.setText(receiverName);
        tvPhoneNumber.setText(receiverPhone);
        rlReceiveAddr.setVisibility(View.VISIBLE);
        tvInputReceiveAddr.setVisibility(View.GONE);
    }

    /**
     * isDilog is true only when re-entered from the blind-box prompt and skips the confirm dialog,
     * except for coin postage, which asks every time.
     */
    private void submitOrder(boolean isDilog) {
        // The address is checked, then the selection, before any dialog opens.
        if (TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverPhone) || TextUtils.isEmpty(receiverAddr)) {
            ToastUtil.showToast(this, getString(R.string.please_select_addr));
            return;
        }
        List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> selected = dollAdapter.getSelectItems();
        if (selected.isEmpty()) {
            ToastUtil.showToast(this, "请先选择一个娃娃");
            return;
        }
        // Prompts on the first selected blind group (dollType 1) not yet complete: 5 owned, suit
        // 3, 2 ticked prompts, and so do 2 owned, suit 3, 1 ticked; 2 owned with both ticked
        // passes.
        if (!dialogShown) {
            for (ExpandableGroup<DollKind, UserDollsEntity.Dolls> group : selected) {
                if (group.hasGroup() && group.getGroup().getDollType() == 1) {
                    DollKind kind = group.getGroup();
                    // 数量够一套但未选满一套，或数量不足一套且未全部选中
                    if (kind.getCount() >= kind.getSuitCount() && kind.getSelectCount() < kind.getSuitCount() ||
                            kind.getCount() < kind.getSuitCount() && kind.getSelectCount() < kind.getCount()) {
                        dialogShown = true;
                        MessageDialog.newInstanceWithLayout(R.layout.dialog_apply_goods)
                                .setTitle("盲盒商品一起提交，更容易组成一套哦，是否继续选择？")
                                .setButtonTexts("不选择了，立即申请发货", "继续选择")
                                .setNegativeListener(v -> submitFromDialog(v) )
                                .show(getSupportFragmentManager(), null);
                        return;
                    }
                }
            }
        }

        // Normal mode is free by count, else uses an active coupon, else sends cash to payment and
        // coins to a confirm naming the price. Other modes ignore coupons: cash is free only when
        // every selected group is free, and coin postage asks to confirm the charge.
        if (expressMode == ExpressNormal) {
            if (!isFreeWithCount()) {
                if (isCouponApplied()) {
                    submitWithConfirm(false, true, null, isDilog);
                } else if (payType == 2) {
                    checkPostageTip();
                } else {
                    submitWithConfirm(false, false, "是否确认扣除" + postagePrice + "金币提交发货申请？", false);
                }
            } else {
                submitWithConfirm(true, false, null, isDilog);
            }
        } else {
            if (payType == 2) {
                if (isAllFree()) {
                    submitWithConfirm(true, false, null, isDilog);
                } else {
                    checkPostageTip();
                }
            } else {
                submitWithConfirm(false, false, "是否确认扣除" + postagePrice + "金币提交发货申请？", false);
            }
        }
    }

    /**
     * Re-runs submitOrder with isDilog true; dialogShown is already set, so the prompt does not
     * return.
     */
    private void submitFromDialog(View v) {
        submitOrder(true);
    }

    /**
     * fee marks free postage and coupon a coupon use, both passed on to requestOrder; a null or
     * empty text falls back to the generic question.
     */
    private void submitWithConfirm(boolean fee, boolean coupon, String text, boolean isDialog) {
        if (isDialog) {
            requestOrder(fee, coupon);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            text = "是否确认提交发货申请？";
        }
        DialogUtils.showTwoBtnSimpleDialog(this, text, "取消", "确定", (dialog, which) -> {
            // which == 1 sends the request; the dialog is dismissed on either button.
            if (which == 1) {
                requestOrder(fee, coupon);
            }
            dialog.dismissDialog();
        });
    }

    /**
     * Needs a non-empty couponList as well as the ticked checkbox; couponCount alone does not
     * count.
     */
    private boolean isCouponApplied() {
        return userDolls.couponList.size() > 0 && cbCoupon.isActivated();
    }

    private void checkPostageTip() {
        // The stamp tip dialog shows unless the show_order_postage preference is false; only then
        // does this call go straight to payPostage.
        if ((boolean) SPUtils.get(this, "show_order_postage", true)) {
            DialogUtils.showStampTipDialog(this, returnBet);
        } else {
            payPostage();
        }
    }

    /**
     * Channel chosen last in the pay dialog.
     */
    private int payChannel = WXPAY;
    /**
     * Filled by EVENT_GET_MORDERID and the pay events in onEventMainThread; checkPayResult queries
     * this number.
     */
    private String payOrderNo = "";

    /**
     * Snapshots the ticked dolls and their catchIds, resets productId to expressId (a coin
     * purchase may have changed it), then opens the pay dialog with the postage price.
     */
    private void payPostage() {
        StringBuilder idsBuilder = new StringBuilder();
        selectedDolls.clear();
        for (UserDollsEntity.Dolls dolls : userDolls.list) {
            if (dolls.isSelected()) {
                selectedDolls.add(dolls);
                idsBuilder.append(dolls.catchId).append(",");
            }
        }
        orderCatchIds = idsBuilder.toString();
        productId = expressId;
        if ("huaweidevice.com".equals("apk.360.cn")) {
            String subject = getString(R.string.my_app_name);
            String extraParams = "";
            payPending = true;
            isDirectPay = false;
            FlavorHelper.payCoinPostage(CommitOrderActivity.this, expressId, subject, "postage", orderCatchIds, String.valueOf(addressId), extraParams);
        } else {
            // isDirectPay false makes checkPayResult finish the submit through handleSetAddress.
            payPending = true;
            isDirectPay = false;
            String priceText = postagePrice;
            showPayDialog(null, priceText, getString(R.string.order_info, priceText));
        }
    }

    private void showPayDialog(String title, String priceText, String body) {
        // Choices 0 and 1 send the same expressId, catchIds, addressId, direct flag and productId
        // through webPayAgent; the result is handled in onEventMainThread, not here.
        DialogUtils.showPayPostage(CommitOrderActivity.this, title, priceText, body, new DialogUtils.SelectListener() {
            @Override
            public void onSelected(EasyDialog pDialog, int which) {
                // 选择支付方式
                if (which == 0) {
                    payChannel = WXPAY;
                    webPayAgent.payExpressWx(expressId, orderCatchIds, addressId, isDirectPay, productId);
                } else if (which == 1) {
                    payChannel = ALIPAY;
                    webPayAgent.payExpressAli(expressId, orderCatchIds, addressId, isDirectPay, productId);
                }
                pDialog.toggleDialog();
            }
        });
    }

    /**
     * Ticked dolls from the last payPostage or requestOrder; handleSetAddress stamps them and
     * markMessagesRead reads them.
     */
    private ArrayList<UserDollsEntity.Dolls> selectedDolls = new ArrayList<>();

    /**
     * Free when the ticked total reaches dollAmount: 2 in one group plus 1 in another makes 3 and
     * meets dollAmount 3. Below that, free only if every selected group's first doll has
     * freeExpress. No selection is never free.
     */
    private boolean isFreeWithCount() {
        List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> checked = dollAdapter.getSelectItems();
        if (checked.isEmpty()) return false;
        int totalCount = countSelectedAll(checked);
        if (totalCount >= dollAmount) {
            return true;
        }
        for (ExpandableGroup<DollKind, UserDollsEntity.Dolls> g : checked) {
            // Only the first child is checked; a group's dolls share one dollId.
            if (!g.getChildren().get(0).freeExpress()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断所选娃娃是否都支持包邮
     */
    private boolean isAllFree() {
        // No count rule here, unlike isFreeWithCount; used outside normal mode.
        List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> selected = dollAdapter.getSelectItems();
        if (selected.isEmpty()) return false;
        for (ExpandableGroup<DollKind, UserDollsEntity.Dolls> g : selected) {
            if (!g.getChildren().get(0).freeExpress()) {
                return false;
            }
        }
        return true;
    }

    private int countSelected(ExpandableGroup<DollKind, UserDollsEntity.Dolls> group) {
        int count = 0;
        for (UserDollsEntity.Dolls doll : group.getChildren()) {
            if (doll.isSelected()) ++count;
        }
        return count;
    }

    /**
     * Counts ticked dolls across groups, not groups.
     */
    private int countSelectedAll(List<ExpandableGroup<DollKind, UserDollsEntity.Dolls>> group) {
        int count = 0;
        for (ExpandableGroup<DollKind, UserDollsEntity.Dolls> g : group) {
            count += countSelected(g);
        }
        return count;
    }


    private void requestOrder(boolean fee, boolean coupon) {
        useCoupon = coupon;
        // Postage counts as free with either flag.
        freePostage = fee | coupon;
        showLoadingProgress();
        StringBuilder idsBuilder = new StringBuilder();
        selectedDolls.clear();
        for (UserDollsEntity.Dolls dolls : userDolls.list) {
            if (dolls.isSelected()) {
                selectedDolls.add(dolls);
                // The request joins orderIds, not catchIds, each followed by a comma.
                idsBuilder.append(dolls.orderId).append(",");
            }
        }
        // 使用包邮券时传第一张券
        int couponId = !fee && coupon ? userDolls.couponList.get(0) : 0;
        // Removes the province, city and area prefix from the stored address, since those go as
        // separate fields; without a bean the shown address text is sent.
        String addrText = selectedAddr != null ?
                selectedAddr.getAddr().replace(
                        selectedAddr.getProvince() + selectedAddr.getCity() + selectedAddr.getArea(), "") :
                tvReceiveAddr.getText().toString();
        presenter.requestSetAddress(App.myAccount.data.sid, idsBuilder.toString(), receiverName, receiverPhone,
                addrText, province, city, area, null, couponId, findExpressId());
    }

    /**
     * Normal mode takes the first non-SF config and Fast the first SF one, e.g. [YTO id 5, SF id
     * 8] gives 5 or 8. With several configs the one chosen in the dialog (or the default) is used.
     * Returns 0 when none match.
     */
    private int findExpressId() {
        // With several configs the id chosen in applyOrderData or ExpressDialog is used as is.
        if (expressType == ExpressMultiple) {
            return Integer.parseInt(expressId);
        }
        for (ExpressEntity e : userDolls.expressConfList) {
            if (expressMode == ExpressNormal && !"SF".equalsIgnoreCase(e.getPostname())) {
                return e.getId();
            }
            if (expressMode == ExpressFast && "SF".equalsIgnoreCase(e.getPostname())) {
                return e.getId();
            }
        }
        return 0;
    }

    private void autoSelectCoupon() {
        // 只有一个娃娃且不包邮时，自动勾选包邮券
        if (userDolls.list.size() == 1 && !userDolls.list.get(0).freeExpress() && expressMode != ExpressFast && userDolls.couponCount > 0) {
            cbCoupon.setActivated(true);
            refreshTotalFee();
        }
    }

    /**
     * Sets isClick asynchronously on every stored Message whose orderid matches.
     */
    private void markMessageClicked(String orderId) {
        ContentValues values = new ContentValues();
        values.put("isClick", true);
        LitePal.updateAllAsync(Message.class, values, "orderid = ?", orderId);
    }

    @Override
    public void handleSetAddress(OrderEntity orderEntity) {
        // Marks the submitted dolls' messages as clicked off the main thread.
        AppExecutors.diskIO().execute(() -> markMessagesRead());
        // From a notice the caller only gets IS_FINISH true; no event or result screen follows.
        if (sourceType == FromNotice) {
            Intent intent = new Intent();
            intent.putExtra(IS_FINISH, true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Stamps the submitted dolls with address and submit data; sendMoney is 0 when free,
        // otherwise the parsed postage, e.g. "8.5" gives 8.5.
        for (UserDollsEntity.Dolls dolls : selectedDolls) {
            dolls.finished = 1;
            dolls.addr = receiverAddr;
            dolls.province = province;
            dolls.city = city;
            dolls.area = area;
            dolls.phone = receiverPhone;
            dolls.toname = receiverName;
            dolls.submitId = orderEntity.submitId;
            dolls.addrTime = orderEntity.addrTime;
            dolls.sendMoney = freePostage ? 0 : Double.parseDouble(postagePrice);
        }
        // The event carries a copy of the list, and couponCount 1 reports one spent coupon.
        ArrayList<UserDollsEntity.Dolls> list = new ArrayList<>();
        list.addAll(selectedDolls);
        UserDollsEntity userDollsEntity = new UserDollsEntity();
        userDollsEntity.list = list;
        if (useCoupon) {
            userDollsEntity.couponCount = 1;// 使用过一张优惠劵
        }
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_COMMIt, userDollsEntity));

        // The result screen gets selectedDolls itself, with price -1 when a coupon was used.
        UserDollsEntity entity = new UserDollsEntity();
        entity.list = selectedDolls;
        entity.dollAmount = dollAmount;
        entity.price = useCoupon ? "-1" : postagePrice;
        entity.isRmb = orderEntity.isRmb;
        Intent intent = new Intent(CommitOrderActivity.this, CheckDollsActivity.class);
        intent.putExtra(TYPE, FromDolls);
        intent.putExtra("dolls", entity);
        CommitOrderActivity.this.startActivity(intent);
        finish();
    }

    /**
     * Runs on the disk executor with a blocking updateAll per ticked doll, matched by orderId.
     */
    private void markMessagesRead() {
        for (UserDollsEntity.Dolls item : selectedDolls) {
            ContentValues values = new ContentValues();
            values.put("isClick", true);
            LitePal.updateAll(Message.class, values, "orderid = ?", item.orderId);
        }
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    /**
     * 2001 shows a failure toast. The success and the two flavor pay events verify through
     * checkPayResult, the last two after setting payOrderNo. EVENT_GET_MORDERID only records the
     * number for a later check.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 2001) {
            ToastUtil.showToast(this, "订单支付失败");
        } else if (event.what == MyConstants.EVENT_ALIPAY_SUCCESS) {
            checkPayResult();
        } else if (event.what == MyConstants.EVENT_ADDR_CLEARD) {
            Integer addrId = (Integer) event.obj;
            // Ignores clears of other addresses; addrId is unboxed for the id comparison.
            if (selectedAddr == null || selectedAddr.getId() != addrId) return;
            // 清除当前选中的地址
            tvInputReceiveAddr.setVisibility(View.VISIBLE);
            rlReceiveAddr.setVisibility(View.GONE);
            // Clearing receiverAddr is enough for submitOrder to demand a new address.
            receiverAddr = "";
        } else if (event.what == MyConstants.EVENT_GET_MORDERID) {
            this.payOrderNo = (String) event.obj;
        } else if (event.what == MyConstants.EVENT_HUAWEI_PAY) {
            payOrderNo = (String) event.obj;
            checkPayResult();
        } else if (event.what == MyConstants.EVENT_HUAWEI_PAY_POSTAGE) {
            payOrderNo = (String) event.obj;
            checkPayResult();
        }
    }

    public void onEventMainThread(EventTypes.WeiXinPaySuccess successfully) {
        // This event carries no order number, so the check uses payOrderNo as recorded earlier.
        checkPayResult();
    }

    private void loadAnnouncement() {
        // Requests bulletins for App.platForm; a failed request leaves the bar as the cache drew
        // it.
        App.gamehallRetrofit.create(DollService.class).reqAnnounce(App.platForm).enqueue(new Tcallback<BaseEntity<Announcement>>() {
            @Override
            public void onCallback(BaseEntity<Announcement> entity, int code) {
                if (code > -1) {
                    // The bar is hidden when no bulletin targets this page; a changed one is stored
                    // globally and shown.
                    Announcement.Bulletin netBulletin = Announcement.getAnnounce(
                            "app://submitOrderPage", entity.data.getBulletinList());
                    if (netBulletin != null) {
                        Announcement.Bulletin localBulletin = Announcement.getAnnounce(
                                "app://submitOrderPage", MyContext.announcement);
                        // Unchanged content is not redrawn.
                        if (localBulletin == null ||
                                !TextUtils.equals(localBulletin.getContent(), netBulletin.getContent())) {
                            MyContext.announcement = entity.data.getBulletinList();
                            showAnnouncement();
                        }
                    } else {
                        vAnnounce.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 把申请发货页面的公告显示出来
     */
    private void showAnnouncement() {
        if (APPUtils.isListEmpty(MyContext.announcement)) return;
        for (Announcement.Bulletin item : MyContext.announcement) {
            if ("app://submitOrderPage".equals(item.getPage())) {
                vAnnounce.setVisibility(View.VISIBLE);
                tvAnnounce.setText(item.getTitle() + "：" + item.getContent());
                tvAnnounce.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                return;
            }
        }
    }

    @OnClick({R.id.rl_receive_info, R.id.tv_order_commit, R.id.bn_coupon, R.id.bn_choose_express,
            R.id.tv_rmb, R.id.v, R.id.iv_problem, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_choose_express:
                // The chooser opens only with several configs. Confirming copies the chosen mode,
                // index, ids, pay type, price and free-count, then refreshCouponView redraws fees
                // and clears any coupon tick.
                if (expressType == ExpressMultiple) {
                    final ExpressDialog expressDialog = ExpressDialog.newInstance(userDolls.expressConfList, expressMode, expressIndex);
                    expressDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expressMode = expressDialog.getExpressType();
                            expressIndex = expressDialog.getSelectedIndex();
                            expressId = String.valueOf(expressDialog.getExpressId());
                            productId = String.valueOf(expressDialog.getExpressId());
                            payType = expressDialog.getPayType();
                            postagePrice = expressDialog.getPrice();
                            dollAmount = expressDialog.getDollAmount();
                            refreshCouponView();
                        }
                    }).show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.bn_coupon:
                // With coupons the checkbox toggles and fees are redrawn; otherwise the
                // fetch-coupon dialog opens.
                if (userDolls != null && userDolls.couponCount > 0) {
                    cbCoupon.setActivated(!cbCoupon.isActivated());
                    refreshTotalFee();
                } else {
                    FetchCouponDialog.newInstance().show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_problem:
                if (popupWindow != null) {
                    // The x offset -popupWidth + icon width - 12dp puts the popup's right edge
                    // 12dp left of the icon's, e.g. popup 200px, icon 40px, 12dp = 36px gives
                    // -196; y lifts it 10dp.
                    popupWindow.showAsDropDown(ivProblem, -popupWidth + ivProblem.getWidth() -
                            DensityUtil.dip2px(this, 12.0F), -DensityUtil.dip2px(this, 10.0F));
                }
                break;
            case R.id.rl_receive_info:
                Intent intent = new Intent(CommitOrderActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", OrderAddrManagementActivity.ENTER_SELECT);
                // Request code 0 is handled by the address branch of onActivityResult.
                startActivityForResult(intent, 0);
                break;
            // The price label and the commit button both start a normal submit.
            case R.id.tv_rmb:
            case R.id.tv_order_commit:
                payPending = false;
                submitOrder(false);
                break;
            case R.id.v:// pay the coin
                currencyType = "coin";
                payPending = false;
                // Needs purchaseItem to be non-null. The postage payment sets productId back.
                productId = purchaseItem.productId;
                if ("huaweidevice.com".equals("apk.360.cn")) {
                    String subject = getString(R.string.my_app_name);
                    String extraParams = "";
                    payPending = true;
                    isDirectPay = true;
                    FlavorHelper.payCoin(CommitOrderActivity.this, productId, subject, "coin", extraParams);
                } else {
                    payRechargeCoin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * isDirectPay true makes checkPayResult show the success dialog and reload dolls instead of
     * finishing the submit.
     */
    private void payRechargeCoin() {
        payPending = true;
        isDirectPay = true;
        String title = getString(R.string.change_lebi);
        String priceText = purchaseItem.rmb;
        String body = purchaseItem.desc;
        showPayDialog(title, priceText, body);
    }

    private void checkPayResult() {
        // Success needs a body with code 200 and data; otherwise the server msg or a generic
        // failure toast shows.
        App.retrofit.create(BuyCoinApi.class).queryOrder(App.myAccount.data.sid, payOrderNo).enqueue(new Callback<BaseEntity<OrderEntity>>() {
            @Override
            public void onResponse(Call<BaseEntity<OrderEntity>> call, Response<BaseEntity<OrderEntity>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().code == 200 && response.body().data != null) {
                        // Postage payment: the paid order completes the submit as a cash order
                        // with isRmb 1.
                        if (!isDirectPay) {
                            OrderEntity entity = response.body().data;
                            entity.isRmb = 1;
                            handleSetAddress(entity);
                        } else {
                            DialogUtils.showCoupon(CommitOrderActivity.this, getString(R.string.pay_postage_text));
                            // Coin purchase: reloads through userDollsCallback, which replaces the
                            // list, ticks the first doll again and re-runs applyOrderData.
                            api.getUserDolls(App.myAccount.data.user_id, 1, 20, 0).enqueue(userDollsCallback);
                        }
                    } else {
                        ToastUtil.showToast(CommitOrderActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(CommitOrderActivity.this, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<OrderEntity>> call, Throwable t) {
                ToastUtil.showToast(CommitOrderActivity.this, "请求失败");
            }
        });
    }

    /**
     * Required by DollsOrderContact.View; this screen does nothing with it.
     */
    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> dolls) {

    }
}
