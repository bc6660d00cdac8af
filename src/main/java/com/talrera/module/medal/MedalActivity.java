/*
 * Shows the signed-in user's medal hall. A header shows the avatar, nick, lit-medal count and
 * currently worn medal, and below it is one row per non-empty medal category, each with a
 * three-column grid of medals. The category list is fetched on every onResume, and the header
 * summary is fetched at setup and after each light or wear change. Tapping a medal opens
 * MedalDialog, whose button either lights the medal or toggles wearing it through DollService. On
 * success, the local MedalInfo is updated, the cell or whole list is redrawn, and the header
 * summary is refreshed. The header button removes the worn medal using the medalId saved by the
 * last summary fetch.
 */
package com.talrera.module.medal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MedalEntity;
import com.talrera.bean.MedalInfo;
import com.talrera.bean.MedalSumInfo;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.AutoToolbar;
import com.talrera.view.SpaceItemDecoration;
import com.talrera.voicebroadcast.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MedalActivity extends BaseActivity {


    @BindView(R.id.toolbar) AutoToolbar toolbar;
    @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
    @BindView(R.id.tv_nick) TextView tvNick;
    @BindView(R.id.tv_medal_count) TextView tvMedalCount;
    @BindView(R.id.tv_medal_state) TextView tvMedalState;
    @BindView(R.id.iv_icon) ImageView ivIcon;
    @BindView(R.id.v_top) View vTop;
    @BindView(R.id.iv_medal) ImageView ivMedal;
    @BindView(R.id.bn_medal) ImageView bnMedal;
    @BindView(R.id.rv_list) RecyclerView rvList;

    /**
     * Starts the activity without extras, so everything shown comes from App.myAccount and the
     * server calls.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MedalActivity.class);
        context.startActivity(i);
    }

    /**
     * Each outer item is one category's medal list, produced by filterNonEmptyLists, so every item
     * has at least one element.
     */
    private RecyclerAdapter<List<MedalInfo>> medalAdapter;

    /**
     * Only the header summary is requested here. The category list is loaded by onResume, which
     * runs after setup.
     */
    @Override
    protected void setupViews() {
        ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
        tvNick.setText(App.myAccount.data.nick);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        medalAdapter = new RecyclerAdapter<List<MedalInfo>>(this, R.layout.medal_item) {
            @Override
            protected void convert(RecyclerViewHolder holder, final List<MedalInfo> items) {
                // The top spacer appears only above the first category row.
                holder.setVisible(R.id.sp_top, holder.getLayoutPosition() == 0);
                // The category title comes from the first medal's type, which relies on the list
                // never being empty.
                holder.setText(R.id.tv_name, medalTypeName(items.get(0).medalType));
                RecyclerView rvMedal = holder.getView(R.id.rv_medal);
                rvMedal.setLayoutManager(new GridLayoutManager(MedalActivity.this, 3));
                int topSpace = APPUtils.getWidth(MedalActivity.this, 5.3f);
                int bottomSpace = APPUtils.getWidth(MedalActivity.this, 0.6f);
                // Rows are recycled, so the spacing decoration is added only while the inner list
                // has no adapter yet. Without this check, each rebind would stack another
                // decoration and grow the gaps.
                if (rvMedal.getAdapter() == null) {
                    rvMedal.addItemDecoration(new SpaceItemDecoration(topSpace, 0, bottomSpace, 0, 0));
                }
                ((SimpleItemAnimator) rvMedal.getItemAnimator()).setSupportsChangeAnimations(false);
                rvMedal.setAdapter(new RecyclerAdapter<MedalInfo>(MedalActivity.this, R.layout.medal_item_2, items) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, final MedalInfo medalInfo) {
                        // The position is captured at bind time and used later by the network
                        // callbacks to redraw this cell.
                        final int position = holder.getLayoutPosition();
                        LottieAnimationView lottieView = holder.getView(R.id.lottie_can_light);
                        // Status 1 loops the highlight animation indefinitely (a repeat count of
                        // -1), and any other status stops it.
                        if (medalInfo.status == 1) {
                            lottieView.setRepeatCount(-1);
                            lottieView.playAnimation();
                        } else {
                            lottieView.cancelAnimation();
                        }
                        final ImageView icon = holder.getView(R.id.iv_icon);
                        String lightImg;
                        // Image paths without an http prefix are treated as relative and prefixed
                        // with App.LOADIMAGE_URL.
                        if (!medalInfo.lightImg.startsWith("http")) {
                            lightImg = App.LOADIMAGE_URL + medalInfo.lightImg;
                        } else {
                            lightImg = medalInfo.lightImg;
                        }
                        // Colouring happens after the bitmap arrives. Status 2 shows the medal in
                        // full colour, and any other status applies a zero-saturation matrix to
                        // make it grey.
                        ImageLoader.getInstance().displayImage(lightImg, icon, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                icon.setImageBitmap(loadedImage);
                                if (medalInfo.status == 2) { // 已点亮让勋章为彩色
                                    icon.clearColorFilter();
                                } else { // 未点亮把勋章变为灰色
                                    ColorMatrix cm = new ColorMatrix();
                                    cm.setSaturation(0);
                                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                                    icon.setColorFilter(colorFilter);
                                }
                            }
                        });
                                holder.setText(R.id.tv_medal_name, medalInfo.medalName);

                                holder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The one-element array is a mutable flag the anonymous
                                        // callbacks can change. It blocks a second wear request
                                        // from this dialog while one is still pending.
                                        final boolean[] isSend = {false};
                                        // The dialog is kept in a field so the asynchronous
                                        // callbacks can play its animation or dismiss it.
                                        medalDialog = MedalDialog.newInstance(medalInfo).setOnActionListener(new MedalDialog.OnActionListener() {
                                            @Override
                                            public void onButtonAction(int stage) {
                                                // On success, lighting sets status to 2 and
                                                // lightTime to the current Unix time in seconds,
                                                // then redraws the cell. It refreshes the header
                                                // with needPost true, so the new counts are posted
                                                // on the EventBus.
                                                if (stage == 1) { // 点灯
                                                    App.gamehallRetrofit.create(DollService.class).lightMedal(App.myAccount.data.sid, medalInfo.medalId)
                                                        .enqueue(new Tcallback<BaseEntity<String>>() {
                                                            @Override public void onCallback(BaseEntity<String> jo, int code) {
                                                                if (code > 0) { // 点亮成功
                                                                    medalDialog.playLightAnimation();
                                                                    medalInfo.lightTime = System.currentTimeMillis() / 1000;
                                                                    medalInfo.status = 2;
                                                                    notifyItemChanged(position);
                                                                    fetchUserMedal(true);
                                                                }
                                                            }
                                                        }.acceptNullData(true));
                                                } else { // 配戴
                                                    // Toggles wearing: a wear of 0 requests 1, and any
                                                    // other value requests 0.
                                                    final int wear = medalInfo.wear == 0 ? 1 : 0;
                                                    if (isSend[0]) return;
                                                    isSend[0] = true;
                                                    App.gamehallRetrofit.create(DollService.class).wearMedal(App.myAccount.data.sid, medalInfo.medalId, wear)
                                                        .enqueue(new Tcallback<BaseEntity<String>>() {
                                                            @Override public void onCallback(BaseEntity<String> jo, int code) {
                                                                // The flag is cleared before the result code is
                                                                // checked, so a failed request lets the user try
                                                                // again.
                                                                isSend[0] = false;
                                                                if (code > 0) { // 佩戴或卸下成功
                                                                    ToastUtil.showToast(App.mContext, wear >= 1 ? getString(R.string.medal_peidai) : getString(R.string.medal_peidai_cancel));
                                                                    medalDialog.dismissAllowingStateLoss();
                                                                    medalInfo.wear = wear;
                                                                    // Putting a medal on reloads the whole category list
                                                                    // from the server, while taking one off only redraws
                                                                    // this cell.
                                                                    if (medalInfo.wear >= 1) {
                                                                        fetchMedalList();
                                                                    } else {
                                                                        notifyItemChanged(position);
                                                                    }
                                                                    // The header is refreshed without posting an event,
                                                                    // because the lit counts are unchanged by wearing.
                                                                    fetchUserMedal(false);
                                                                }
                                                            }
                                                        }.acceptNullData(true));
                                                }
                                            }
                                        });
                                        medalDialog.showAllowingLoss(getSupportFragmentManager(), null);
                                    }
                                });
                    }
                });
            }

            // Maps the server's category key to its hall title. Any unknown key falls back to the
            // gold hall's title.
            private String medalTypeName(String medalType) {
                String name;
                switch (medalType) {
                    case "score": // 积分
                        name = "积分馆";
                        break;
                    case "doll": // 娃娃
                        name = "娃娃馆";
                        break;
                    case "gold": // 金币
                        name = "金币馆";
                        break;
                    case "master": // 高手馆
                        name = "高手馆";
                        break;
                    case "invite": // 名士馆
                        name = "名士馆";
                        break;
                    case "bole": // 伯乐馆
                        name = "伯乐馆";
                        break;
                    default:
                        name = "金币馆";
                        break;
                }
                return name;
            }
        };

        rvList.setAdapter(medalAdapter);
        fetchUserMedal(false);
    }

    private MedalDialog medalDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the categories each time the activity comes to the foreground.
        fetchMedalList();
    }

    /**
     * needPost decides whether the fresh lit and total counts are also broadcast as
     * EventTypes.MedalInfo.
     */
    private void fetchUserMedal(final boolean needPost) {
        App.gamehallRetrofit.create(DollService.class).getUserMedal(Account.curSid(), Account.curUid()).enqueue(new Tcallback<BaseEntity<MedalSumInfo>>() {
            @Override public void onCallback(BaseEntity<MedalSumInfo> jo, int code) {
                // Unlike the other callbacks, this one requires exactly code 200 and a non-null
                // body.
                if (code == 200 && jo != null && jo.data != null) {
                    MedalSumInfo info = jo.data;
                    tvMedalCount.setText(getString(R.string.medal_count_2, info.userLightMedalNum, info.totalMedalNum));
                    // Saved for the header's remove button, and stays null until a summary has
                    // arrived.
                    medalId = info.medalId;
                    if (needPost) {
                        EventTypes.MedalInfo medalInfo = new EventTypes.MedalInfo();
                        medalInfo.userLightNum = info.userLightMedalNum;
                        medalInfo.totalMedalNum = info.totalMedalNum;
                        EventBus.getDefault().post(medalInfo);
                    }


                    // An empty medalImg means nothing is worn, so the remove button is disabled
                    // and the default medal image is shown.
                    if (TextUtils.isEmpty(info.medalImg)) { // 未选戴勋章
                        bnMedal.setEnabled(false);
                        ivMedal.setImageResource(R.drawable.xzg_morenxunzhang);
                        tvMedalState.setText("佩戴勋章");
                    } else { // 已佩戴勋章
                        bnMedal.setEnabled(true);
                        ImageUtil.loadImg(ivMedal, info.medalImg);
                        tvMedalState.setText("卸下勋章");
                    }
                }
            }
        });
    }

    private void fetchMedalList() {
        App.gamehallRetrofit.create(DollService.class).getMedalList(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<MedalEntity>>() {
            @Override public void onCallback(BaseEntity<MedalEntity> jo, int code) {
                if (code > 0 && jo.data != null) {
                    List<MedalInfo> gold = jo.data.gold;
                    List<MedalInfo> doll = jo.data.doll;
                    List<MedalInfo> score = jo.data.score;
                    List<MedalInfo> master = jo.data.master;
                    List<MedalInfo> invite = jo.data.invite;
                    List<MedalInfo> bole = jo.data.bole;
                    // Categories are kept in the fixed order gold, doll, score, master, invite,
                    // bole, with null or empty ones dropped. If gold has three medals, doll is
                    // null and score has two, only gold and score rows appear.
                    List<List<MedalInfo>> medal = filterNonEmptyLists(gold, doll, score, master, invite, bole);
                    medalAdapter.setNewData(medal);
                }
            }
        });
    }

    /**
     * Returns a new list that holds the non-null, non-empty input lists in the order they were
     * passed.
     */
    private List<List<MedalInfo>> filterNonEmptyLists(List<MedalInfo>... lists) {
        List<List<MedalInfo>> nonEmptyLists = new ArrayList<>();
        for (List<MedalInfo> list : lists) {
            if (list != null && !list.isEmpty()) {
                nonEmptyLists.add(list);
            }
        }
        return nonEmptyLists;
    }

    private String medalId;

    @OnClick({R.id.iv_icon, R.id.bn_medal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                // The icon opens the medal information page in the in-app web view.
                WebViewActivity.toWebView(this, AppConfig.MEDAL_URL);
                break;
            case R.id.bn_medal: // 卸下勋章
                // Sends wear 0 for the medal id from the last summary fetch, which removes the
                // currently worn medal.
                App.gamehallRetrofit.create(DollService.class).wearMedal(App.myAccount.data.sid, medalId, 0)
                    .enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override public void onCallback(BaseEntity<String> jo, int code) {
                            if (code > 0) {
                                bnMedal.setEnabled(false);
                                ivMedal.setImageResource(R.drawable.xzg_morenxunzhang);
                                tvMedalState.setText("佩戴勋章");
                                // After a successful removal, every loaded medal is marked as not
                                // worn, matching the header that now shows no medal.
                                for (List<MedalInfo> infos : medalAdapter.getData()) {
                                    for (MedalInfo info : infos) {
                                        info.wear = 0;
                                    }
                                }
                            }
                        }
                    }.acceptNullData(true));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity, whose @BindView fields above must exist in it.
        return R.layout.ac_medal;
    }
}
