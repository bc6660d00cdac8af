/*
 * Cash-detail screen: the activity only places CashDetailListFragment into R.id.container. The
 * fragment shows a paged list of cash bills, 20 per page, in a RecyclerView inside the refresh
 * layout. It loads them from App.economicRetrofit using the session id and the adapter's next
 * page. A pull refresh marks the adapter with setRefresh(true) before loading, and load-more uses
 * setRefresh(false). Each result reaches the adapter as a success or an error and then ends the
 * refresh. An empty-state view is set on the adapter, and its bn_go button opens a web page once
 * the invitation-switch request returns a URL.
 */
package com.talrera.module.cash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.bean.CashBill;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.inviteqrcode.api.InvitationApi;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 现金明细
 */
public class CashDetailActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.act_cash_detail;
    }

    @Override
    protected void initData() {
        // replace swaps out any fragment already in the container instead of stacking a second
        // list on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new CashDetailListFragment())
                .commit();
    }

    public static class CashDetailListFragment extends BaseRefreshFragment implements OnLoadMoreListener {

        private RecyclerAdapter<CashBill.Bean> adapter;
        /**
         * dateline is in seconds; convert multiplies it by 1000 because Date takes milliseconds.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * Indexed by the bill's status code, covering 0 to 9; getStatusText maps any other code to
         * index 0.
         */
        private String[] statusTexts = new String[]{"待审核", "审核驳回", "发放成功", "发放失败", "发放中", "用户未领取", "审核通过", "审批驳回", "审批通过财务驳回","过期扣除"};
        /**
         * Indexed by the bill's type, covering 0 to 5; the %s receives the cash amount.
         */
        private String[] cashTexts = new String[]{"%s元", "支付宝红包提现%s元", "兑换金币%s元", "师徒奖励%s元", "无门槛充值券%s元", "过期"};
        View emptyView2;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            adapter = new RecyclerAdapter<CashBill.Bean>(getContext(), R.layout.list_cash_detail) {
                @Override
                protected void convert(RecyclerViewHolder holder, CashBill.Bean item) {
                    // A type past the end is rewritten to 1 on the item itself, so the fallback
                    // persists for later binds. For example, type 7 is shown with the entry at
                    // index 1.
                    if (item.getType() >= cashTexts.length) {
                        item.setType(1);
                    }
                    holder.setText(R.id.tv_title, String.format(cashTexts[item.getType()], item.getCash()));
                    holder.setText(R.id.tv_date, dateFormat.format(
                            new Date(item.getDateline() * 1000L)));
                    // Only type 3 gets a plus sign; every other type gets a minus. For example,
                    // type 3 with cash 5 shows +5元.
                    holder.setText(R.id.tv_amount, (item.getType() == 3 ? "+":"-") + item.getCash() + "元");

                    // The activated state is set for every status except 2.
                    holder.getView(R.id.tv_status).setActivated(item.getStatus() != 2);
                    holder.setText(R.id.tv_status, getStatusText(item.getStatus()));

                    // The divider is hidden when the item's index is at or past getItemCount()
                    // minus 1. For example, with a count of 20, the item at index 19 has no
                    // divider.
                    holder.getView(R.id.divider).setVisibility(getItemIndex(item) >= getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            // This size is also sent as the page size in reqCashDetail.
            adapter.setPageSize(20);
            adapter.setOnLoadMoreListener(this);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated with container only for layout params, not attached. It is kept in
            // emptyView2 so loadInvitationSwitch can wire its button later.
            emptyView2 = inflater.inflate(R.layout.empty_cash_detail, container, false);
            adapter.setEmptyView(emptyView2);

            // BaseDollFragment.onCreateView is bypassed, so no ButterKnife binding happens and
            // onDestroyView skips unbinding. The root of simple_refresh must be a
            // SmartRefreshLayout or contain id swipe, as bindRefreshLayout requires.
            return inflater.inflate(R.layout.simple_refresh, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // simple_refresh must contain a RecyclerView with id recycle, or the next line throws.
            RecyclerView rv = view.findViewById(R.id.recycle);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);

            loadInvitationSwitch();
        }

        @Override
        protected void loadData() {
            // Builds a service from App.economicRetrofit on each call instead of using getApi2's
            // cached one.
            DollService service = App.economicRetrofit.create(DollService.class);
            service.reqCashDetail(App.myAccount.data.sid, adapter.getNextPage(), adapter.getPageSize())
                    .enqueue(new Tcallback<BaseEntity<CashBill>>() {
                        @Override
                        public void onCallback(BaseEntity<CashBill> response, int code) {
                            // A positive code requires response.data to be non-null. Either way
                            // finishLoad follows, which stops the header and sets dataLoaded, so a
                            // recreated view does not auto refresh again.
                            if (code > 0) {
                                adapter.onLoadSuccess(response.data.getList());
                            } else {
                                adapter.onLoadError();
                            }
                            finishLoad();
                        }
                    });
        }

        @Override
        public void onLoadMoreRequested() {
            // Load-more reuses loadData, with the adapter marked as not refreshing.
            adapter.setRefresh(false);
            loadData();
        }

        private String getStatusText(int status) {
            // For example, status 12 or -1 returns the text at index 0.
            if (status >= statusTexts.length || status < 0) return statusTexts[0];
            return statusTexts[status];
        }

        private void loadInvitationSwitch() {
            App.retrofit.create(InvitationApi.class)
                    .getInvitationSwitch(App.myAccount.data.sid, "android", App.curVersion)
                    .enqueue(new Callback<InvitationSwitch>() {
                        @Override
                        public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                            // If the body or its data is missing, bn_go is left without a click
                            // listener.
                            if (response.body() == null || response.body().data == null) return;
                            InvitationSwitch.Data data = response.body().data;
                            emptyView2.findViewById(R.id.bn_go).setOnClickListener(
                                    v -> {
                                        // data is captured from this response, so the button opens
                                        // the URL as it was when the reply arrived.
                                        WebViewActivity.toWebView(getActivity(), data.url);
                                    }
                            );
                        }

                        @Override
                        public void onFailure(Call<InvitationSwitch> call, Throwable t) {

                        }
                    });
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The same path runs when the base class's delayed autoRefresh fires, so the first
            // load is also a refresh.
            adapter.setRefresh(true);
            loadData();
        }
    }
}
