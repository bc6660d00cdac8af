/*
 * Binds one recommended claw-machine room per row: a preview image, a live video stream, owner,
 * price, audience and revive-card info, up to three player avatars, and a nested list of recent
 * chat messages. Each bind resets visibility for every optional block, because rows are recycled
 * and would otherwise keep a previous room's state. Chat lines arrive as XML strings, are parsed
 * into Message objects, and are shown newest-first through a fresh CatchMessageAdapter. A per-view
 * global-layout listener, tracked in the RecyclerView's tag, caps the chat list's height relative
 * to its width.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.im.Message;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.net.im.IMUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.SemicircleProgressBar;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatchShowAdapter extends BaseQuickAdapter<CatchRecommendDollsBean.Data.RoomRecommendInfo, BaseViewHolder> {

    private CatchMessageAdapter messageAdapter;
    /**
     * A single list is shared by every row. Each bind clears and refills it before reading it, so
     * it only holds the current row's avatars while that bind runs.
     */
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> topUsers = new ArrayList<>();
    private Context context;
    /**
     * Written by each row's posted runnable. It holds the most recently measured video height, not
     * a per-row value.
     */
    int videoHeight;

    public CatchShowAdapter(Context context, int layoutResId, @Nullable List<CatchRecommendDollsBean.Data.RoomRecommendInfo> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo item) {
        bindRoom(helper, item);
    }

    protected void bindRoom(BaseViewHolder helper, final CatchRecommendDollsBean.Data.RoomRecommendInfo item) {
        final IjkVideoView ijkVideoView = helper.getView(R.id.videoView);
        final ImageView iv_preview = helper.getView(R.id.iv_preview);


        // The measured height is only available after layout, so the preview URL is built in a
        // posted runnable. The image query asks for an image sized to screen width by that height.
        ijkVideoView.post(new Runnable() {
            @Override
            public void run() {
                videoHeight = ijkVideoView.getMeasuredHeight();
                LogUtils.log("--宽高-video-" + ijkVideoView.getMeasuredWidth() + "--h-" + videoHeight);
                ImageUtil.loadImg(iv_preview, item.getDollImage() + "?imageView2/2/w/" + App.screen_width + "/h/" + videoHeight);
            }
        });

        RelativeLayout relativeLayout = helper.getView(R.id.rl_video);
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        //爆率
        final SemicircleProgressBar bar_baolv = helper.getView(R.id.bao_clip);
        //娃主头像
        ImageView iv_avatar = helper.getView(R.id.iv_paly_avatar);
        if (TextUtils.isEmpty(item.getAvatar())) {
            iv_avatar.setVisibility(View.GONE);
        } else {
            iv_avatar.setVisibility(View.VISIBLE);
            ImageUtil.loadInto(context, item.getAvatar(), iv_avatar);
        }


        //娃主头像与昵称
        if (TextUtils.isEmpty(item.getAvatar())) {
            helper.setGone(R.id.ll_play_name, false);
            helper.setGone(R.id.rl_play_people, false);
        } else {
            helper.setVisible(R.id.ll_play_name, true);
            helper.setVisible(R.id.rl_play_people, true);

            String nick = item.getUserNick();
            if (!TextUtils.isEmpty(nick) && nick.length() > 9) {
                nick = nick.substring(0, 9) + "...";
            }
            helper.setText(R.id.tv_people_name, nick);
        }

        //畅玩卡
        if (item.getReviveNum() == 0) {
            helper.setGone(R.id.ll_changwan_ka, false);
        } else {
            helper.setVisible(R.id.ll_changwan_ka, true);
            helper.setText(R.id.tv_cw_count, context.getString(R.string.ww_revive, String.valueOf(item.getReviveNum())));
        }

        //爆价
        if (item.getTotalTradingValue() == 0) {
            helper.setGone(R.id.ll_baojia, false);
        } else {
            helper.setVisible(R.id.ll_baojia, true);
            helper.setText(R.id.progress_text, "?/" + item.getTotalTradingValue());
            bar_baolv.setProgress(50.0);
        }

        //在线人数
        if (item.getAudience() == 0) {
            helper.setGone(R.id.ll_people_avatar, false);
            helper.setGone(R.id.ll_room_people, false);
            helper.setGone(R.id.rl_room_in, false);
        } else {
            helper.setVisible(R.id.ll_people_avatar, true);
            helper.setVisible(R.id.ll_room_people, true);
            helper.setVisible(R.id.rl_room_in, true);
            helper.setText(R.id.tv_count_people, item.getAudience() + "人");
            helper.setText(R.id.tv_room_number, item.getRoomId() + "房间");
        }

        //抓取所需乐币
        helper.setText(R.id.tv_need_lebi, item.getPrice() + "币/次");

        //娃娃名称
        helper.setText(R.id.wawa_name, item.getDollName());

        //视频播放地址

        String sid1 = item.getGame_sid();

        // Prefers the game stream id and falls back to sid1 only when game_sid is null or empty.
        ijkVideoView.setVideoURI(Uri.parse(TextUtils.isEmpty(sid1) ? item.getSid1() : sid1));


        //前三人头像
        List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> userBasicInfos = item.getUserBasicInfos();
        ImageView iv_avatar1 = helper.getView(R.id.cv_avatar_1);
        ImageView iv_avatar2 = helper.getView(R.id.cv_avatar_2);
        ImageView iv_avatar3 = helper.getView(R.id.cv_avatar_3);

        // All three avatar slots start hidden, so a room with fewer players never shows avatars
        // left over from a recycled row.
        iv_avatar1.setVisibility(View.GONE);
        iv_avatar2.setVisibility(View.GONE);
        iv_avatar3.setVisibility(View.GONE);

        if (userBasicInfos != null && !userBasicInfos.isEmpty()) {

            topUsers.clear();
            topUsers.addAll(userBasicInfos);
            // Keeps at most the first three users. Five users leave three in topUsers, while two
            // users leave two, so only slots one and two become visible.
            if (userBasicInfos.size() >= 3) {
                List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> subUsers = userBasicInfos.subList(0, 3);
                topUsers.clear();
                topUsers.addAll(subUsers);
            }

            if (topUsers.size() > 0) {
                iv_avatar1.setVisibility(View.VISIBLE);
                loadAvatar(topUsers.get(0).getAvatar(), (ImageView) helper.getView(R.id.cv_avatar_1));
            }
            if (topUsers.size() > 1) {
                iv_avatar2.setVisibility(View.VISIBLE);
                loadAvatar(topUsers.get(1).getAvatar(), (ImageView) helper.getView(R.id.cv_avatar_2));
            }
            if (topUsers.size() > 2) {
                iv_avatar3.setVisibility(View.VISIBLE);
                loadAvatar(topUsers.get(2).getAvatar(), (ImageView) helper.getView(R.id.cv_avatar_3));
            }
        }

        //弹幕
        final RecyclerView chatList = helper.getView(R.id.rv_chat);
        // The previous bind's layout listener is stored in the view tag under R.id.rv_chat. It is
        // removed here so that a recycled row never runs a listener that closes over an older
        // binding.
        Object oldListener = chatList.getTag(R.id.rv_chat);
        if (oldListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            chatList.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) oldListener);
            chatList.setTag(R.id.rv_chat, null);
        }
        List<String> message = item.getMessage();
        if (message == null || message.isEmpty()) {
            chatList.setVisibility(View.GONE);
        } else {
            chatList.setVisibility(View.VISIBLE);
            List<Message> arrayList = new ArrayList<>();
            // Each raw chat string is parsed as XML by IMUtils.parseXml into a Message, in the
            // order the server sent them.
            for (String line : item.getMessage()) {
                Message message1 = IMUtils.parseXml(line, Message.class);
                arrayList.add(message1);
            }

            // Reversing puts the last received line first in the list.
            Collections.reverse(arrayList);

            // A new adapter is built on every bind. The messageAdapter field only refers to the
            // most recently bound row's adapter.
            messageAdapter = new CatchMessageAdapter(context, arrayList);
            chatList.setLayoutManager(new LinearLayoutManager(context));
            chatList.setAdapter(messageAdapter);
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int lastedWidth = chatList.getWidth();
                    // Height is scaled by 100, so the ratio is the height as a percentage of the
                    // width. A 400-wide, 320-high list gives 32000 / 400 = 80, which is at least
                    // 78, so its height is set to 400 * 0.65 = 260.
                    float lastedHeight = chatList.getHeight() * 100;
                    float ratio = lastedHeight / lastedWidth;
                    //当高度达到宽度的百分之78时，把高度限制为宽度的0.65倍
                    if (ratio >= 78) {
                        ViewGroup.LayoutParams lp = chatList.getLayoutParams();
                        lp.width = lastedWidth;
                        lp.height = (int) (lp.width * 0.65f);
                        chatList.setLayoutParams(lp);
                        // The listener unregisters itself only after clamping. A list that stays
                        // below 78 percent keeps being checked on every layout pass until the next
                        // bind removes the listener.
                        chatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            // Remembering the listener in the tag is what lets the removal at the top of this
            // block find it on the next bind.
            chatList.setTag(R.id.rv_chat, layoutListener);
            chatList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the default avatar drawable when the URL is null or empty, and otherwise loads the URL
     * with ImageUtil.
     */
    private void loadAvatar(String avatar, ImageView cv_avatar) {
        if (TextUtils.isEmpty(avatar))
            cv_avatar.setImageResource(R.drawable.ww_morentouxiang);
        else
            ImageUtil.loadImg(cv_avatar, avatar);
    }
}
