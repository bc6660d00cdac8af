/*
 * Shows a task screen: a looping banner pager with a dot indicator above a list of tasks from the
 * game-hall server. loadTasks and loadBanners run from init and again from every onResume.
 * loadTasks also runs after each reward claim and each reported share, so the shared taskList is
 * cleared and refilled in place and the one list adapter is only notified. Tasks are regrouped so
 * task_type 0 items come first, and each row's state button decides what a tap does: claim a
 * reward, open the app market, or follow the task's link. The number of claimable tasks is written
 * through SPUtils under per-user keys.
 */
package com.talrera.module.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.Account;
import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BannerInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.TaskBean;
import com.talrera.bean.TaskYIngliuBean;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.inviteqrcode.api.InvitationApi;
import com.talrera.module.main.GuideNavigator;
import com.talrera.module.main.HomeApiHolder;
import com.talrera.module.myinfo.SecBanner;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Reward;
import com.talrera.net.ServerApi;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.AppMarketUtils;
import com.talrera.util.DeviceInfoUtil;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.LoopViewPager;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class TaskHomeActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.sc)
    ScrollView sc;

    /* viewpager*/
    @BindView(R.id.loop_vp)
    LoopViewPager viewPager;

    /**
     * Shared by the pager and the dot navigator; onBannerResult refreshes both when banners
     * arrive.
     */
    private BannerAdapter bannerAdapter;

    @BindView(R.id.indy)
    MagicIndicator indicator;

    /**
     * The adapter keeps this exact list object, so reloads must clear and refill it rather than
     * assign a new list.
     */
    List<TaskBean.Data> taskList = new ArrayList<>();

    /**
     * Starts the screen with no extras; all content is fetched from the server once it is shown.
     */
    public static void start(Context context) {
        Intent homeIntent = new Intent(context, TaskHomeActivity.class);
        context.startActivity(homeIntent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_home;
    }

    @Override
    protected void init() {
        bannerAdapter = new BannerAdapter();
        viewPager.setAdapter(bannerAdapter);
        GuideNavigator titleNavigator = new GuideNavigator(this);
        // The navigator is built while the adapter is still empty; its dots are refreshed again
        // after banners load.
        titleNavigator.setAdapter(bannerAdapter).setDotMargin(3.0F).rebuildDots();
        indicator.setNavigator(titleNavigator);
        viewPager.setIndicator(indicator);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Turns off the list's own vertical scrolling, so every row is laid out at full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycleView.setLayoutManager(layoutManager);
        loadBanners();
        loadTasks();
    }

    /**
     * Reloads tasks and banners each time the screen returns to the front, so statuses changed
     * elsewhere show up. The banner loop runs only while resumed and is stopped again in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTasks();
        loadBanners();
        viewPager.startLoop();

    }

    private void loadTasks() {
        // Dismissed in both onResponse and onFailure, so the spinner does not stay up after a
        // failed call.
        showLoadingProgress();
        App.gamehallRetrofit.create(ServerApi.class).userTasks(App.myAccount.data.sid, App.curVersion).enqueue(new retrofit2.Callback<TaskBean>() {
            @Override
            public void onResponse(Call<TaskBean> call, Response<TaskBean> response) {
                dismissLoadingProgress();
                if (response.code() == 200) {
                    try {
                        TaskBean bean = response.body();
                        // An empty data list throws here. The catch below swallows it, so the
                        // shown list stays as it was.
                        bean.data.get(0).isShowHead = true;
                        // Counts claimable tasks over the raw server list; the regrouping below
                        // does not change that count.
                        updateRedDot(bean.data);

                        // Header flags are set on the first item in server order and on the first
                        // task_type 1 item; the first task_type 0 item is flagged after the split.
                        for (int i = 0; i < bean.data.size(); i++) {
                            TaskBean.Data data = bean.data.get(i);
                            if (data.task_type == 1) {
                                data.isShowHead = true;
                                break;
                            }
                        }

                        // list1 takes task_type 0, list2 takes every other type. Example: server
                        // order [1a, 0b, 1c] flags 1a twice and 0b once, giving [0b(head),
                        // 1a(head), 1c].
                        List<TaskBean.Data> list1 = new ArrayList<>();
                        List<TaskBean.Data> list2 = new ArrayList<>();


                        for (int i = 0; i < bean.data.size(); i++) {
                            TaskBean.Data data = bean.data.get(i);
                            if (data.task_type == 0) {
                                list1.add(data);
                            } else {
                                list2.add(data);
                            }
                        }
                        if (!list1.isEmpty()) {
                            list1.get(0).isShowHead = true;
                        }
                        taskList.clear();
                        taskList.addAll(list1);
                        taskList.addAll(list2);
                        // After the first load the adapter exists and only needs a refresh,
                        // because taskList was refilled in place.
                        if(recycleView.getAdapter() != null){
                            recycleView.getAdapter().notifyDataSetChanged();
                        }else{
                            recycleView.setAdapter(new BaseQuickAdapter<TaskBean.Data, BaseViewHolder>(R.layout.task_item, taskList) {
                                @Override
                                protected void convert(BaseViewHolder helper, TaskBean.Data item) {
                                    bindTask(helper, item);
                                }

                                protected void bindTask(BaseViewHolder holder, TaskBean.Data data) {

                                    // Rows are recycled, so the header is hidden first and shown
                                    // again only for flagged rows of type 0 or 1. A flagged row of
                                    // any other type gets no header.
                                    holder.setGone(R.id.ll_head, false);
                                    if (data.isShowHead) {
                                        if(data.task_type == 0){
                                            holder.setGone(R.id.ll_head, true).setText(R.id.head, "新手任务");
                                        }else if(data.task_type == 1){
                                            holder.setGone(R.id.ll_head, true).setText(R.id.head, "每日任务");
                                        }
                                    }

                                    ImageUtil.loadRoundImg(holder.getView(R.id.icon), data.icon);

                                    // Replacing a null link with "" on the item itself lets the
                                    // equals checks below and in onTaskClick run without a null
                                    // check.
                                    if (TextUtils.isEmpty(data.link_url)) {
                                        data.link_url = "";
                                    }

                                    // The sign-in task shows no progress counter.
                                    if (data.link_url.equals("app://signIn")) {
                                        holder.setVisible(R.id.task_progress, false);
                                    } else {
                                        holder.setVisible(R.id.task_progress, true);

                                        try{
                                            // Progress is capped at the target: current "5" and
                                            // target "3" show "3/3", while current "1" shows
                                            // "1/3". A non-numeric value is caught and the text is
                                            // left unchanged.
                                            if (Integer.parseInt(data.current) >= Integer.parseInt(data.target)) {
                                                holder.setText(R.id.task_progress, data.target + "/" + data.target);
                                            } else {
                                                holder.setText(R.id.task_progress, data.current + "/" + data.target);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }


                                    }

                                    // This setVisible runs after the sign-in branch above, so the
                                    // progress text's final visibility depends only on task_type
                                    // being 1.
                                    holder.setText(R.id.title, data.task_name).setText(R.id.reward_description, data.getAwardDescribe())
                                            .setText(R.id.tv_state, data.getStateDescribe())
                                            .setVisible(R.id.task_progress, data.task_type == 1)
                                            .setOnClickListener(R.id.tv_state, v -> onTaskClick(data, v));
                                    // Status 1 and 3 use white text on their own button shapes;
                                    // status 2 uses orange text.
                                    if (data.status == 1) {
                                        holder.getView(R.id.tv_state).
                                                setBackground(ContextCompat.getDrawable(TaskHomeActivity.this, R.drawable.shape_task_btn1));
                                        ((TextView) holder.getView(R.id.tv_state)).
                                                setTextColor(ContextCompat.getColor(TaskHomeActivity.this, R.color.c_ffffff));
                                    } else if (data.status == 2) {
                                        holder.getView(R.id.tv_state).
                                                setBackground(ContextCompat.getDrawable(TaskHomeActivity.this, R.drawable.shape_task_btn2));
                                        ((TextView) holder.getView(R.id.tv_state)).
                                                setTextColor(ContextCompat.getColor(TaskHomeActivity.this, R.color.c_FF5E00));
                                    } else if (data.status == 3) {
                                        holder.getView(R.id.tv_state).
                                                setBackground(ContextCompat.getDrawable(TaskHomeActivity.this, R.drawable.shape_task_btn3));
                                        ((TextView) holder.getView(R.id.tv_state)).
                                                setTextColor(ContextCompat.getColor(TaskHomeActivity.this, R.color.c_ffffff));
                                    }

                                    // A completed sign-in task shows its reward text in grey.
                                    if (data.link_url.equals("app://signIn") && data.status == 3) {
                                        holder.setTextColor(R.id.reward_description, ContextCompat.getColor(TaskHomeActivity.this, R.color.c_909090));
                                    }

                                }

                                // Status 3 does nothing. Status 2 handles task id "10" and
                                // sub_type 1 itself. Every other case, including unknown statuses,
                                // falls through to jump with the task's link.
                                private void onTaskClick(final TaskBean.Data task, View view) {
                                    // Status 1 claims the reward, except for the sign-in link,
                                    // which opens the sign-in dialog.
                                    if (task.status == 1) {
                                        if (task.link_url.equals("app://signIn")) jump(task.link_url);
                                        else {
                                            showLoadingProgress();
                                            // The reward claim goes to the economic server, not
                                            // the game-hall server used for the task list.
                                            ServerApi serverApi = App.economicRetrofit.create(ServerApi.class);
                                            serverApi.reward(App.myAccount.data.sid, task.id).enqueue(new retrofit2.Callback<Reward>() {
                                                @Override
                                                public void onResponse(Call<Reward> call, Response<Reward> response) {
                                                    dismissLoadingProgress();
                                                    try {
                                                        // The award dialog opens and the balance updates only
                                                        // on HTTP 200 with a data body.
                                                        if (response.code() == 200 && response.body().data != null) {
                                                            DialogUtils.showTaskOkDialog(TaskHomeActivity.this, task.getDialogAwardDescribe(), task.getAwardImg());
                                                            // The new balance is stored as a string and posted
                                                            // on EventBus so other listeners can show it.
                                                            App.myAccount.data.amount = "" + response.body().data.amount;
                                                            EventBus.getDefault().post(App.myAccount);
                                                        }

                                                        // Reloads after any HTTP response, so the task's new
                                                        // status replaces the claimable button even when no
                                                        // award is shown.
                                                        loadTasks();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Reward> call, Throwable t) {
                                                    Toast.makeText(mContext, "网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                                                    dismissLoadingProgress();
                                                }
                                            });

                                        }
                                        return;
                                    } else if (task.status == 2) {

                                        //前往评论
                                        if (task.id.equals("10")) {
                                            AppMarketUtils.gotoMarket(TaskHomeActivity.this);
                                            App.gamehallRetrofit.create(DollService.class).completeTask(App.myAccount.data.sid, "10").enqueue(new retrofit2.Callback<BaseEntity<SecBanner>>() {
                                                @Override
                                                public void onResponse(Call<BaseEntity<SecBanner>> call, Response<BaseEntity<SecBanner>> response) {

                                                }

                                                @Override
                                                public void onFailure(Call<BaseEntity<SecBanner>> call, Throwable t) {

                                                }
                                            });

                                            return;
                                        }

                                        //sub_type是1是引流任务
                                        if (task.sub_type == 1) {
                                            // Unlike task "10", the market opens only after the
                                            // server answers with a positive code, using the
                                            // jumpSource it returns.
                                            App.gamehallRetrofit.create(DollService.class).completetaskDrainageTask(App.myAccount.data.sid, task.id).enqueue(new Tcallback<BaseEntity<TaskYIngliuBean>>() {
                                                public void onCallback(BaseEntity<TaskYIngliuBean> o, int code) {
                                                    if (code > 0) {
                                                        AppMarketUtils.gotoMarket(TaskHomeActivity.this, o.data.jumpSource);
                                                    }
                                                }
                                            });

                                            return;
                                        }

                                    } else if (task.status == 3) {
                                        return;
                                    }
                                    // Reached for status 2 tasks not handled above and for
                                    // statuses outside 1 to 3.
                                    jump(task.link_url);
                                }


                            });
                        }

                        // Returns on success so only a non-200 response reaches the log line
                        // below.
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.log("请求数据异常: code =" + response.code());
                }
            }

            @Override
            public void onFailure(Call<TaskBean> call, Throwable t) {
                dismissLoadingProgress();
            }
        });

    }

    /**
     * Example: statuses [1, 2, 1, 3] give count 2, so 2 and true are stored. With no status 1
     * tasks, 0 and false are stored. Both keys end with the current user_id, so each account keeps
     * its own values.
     */
    private void updateRedDot(List<TaskBean.Data> data) {
        int count = 0;
        for (TaskBean.Data task : data) {
            if (task.status == 1) {
                count++;
            }
        }
        if (count > 0) {
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.user_id, count);
            SPUtils.put(this, "task_red_dot_" + App.myAccount.data.user_id, true);
        } else {
            SPUtils.put(this, "task_red_dot_" + App.myAccount.data.user_id, false);
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.user_id, 0);
        }
    }

    /**
     * Requests the banners for the "task" slot with the current session id.
     */
    private void loadBanners() {
        App.retrofit.create(HomeApiHolder.MainApi.class).getBanners(Account.curSid(), "task")
                .enqueue(new Tcallback<BaseEntity<BannerBaseInfo>>() {

                    public void onCallback(BaseEntity<BannerBaseInfo> o, int code) {
                        onBannerResult(o, code);
                    }

                    public void onBannerResult(BaseEntity<BannerBaseInfo> o, int code) {
                        // Any other code or a null body leaves the pager as it was.
                        if (code == 200 && o != null) {
                            ArrayList<BannerInfo> banners = o.data.getList();
                            if (banners == null) {
                                banners = new ArrayList<>();
                            }
                            // An empty result still gets one blank banner, so the pager has a
                            // page. A banner with no file id is drawn with the placeholder image.
                            if (banners.isEmpty()) {
                                banners.add(new BannerInfo());
                            }
                            bannerAdapter.updateData(bannerAdapter.banners, banners);
                            bannerAdapter.notifyDataSetChanged();

                            // The dot navigator keeps its own count, so it is refreshed separately
                            // before the pager is reset to its first page.
                            viewPager.getIndicator().getNavigator().notifyDataSetChanged();
                            viewPager.reset(false);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopLoop();
    }

    /**
     * Only share responses of type 2 are handled. Code 1 reports the share and reloads tasks;
     * codes 2 to 5 only show a toast, and any other code is ignored.
     */
    public void onEventMainThread(ShareRespond shareRespond) {
        if (shareRespond == null) {
            return;
        }
        if (shareRespond.type != 2) {
            return;
        }

        switch (shareRespond.code) {
            case 1:
                ToastUtil.showToast(this, "分享成功");
                // The report names WeChat Circle as the platform, along with the app version, the
                // device IMEI and the session id.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("platform", "android");
                hashMap.put("version", App.curVersion);
                hashMap.put("imei", DeviceInfoUtil.getImei(App.mContext));
                hashMap.put("type", "WeChatCircle");
                hashMap.put("sessionId", App.myAccount.data.getSid());
                App.retrofit.create(InvitationApi.class).reportShare(hashMap).enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> data, int code) {
                        // Both the HTTP code and the body's own code must be 200 before the
                        // balance is replaced and tasks reloaded.
                        if (code != 200) {
                            return;
                        }
                        if (data.code != 200) {
                            return;
                        }

                        App.myAccount.data.amount = data.data;
                        loadTasks();
                    }
                }));

                break;
            case 2:
                ToastUtil.showToast(this, "分享取消");
                break;
            case 3:
                ToastUtil.showToast(this, "分享失败");
                break;
            case 4:
            case 5:
                ToastUtil.showToast(this, "分享出现错误");
                break;
        }

    }


    /**
     * Pages are cached by position, and each one is an ImageView that opens its banner's URL when
     * tapped.
     */
    private class BannerAdapter extends PagerAdapter implements LoopViewPager.LoopAdapter {
        /**
         * Views are kept after destroyItem, so a position that comes back reuses its inflated
         * view.
         */
        private SparseArray<View> views = new SparseArray<>();
        private List<BannerInfo> banners = new ArrayList<>();

        @Override
        public int getCount() {
            return banners.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.ac_main_item_iv, container, false);
                views.put(position, view);
            }
            BannerInfo banner = banners.get(position);
            if (!TextUtils.isEmpty(banner.getFileid())) {
                ImageUtil.loadImg((ImageView) view, banner.getFileid());
            } else {
                ((ImageView) view).setImageResource(R.drawable.icon_renwu_bg_banner);
            }
            // The listener is set again each time so it refers to the banner now at this position,
            // not one from an earlier load.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (banner.getUrl() != null) {
                        APPUtils.dealUrl(TaskHomeActivity.this, banner.getUrl());
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == object;
        }

    }
}
