/*
 * Shows one paged list of orders for a given status and mode, fetched from the server and drawn as
 * cards that each nest a list of that order's dolls. newInstance stores status and mode as
 * arguments, onCreate reads them back and builds the adapter, and onViewCreated attaches that
 * adapter to the bound RecyclerView. Pull-to-refresh, refreshOnTypeChanged and load-more all end
 * in loadData, which asks the adapter for its next page and feeds the result back to it. Taps on a
 * card open logistics, customer service or a doll detail screen, and an empty result shows a hint
 * whose tappable link depends on the mode.
 */
package com.talrera.module.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.bean.bean.OrderInfo;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.kefu.KefuHelper;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderChildFragment extends BaseRefreshFragment implements OnLoadMoreListener {

    /**
     * Mode values. The mode is sent with each order request and also decides which empty hint and
     * link are shown.
     */
    public static final int ORDERGRAB = 0;
    public static final int ORDEREXCHANGE = 1;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.v_empty)
    ConstraintLayout mVEmpty;

    /**
     * Order status filter sent to the server; 4 is used when no "status" argument is given.
     */
    private int status = 4;

    /**
     * Collects the orders of every page loaded, appended in callback order, separately from what
     * is handed to the adapter.
     */
    private List<OrderInfo.OrderlistBean> orderList = new ArrayList<>();

    private RecyclerAdapter<OrderInfo.OrderlistBean> adapter;

    /**
     * Last response body received, replaced on each successful load.
     */
    private OrderInfo orderInfo;

    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.swipe)
    SmartRefreshLayout mSwipe;
    private Unbinder unbinder;

    private int mode = ORDERGRAB;

    /**
     * The type parameter is stored under the "status" key, so it becomes the status filter that
     * onCreate reads.
     */
    public static OrderChildFragment newInstance(int type, int mode) {
        Bundle args = new Bundle();
        OrderChildFragment fragment = new OrderChildFragment();
        args.putInt("status", type);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay, and with arguments but a missing key the
        // default is also kept.
        status = getArguments() == null ? status : getArguments().getInt("status", status);
        mode = getArguments() == null ? mode : getArguments().getInt("mode", mode);

        // Built here rather than in onViewCreated, so it exists before any view does; onRefresh
        // skips loading while it is still null.
        adapter = new RecyclerAdapter<OrderInfo.OrderlistBean>(getContext(), R.layout.item_order) {

            @Override
            protected void bindEmptyView(RecyclerViewHolder holder) {
                // The empty row's hint and link follow the mode: grab mode links to the home
                // screen, and any other mode links to the points mall page.
                showEmptyHint(mode == ORDERGRAB, holder);
            }

            @Override
            protected void convert(RecyclerViewHolder holder, OrderInfo.OrderlistBean order) {
                // Any positive original value marks the order as paid in points. The icon is then
                // activated, and the count line below shows goods_score instead of the doll count
                // and freight.
                boolean isOriginal = order.getOriginal() > 0;
                holder.getView(R.id.v_icon).setActivated(isOriginal);
                // The customer service button shows only when the build supports it and the
                // runtime switch in App is on; every other case hides it.
                if (APPUtils.supportKefu()) {
                    if (App.kefuSwitch) {
                        holder.setVisible(R.id.tv_kefu, true);
                    } else {
                        holder.setVisible(R.id.tv_kefu, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_kefu, false);
                }

                // Listeners are set again on every bind, so a recycled card always acts on the
                // order it currently shows.
                holder.setOnClickListener(R.id.tv_logistics, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the shipping id, name and code are copied; LogisticsActivity
                        // receives them as the "doll" extra.
                        UserDollsEntity.Dolls doll = new UserDollsEntity.Dolls();
                        doll.sendId = order.getSend_id();
                        doll.sendName = order.getSend_name();
                        doll.sendCode = order.getSend_code();
                        Intent intent = new Intent(getContext(), LogisticsActivity.class);
                        intent.putExtra("doll", doll);
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_kefu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();

                        // The whole order goes across as a Serializable under "order".
                        bundle.putSerializable("order", order);

                        // Casts the host activity, so this fragment must live in a BaseActivity
                        // such as OrderActivity, or the tap throws ClassCastException.
                        KefuHelper.with((BaseActivity) getActivity()).open(bundle);
                    }
                });


                // A new layout manager and adapter are made on each bind, because a recycled
                // card's inner list must switch to this order's dolls.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                RecyclerView rvDoll = holder.getView(R.id.rv_doll);

                // With nested scrolling off, the inner list does not scroll on its own and the
                // outer list handles scrolling.
                rvDoll.setNestedScrollingEnabled(false);
                rvDoll.setLayoutManager(layoutManager);
                RecyclerAdapter<OrderInfo.OrderlistBean.OrderDollsBean> dollRecAdapter = new RecyclerAdapter<OrderInfo.OrderlistBean.OrderDollsBean>(getContext(), R.layout.item_order_doll, order.getOrderDolls()) {


                    @Override
                    protected void convert(RecyclerViewHolder holder, OrderInfo.OrderlistBean.OrderDollsBean doll) {

                        //跳转详情
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds one Dolls entry per doll in the order, not just the
                                // tapped one. Each entry carries the order's address, contact,
                                // status and shipping fields plus that doll's name and image, and
                                // CheckDollsActivity gets the whole set as the "dolls" extra.
                                UserDollsEntity userDollsEntity = new UserDollsEntity();
                                ArrayList<UserDollsEntity.Dolls> dollsList = new ArrayList<>();
                                for (int i = 0; i < order.getOrderDolls().size(); i++) {
                                    UserDollsEntity.Dolls doll = new UserDollsEntity.Dolls();
                                    doll.addr = order.getAddr();
                                    doll.province = order.getProvince();
                                    doll.city = order.getCity();
                                    doll.area = order.getArea();
                                    doll.toname = order.getToname();
                                    doll.comment = order.getComment();
                                    doll.phone = order.getPhone();
                                    doll.submitId = order.getSubmitId();
                                    doll.addrTime = order.getAddr_time();
                                    doll.sendMoney = order.getSendMoney();
                                    // Entries built here always get -1 for finished.
                                    doll.finished = -1;
                                    doll.status = order.getStatus();
                                    doll.toname = order.getToname();
                                    doll.sendId = order.getSend_id();
                                    doll.sendCode = order.getSend_code();
                                    doll.sendName = order.getSend_name();
                                    doll.dollName = order.getOrderDolls().get(i).getDollname();
                                    doll.dollImage = order.getOrderDolls().get(i).getImage1();
                                    // groupCount is the doll count minus one: a line with dollnum
                                    // 3 gives 2, and a single doll gives 0.
                                    doll.groupCount = order.getOrderDolls().get(i).getDollnum() - 1;
                                    doll.goodsType = order.getGoods_type();
                                    dollsList.add(doll);
                                }
                                userDollsEntity.list = dollsList;
                                Intent intent = new Intent(getContext(), CheckDollsActivity.class);
                                intent.putExtra("dolls", userDollsEntity);
                                getContext().startActivity(intent);
                            }
                        });

                        // TextUtils.isEmpty is also true for null, so a missing or blank image URL
                        // falls back to the launcher icon.
                        if (!TextUtils.isEmpty(doll.getImage1())) {
                            ImageUtil.loadImg(holder.getView(R.id.iv_icon), doll.getImage1());
                        } else {
                            ImageUtil.loadImg(holder.getView(R.id.iv_icon), com.talrera.voicebroadcast.R.drawable.app_launcher);
                        }
                        holder.setText(R.id.tv_doll_name, doll.getDollname());
                        holder.setText(R.id.tv_count, doll.getDollnum() + "");

                        // Hides the divider on the last row only. With 3 dolls, rows 0 and 1 show
                        // it and row 2 does not.
                        holder.setVisible(R.id.view, holder.getLayoutPosition() != (order.getOrderDolls().size() - 1));
                    }
                };
                rvDoll.setAdapter(dollRecAdapter);

                // Logistics shows only when the status is neither 0 nor 6 and goods_type is 0. For
                // example, status 2 with goods_type 1 hides it.
                if (order.getStatus() == 0 || order.getStatus() == 6) {
                    holder.setVisible(R.id.tv_logistics, false);
                } else {
                    if (order.getGoods_type() == 0) {
                        holder.setVisible(R.id.tv_logistics, true);
                    } else {
                        holder.setVisible(R.id.tv_logistics, false);
                    }

                }

                // The complete badge shows for status 3 alone.
                if (order.getStatus() == 3) {
                    holder.setVisible(R.id.iv_complete, true);
                } else {
                    holder.setVisible(R.id.iv_complete, false);
                }

                holder.setText(R.id.tv_status, UserDollsEntity.getStatusString(order.getStatus()));
                holder.setText(R.id.tv_order_no, getContext().getResources().getString(R.string.order_number, order.getSubmitId()));

                if (isOriginal) {
                    holder.setVisible(R.id.tv_wawa_express, false);
                    holder.setText(R.id.tv_wawa_count, getContext().getString(R.string.consumption_integral, order.getGoods_score()));
                } else {
                    //===== 赋值 商品数量
                    holder.setVisible(R.id.tv_wawa_express, true);
                    holder.setText(R.id.tv_wawa_count, getContext().getResources().getString(R.string.order_doll_count, String.valueOf(order.getDollnum())));

                    //===== 赋值 运费
                    if ("0".equals(order.getIsRmb())) {

                        // This runs in the isRmb "0" branch; a null isRmb goes to the else branch,
                        // because the literal is the receiver of equals. Here a sendMoney of -1 or
                        // 0 passes an empty argument to the freight string, and any other value
                        // passes the number, so 8 gives "8".
                        if (order.getSendMoney() == -1) {
                            holder.setText(R.id.tv_wawa_express, getContext().getResources().getString(R.string.order_doll_freight, ""));
                        } else {
                            if (order.getSendMoney() == 0) {
                                holder.setText(R.id.tv_wawa_express, getContext().getResources().getString(R.string.order_doll_freight, ""));
                            } else {
                                holder.setText(R.id.tv_wawa_express, getContext().getResources().getString(R.string.order_doll_freight, String.valueOf(order.getSendMoney() + "")));
                            }
                        }

                    } else {
                        // Any other isRmb wraps the amount in the old_pay string before it goes
                        // into the freight text.
                        holder.setText(R.id.tv_wawa_express, getContext().getResources().getString(R.string.order_doll_freight, getString(R.string.old_pay, String.valueOf(order.getSendMoney()))));
                    }
                }


                //===== 赋值 补发单号
                if (!TextUtils.isEmpty(order.getRe_submitid())) {
                    // A non-empty reissue id is shown. Status 5 adds a label before it, and other
                    // statuses show the bare id.
                    holder.setVisible(R.id.tv_reset_order, true);
                    if (order.getStatus() == 5) {
                        holder.setText(R.id.tv_reset_order, "重发订单号：" + order.getRe_submitid());

                    } else {
                        holder.setText(R.id.tv_reset_order, "" + order.getRe_submitid());
                    }

                } else {
                    holder.setVisible(R.id.tv_reset_order, false);
                }


            }
        };


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here fills the @BindView fields; the returned Unbinder is released in
        // onDestroyView.
        View view = inflater.inflate(R.layout.fragment_child_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter made in onCreate is reattached each time the view is rebuilt, so its loaded
        // pages outlive the view.
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycle.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyResource(R.layout.empty_doll_text);

    }

    @Override
    protected void loadData() {
        // Requests the page after what the adapter holds, at its page size, for this fragment's
        // status and mode. The session id comes from the logged-in account, which must be set
        // before this runs.
        getApi2().requestAllNewOrder(App.myAccount.data.sid, status, mode, adapter.getNextPage(), adapter.getPageSize()).enqueue(new Tcallback<BaseEntity<OrderInfo>>() {
            @Override
            public void onCallback(BaseEntity<OrderInfo> entity, int id) {
                // Stops the refresh or load-more animation first, whatever the outcome.
                finishLoad();
                // A negative id marks failure. Any other id is treated as success, and entity.data
                // must then be non-null.
                if (id > -1) {
                    orderList.addAll(entity.data.getOrderlist());
                    orderInfo = entity.data;
                    adapter.onLoadSuccess(entity.data.getOrderlist());
                } else {
                    adapter.onLoadError();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Clears the flag that onRefresh sets, so this load is made as a follow-on page rather
        // than a refresh.
        adapter.setRefresh(false);
        loadData();
    }

    public void refreshOnTypeChanged() {
        // Reuses the refresh path with the refreshLayout field from BaseRefreshFragment, so
        // switching tabs reloads the list from its start.
        onRefresh(refreshLayout);
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Turns the hint text into a link. The span opens the home screen with "post" 0 when showGrab
     * is true, or the points mall page otherwise.
     */
    private void showEmptyHint(boolean showGrab, RecyclerViewHolder holder) {

        //可点击的字符串
        ClickableSpan red = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (showGrab) {
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    intent.putExtra("post", 0);
                    startActivity(intent);
                } else {
                    WebViewActivity.toWebView(getContext(), AppConfig.POINTS_MALL_H5);
                }
            }

            // Sets only the colour and skips the superclass call, so the link text gets the accent
            // colour without an underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        };

        String strGrab = "娃娃还在娃娃机里 去抓娃娃";
        String strExchange = "暂无相关订单，去兑换一个吧";
        final SpannableString spannableString = new SpannableString(showGrab ? strGrab : strExchange);

        // The span covers 4 characters in the grab text and 2 in the exchange text, counted from
        // the index found.
        if (showGrab) {
            int start = strGrab.indexOf("");
            spannableString.setSpan(red, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int start = strExchange.indexOf("");
            spannableString.setSpan(red, start, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        TextView textView = holder.getView(R.id.tv_content);
        // Without LinkMovementMethod the ClickableSpan would not receive taps; the transparent
        // highlight hides the press colour.
        textView.setMovementMethod(new LinkMovementMethod());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableString);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views before the fragment's view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // adapter is null until onCreate runs, and in that case the refresh does nothing.
        if (adapter != null) {
            adapter.setRefresh(true);
            loadData();
        }
    }
}
