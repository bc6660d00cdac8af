/*
 * Shows the signed-in user's caught dolls in a two-column paged grid under a profile header, with
 * a grid of recommended dolls and an empty-state view. loadData fetches the pages: onRefresh asks
 * for the first page and onLoadMoreRequested for the next. Each response replaces dollsEntity,
 * whose counters feed refreshHeader and refreshCount. dollsEntity also carries data to other
 * screens, since submitDolls and openDollDetail overwrite its list before putting it in an Intent.
 * EventBus messages keep the grid in step after orders are committed, and loadUserMedal fetches
 * the medal summary into the header separately.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainDolls;
import com.talrera.bean.MedalSumInfo;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.bean.WaWaListInfo;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.common.adapter.GridItemDecoration;
import com.talrera.module.common.adapter.GridSpanSizeLookup;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.main.CaughtDollRecommendAdapter;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListContract.WaWaListApi;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * 娃娃列表
 */
public class CaughtDollFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    /**
     * ButterKnife fills the bound views in onCreateView and clears them on unbind, so code that
     * may run after onDestroyView checks them for null.
     */
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_exchange)
    View tv_exchange;

    @BindView(R.id.bn_commit)
    View bn_commit;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.rl_info_title)
    RelativeLayout rlInfoTitle;

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    /**
     * Empty-state view: it is hidden at first and shown only when a load leaves the doll list
     * empty.
     */
    @BindView(R.id.v_empty)
    NestedScrollView v_empty;
    @BindView(R.id.rv_recommend_dolls)
    RecyclerView rvRecommend;
    /**
     * Item clicks on this adapter go to onItemClick, which reads recommendDolls by position, so
     * the field and the adapter data must be replaced together.
     */
    private CaughtDollRecommendAdapter recommendAdapter;
    private List<MainDolls> recommendDolls=new ArrayList<>();
    /**
     * 16 天的毫秒数
     */
    private final long expireMillis = 1382400000L;

    /**
     * Latest server snapshot of counts, coupons and a working list. A new object is used until the
     * first page arrives, and each successful load replaces it.
     */
    private UserDollsEntity dollsEntity;

    /**
     * Caught-doll grid adapter. It is created in onCreate, before any view exists, so onCreateView
     * can attach the header to it.
     */
    private RecyclerAdapter<UserDollsEntity.Dolls> dollsAdapter;

    private SimpleDateFormat dateFormat;

    /**
     * Header inflated in onCreateView and shown as the adapter's top view; refreshHeader reads its
     * children.
     */
    private View topView;

    /**
     * These views are cached by refreshHeader, so loadUserMedal can write to them only after a
     * header refresh has run.
     */
    private TextView tvMedalState;
    private ImageView ivMedal;

    public CaughtDollFragment() {
    }

    public static CaughtDollFragment newInstance() {
        Bundle args = new Bundle();

        CaughtDollFragment fragment = new CaughtDollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The medal summary is fetched again on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserMedal();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dollsEntity = new UserDollsEntity();
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Each cell shows the name, the image, or the launcher icon when no image URL is given,
        // plus the catch time, a status label, an expiry hint and an optional badge.
        dollsAdapter = new RecyclerAdapter<UserDollsEntity.Dolls>(getContext(), R.layout.item_user_dolls) {
            @Override
            protected void convert(RecyclerViewHolder holder, final UserDollsEntity.Dolls dolls) {
                holder.setText(R.id.tv_doll_name, dolls.dollName);
                ImageView ivPic = holder.getView(R.id.iv_doll_pic);
                if (!TextUtils.isEmpty(dolls.dollImage)) {
                    holder.setImageUrl(R.id.iv_doll_pic, dolls.dollImage);
                } else {
                    ImageUtil.loadImg(ivPic, com.talrera.voicebroadcast.R.drawable.app_launcher);
                }
                // catchTime is in seconds; the long literal makes the multiplication run in long
                // arithmetic.
                holder.setText(R.id.tv_date, dateFormat.format(new Date(dolls.catchTime * 1000L)));
                TextView tvStatus = holder.getView(R.id.tv_send_status);
                // Status text priority: exchanged for points, then not yet ordered, then the
                // server status. The expiry and status-6 checks below can still overwrite this.
                if (dolls.to_score > 0) {
                    tvStatus.setText(getString(R.string.has_exchange));
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.c_5E5E5E));
                } else if (dolls.finished == 0) {// 未发货
                    tvStatus.setText(R.string.unorder);
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.c_35B900));
                } else {
                    tvStatus.setText(UserDollsEntity.getStatusString(dolls.status));
                    tvStatus.setTextColor(UserDollsEntity.getStatusTextColor(getActivity(), dolls.status));
                }
                // The expiry hint shows only for unordered dolls that have not expired.
                holder.setVisible(R.id.tv_expire, dolls.finished == 0 && dolls.is_expire == 0);
                if (dolls.is_expire == 0) {// 有效及领取
                    holder.setText(R.id.tv_expire, DateUtils.formatExpireTime(dolls.catchTime));
                } else {
                    // An expired doll that was not exchanged shows the status text for -1 instead.
                    if (dolls.to_score == 0) {
                        tvStatus.setText(UserDollsEntity.getStatusString(-1));
                        tvStatus.setTextColor(UserDollsEntity.getStatusTextColor(getActivity(), -1));
                    }
                }
                // Status 6 overrides every earlier choice and hides the expiry hint.
                if(dolls.status==6){
                    holder.setVisible(R.id.tv_expire, false);
                    tvStatus.setText(getString(R.string.has_deduction));
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.c_5E5E5E));
                }
                // Opens the detail screen, passing this doll together with the group from
                // getSameStatusDolls.
                holder.setOnClickListener(v -> openDollDetail(dolls));

                ImageView iv_specal = holder.getView(R.id.iv_special);
                // supplementType 32 and 35 each pick a badge drawable; any other value hides the
                // badge.
                if (dolls.supplementType == 32) {
                    iv_specal.setVisibility(View.VISIBLE);

                    iv_specal.setImageResource(R.drawable.ww_wawa_biaoqian_kefubudan);

                } else if (dolls.supplementType == 35) {
                    iv_specal.setVisibility(View.VISIBLE);

                    iv_specal.setImageResource(R.drawable.ww_wawa_biaoqian_xieshanghuanhuo);

                } else {
                    holder.setVisible(R.id.iv_special, false);
                }
            }
        };
        // Load-more requests from the grid come back to onLoadMoreRequested.
        dollsAdapter.setOnLoadMoreListener(this);
        recommendAdapter=new CaughtDollRecommendAdapter(getContext(),R.layout.fr_mainwawa_item,recommendDolls);
        recommendAdapter.setOnItemClickListener(this);
        loadUserMedal();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the layout params come from the layout's own root.
        View view = inflater.inflate(R.layout.frag_caught_doll, null);
        // Registration is guarded because the view can be created again for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unbinder2 = ButterKnife.bind(this, view);
        // Inflated against the container but not attached, because the adapter adds it as its top
        // view.
        topView = inflater.inflate(R.layout.top_my_doll, container, false);
        dollsAdapter.setTopView(topView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is wrapped in a try, so a failure is only logged and the unbind below
        // still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unbinder2.unbind();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        RecyclerView recycle = rootView.findViewById(R.id.recycle);
        // The span lookup is built from the adapter and the two-column count, and is shared with
        // the item decoration so both agree on each item's span.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        GridSpanSizeLookup spanSizeLookup = new GridSpanSizeLookup(dollsAdapter, layoutManager.getSpanCount());
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recycle.setLayoutManager(layoutManager);
        v_empty.setVisibility(View.GONE);
        v_empty.findViewById(R.id.bn_jump).setOnClickListener(this::onJumpClick);
        recycle.addItemDecoration(new GridItemDecoration(APPUtils.getWidth(getContext(), 4),
                APPUtils.getWidth(getContext(), 4), 0, APPUtils.getWidth(getContext(), 5), spanSizeLookup));

        bn_commit.setOnClickListener(this::onCommitClick);

        // Opens the points-exchange screen with the dolls that are still eligible.
        tv_exchange.setOnClickListener(this::bindRefreshLayout);

        recycle.setAdapter(dollsAdapter);

        // Runs once with the empty placeholder entity, so the buttons stay hidden until real
        // counts arrive.
        refreshCount();

        // Vertical scrolling is turned off so the recommend grid scrolls with its enclosing view
        // instead of on its own.
        MainGridLayoutManager layoutManager2 = new MainGridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvRecommend.setLayoutManager(layoutManager2);
        rvRecommend.setAdapter(recommendAdapter);
        // The header and recommendations need a host activity, so they are skipped when the
        // fragment is detached.
        if (getActivity() == null) return;

        refreshHeader();

        loadRecommend();
    }

    private void onJumpClick(View v) {

        // Inside HomeActivity the button switches to its first tab; elsewhere (MyDollActivity) it opens it.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTab(0);
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("pos", 0));
        }
    }

    private void onCommitClick(View v) {
        submitDolls(true);
    }

    private void bindRefreshLayout(View v) {
        submitDolls(false);
    }

    /**
     * Fills the header from App.myAccount and the current dollsEntity.count, and caches the medal
     * views for loadUserMedal.
     */
    private void refreshHeader() {
        if (getActivity() == null) return;
        ImageView ivAvatar = topView.findViewById(R.id.iv_avatar);
        ImageUtil.loadInto(getContext(), App.myAccount.data.avatar, ivAvatar);

        TextView tvName = topView.findViewById(R.id.tv_name);
        tvName.setText(App.myAccount.data.nick);

        TextView tvCount = topView.findViewById(R.id.tv_top_count);
        tvCount.setText(Html.fromHtml(getString(R.string.doll_total_count, dollsEntity.count)));

        tvMedalState = topView.findViewById(R.id.tv_medal_state);
        tvMedalState.setText(App.myAccount.data.getMedalCount());
        ivMedal = topView.findViewById(R.id.iv_medal);

        topView.findViewById(R.id.bn_medal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.startActivity(getContext(), MedalActivity.class);
            }
        });
    }

    /**
     * Click on a recommended doll: it looks up the rooms for that doll and either goes straight
     * into a single room or opens the room list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        try {
            ((BaseActivity) getActivity()).showLoadingProgress();
            WaWaListApi service = App.retrofit.create(WaWaListApi.class);
            // Requests page 1 with 10 rooms for the clicked doll; the position is read again
            // inside the callback.
            service.getWaWaList(App.myAccount.data.sid, 1, 10, recommendDolls.get(position).getDollId())
                    .enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<WaWaListBaseData>>() {
                        @Override
                        public void onCallback(BaseEntity<WaWaListBaseData> baseEntity, int id) {
                            try {
                                ((BaseActivity) getActivity()).dismissLoadingProgress();

                                if (baseEntity.data.getRooms() != null) {
                                    // Exactly one room opens its live room directly unless its
                                    // status is 2, which only shows a toast. Zero rooms, several
                                    // rooms or a null list open the list screen instead.
                                    if (baseEntity.data.getRooms().size() == 1) {
                                        WaWaListInfo info = baseEntity.data.getRooms().get(0);
                                        if (info.getStatus() == 2) {
                                            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.ww_weixiu_tip));
                                        } else {
                                            WaWaLiveRoomActivity.start(getActivity(), baseEntity.data.getRooms().get(0));
                                        }
                                    } else {
                                        WaWaListActivity.start(getActivity(), recommendDolls.get(position).getDollId());//执行跳转
                                    }
                                } else {
                                    WaWaListActivity.start(getActivity(), recommendDolls.get(position).getDollId());//执行跳转
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载推荐列表
     */
    private void loadRecommend() {
        // Recommendations load once per view creation. In both outcomes the main list is shown or
        // hidden from the doll list's emptiness.
        getApi2().reqRecommend().enqueue(new Tcallback() {

            @Override
            public void onCallback(Object data, int extra) {
                a((BaseEntity<RrcommedDollEntity>) data, extra);
            }

            public void a(BaseEntity<RrcommedDollEntity> data, int extra) {
                // A negative extra means the request failed, so the previous recommendations stay.
                if (extra > -1) {
                    // The field is reassigned as well as the adapter data, because onItemClick
                    // looks up dolls through this field.
                    recommendDolls=data.data.getDolls();
                    recommendAdapter.setNewData(recommendDolls);
                    recommendAdapter.notifyDataSetChanged();
                    if (swipe != null) {
                        swipe.setVisibility(dollsAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                } else {
                    if (swipe != null) {
                        swipe.setVisibility(dollsAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }
    /**
     * Shows the order and exchange buttons from the pending counts and announces the total through
     * EventBus.
     */
    private void refreshCount() {
        // This can run from a delayed callback after the views are unbound, when these fields are
        // null.
        if (bn_commit == null || tv_exchange == null || tvCount == null) {
            return;
        }
        // Example: noSubmitCount 0 hides the order button; noToScoreCount 3 shows the exchange
        // button.
        bn_commit.setVisibility(dollsEntity.noSubmitCount > 0 ? View.VISIBLE : View.GONE);
        tv_exchange.setVisibility(dollsEntity.noToScoreCount > 0 ? View.VISIBLE : View.GONE);
        tvCount.setText(Html.fromHtml(getString(R.string.doll_catch_count, dollsEntity.count,
                dollsEntity.noSubmitCount)));
        // Other screens learn the caught-doll total from this EVENT_DOLL_COUNT event.
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_DOLL_COUNT, dollsEntity.count));
    }

    /**
     * 提交
     */
    private void submitDolls(boolean fromOrder) {
        // Only the pages loaded so far are scanned, so eligible dolls on pages not yet loaded are
        // left out.
        List<UserDollsEntity.Dolls> dolls = dollsAdapter.getData();
        ArrayList<UserDollsEntity.Dolls> noSubmitDolls = new ArrayList<>();
        for (UserDollsEntity.Dolls doll : dolls) {
            // Eligible means not expired, not yet ordered and not yet exchanged for points.
            if (doll.is_expire == 0 && doll.finished == 0 && doll.to_score == 0) {
                noSubmitDolls.add(doll);
            }
        }
        // This overwrites the shared working list, which is what the next screen receives.
        dollsEntity.list = noSubmitDolls;
        if (fromOrder) {
            toCommitOrder();
        } else {
            Intent intent = new Intent(getContext(), ConvertCreaditActivity.class);
            intent.putExtra("dolls", dollsEntity);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is set to false before loading so the adapter appends the next page instead of
        // replacing the list.
        dollsAdapter.setRefresh(false);
        loadData();
    }

    private void openDollDetail(UserDollsEntity.Dolls doll) {
        Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
        // The detail screen receives the clicked doll plus its same-status group, carried in
        // dollsEntity.list.
        dollsEntity.list = getSameStatusDolls(doll);
        intent.putExtra("dolls", dollsEntity);
        intent.putExtra("doll", doll);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void toCommitOrder() {
        Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
        intent.putExtra("dolls", dollsEntity);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Groups dolls the detail screen can page through together. An expired doll travels alone. An
     * ordered doll (finished > 0) groups with loaded dolls that have the same finished, status and
     * submitId. An unordered doll groups with those that have the same finished, status and
     * is_expire. Example: finished 1, status 2, submitId "A" gathers every loaded doll with those
     * three values.
     */
    private ArrayList<UserDollsEntity.Dolls> getSameStatusDolls(UserDollsEntity.Dolls doll) {
        ArrayList<UserDollsEntity.Dolls> dolls = new ArrayList<>();
        if (doll.is_expire > 0) {// 娃娃失效，只带当前这一个
            dolls.add(doll);
        } else {
            for (UserDollsEntity.Dolls item : dollsAdapter.getData()) {
                if (item.finished == doll.finished && item.status == doll.status) {
                    // doll.submitId is dereferenced here, so an ordered doll needs a non-null
                    // submitId.
                    if (doll.finished > 0 && doll.submitId.equals(item.submitId)) {
                        dolls.add(item);
                    } else if (doll.finished == 0 && item.is_expire == doll.is_expire) {
                        dolls.add(item);
                    }
                }
            }
        }
        return dolls;
    }

    @Override
    protected void loadData() {
        // The page number and size come from the adapter, which tracks paging and whether this
        // load is a refresh.
        getApi2().reqUserDolls(App.myAccount.data.user_id, dollsAdapter.getNextPage(), dollsAdapter.getPageSize())
                .enqueue(new Tcallback(this) {
                    @Override
                    public void onCallback(Object data, int extra) {
                        a((BaseEntity<UserDollsEntity>) data, extra);
                    }

                    public void a(BaseEntity<UserDollsEntity> data, int extra) {
                        // The refresh or load-more spinner stops before the result is looked at,
                        // so it stops on failure too.
                        finishLoad();
                        if (extra > -1) {
                            // Replaced at once, before the delayed UI update, so counts and the
                            // header use the new snapshot.
                            dollsEntity = data.data;

                            // The UI update waits 300 ms, and each later step checks getActivity
                            // again because the fragment may detach during the wait.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;

                                    refreshHeader();

                                    refreshCount();

                                    ArrayList<UserDollsEntity.Dolls> dolls = data.data.list;

                                    if (bottomLayout != null) {
                                        // The bottom bar hides only when the first page comes back
                                        // empty; getNextPage is read before onLoadSuccess advances
                                        // it.
                                        if (dolls.size() == 0 && dollsAdapter.getNextPage() == 1 && getActivity() != null) {
                                            bottomLayout.setVisibility(View.GONE);
                                        } else {
                                            bottomLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The adapter either replaces or appends this page, depending
                                    // on the refresh flag set by onRefresh or onLoadMoreRequested.
                                    dollsAdapter.onLoadSuccess(dolls);

                                    if (getActivity() == null) return;

                                    if (v_empty != null) {
                                        v_empty.setVisibility(dollsAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                                    }

                                    if (getActivity() == null) return;

                                    if (swipe != null) {
                                        swipe.setVisibility(dollsAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                                    }
                            }
                            },300);
                        } else {
                            // On failure the adapter reports the error and the previous list
                            // stays.
                            dollsAdapter.onLoadError();
                        }
                    }
                });

    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // EVENT_ORDER_FLUSH reloads from the first page. EVENT_ORDER_COMMIt patches the committed
        // dolls in place without a reload.
        if (event.what == MyConstants.EVENT_ORDER_FLUSH) {
            onRefresh(swipe);
        } else if (event.what == MyConstants.EVENT_ORDER_COMMIt) {
            // The committed snapshot travels in event.obj; a missing snapshot or list ends the
            // handling.
            UserDollsEntity commit = (UserDollsEntity) event.obj;
            if (commit == null || commit.list == null) return;
            // A commit that used coupons drops the first stored coupon.
            if (commit.couponCount > 0 && !APPUtils.isListEmpty(dollsEntity.couponList)) {
                dollsEntity.couponList.remove(0);
            }
            // The pending count is clamped at zero. Example: 3 pending and 5 committed gives
            // max(0, -2) = 0.
            dollsEntity.noSubmitCount = Math.max(0, dollsEntity.noSubmitCount - commit.list.size());
            refreshCount();

            List<UserDollsEntity.Dolls> commitedDolls = commit.list;
            try {
                // For each unordered row, every declared field is copied from the committed doll
                // with the same orderId.
                Field[] fields = UserDollsEntity.Dolls.class.getDeclaredFields();
                for (UserDollsEntity.Dolls data : dollsAdapter.getData()) {
                    if (data.finished > 0) continue;
                    // The event's own list is scanned and matched entries are removed from it, so
                    // each committed doll updates at most one row.
                    ListIterator<UserDollsEntity.Dolls> iterator = commitedDolls.listIterator();
                    while (iterator.hasNext()) {
                        UserDollsEntity.Dolls next = iterator.next();
                        if (TextUtils.equals(data.orderId, next.orderId)) {
                            for (Field field : fields) {
                                field.set(data, field.get(next));// 字段赋值
                            }
                            // After a match the search stops and moves on to the next grid row.
                            iterator.remove();
                            break;
                        }
                    }
                }
                dollsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh is set to true before loading so the adapter starts again from the first page.
        dollsAdapter.setRefresh(true);
        loadData();
    }

    private void loadUserMedal() {
        // The medal summary comes from a separate service, keyed by the current sid and uid.
        App.gamehallRetrofit.create(DollService.class).getUserMedal(Account.curSid(), Account.curUid())
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int extra) {
                        a((BaseEntity<MedalSumInfo>) data, extra);
                    }

                    public void a(BaseEntity<MedalSumInfo> data, int extra) {
                        // Only extra 200 with data counts as success here, unlike the extra > -1
                        // check in the other callbacks.
                        if (extra == 200 && data != null && data.data != null) {
                            MedalSumInfo medalSumInfo = data.data;
                            App.myAccount.data.setMedalCount(medalSumInfo.userLightMedalNum, medalSumInfo.totalMedalNum);
                            // The account keeps the counts, which refreshHeader shows again after each load.
                            tvMedalState.setText(medalSumInfo.userLightMedalNum + "/" + medalSumInfo.totalMedalNum);
                            // An empty medalImg shows the bundled default medal drawable.
                            if (TextUtils.isEmpty(medalSumInfo.medalImg)) {
                                ivMedal.setImageResource(R.drawable.xzg_morenxunzhang);
                            } else {
                                ImageUtil.loadImg(ivMedal, medalSumInfo.medalImg);
                            }
                        }
                    }
                });

    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder2;
}
