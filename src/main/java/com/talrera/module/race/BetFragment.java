/*
 * Shows the betting screen for one race round: three fixed animals, their support counts and
 * payout rates, a countdown to betting close, and the user's own bet. onActivityCreated fetches
 * the room and syncs server time. If the race is open, bindRoom fills the list and starts both the
 * countdown and a delayed result request. The result request and the timer's final tick meet in
 * raceResult, and whichever finishes last calls showRaceResult. EventBus events update the list
 * when the user's bet succeeds or live rates arrive for the current round, so registering in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FishRoom;
import com.talrera.bean.MarineAnimal;
import com.talrera.bean.RaceResult;
import com.talrera.bean.im.RealRate;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.TimeUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.TimerButton;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 助威
 */

public class BetFragment extends BaseDollFragment {

    @BindView(R.id.tv_timer)
    TimerButton tvTimer;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.rv_sportor)
    RecyclerView rvSportor;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.bn_score)
    TextView bnScore;
    @BindView(R.id.bn_rank)
    TextView bnRank;
    /**
     * List of the three animals. Its items are created in onCreate and filled from the room by
     * position in bindRoom.
     */
    private RecyclerAdapter<MarineAnimal> adapter;
    private OceanSportsActivity sportsActivity;
    /**
     * Current round, null until the room request succeeds. The RealRate handler ignores events
     * while it is null.
     */
    private FishRoom room;
    private Handler handler = new Handler();
    /**
     * Posted on handler to request the race result at betting close, and again on each retry.
     */
    private Runnable refreshRunnable = this::loadRaceResult;
    /**
     * Last loaded result. Its flow is compared so that duplicate responses are skipped.
     */
    private RaceResult raceResult;
    /**
     * Seconds added after betting close to the timer's end, used for the final countdown before
     * results.
     */
    private final int countdownSeconds = 3;

    public BetFragment() {
        // Required empty public constructor
    }

    public static BetFragment newInstance() {
        Bundle args = new Bundle();

        BetFragment fragment = new BetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sport_bet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportsActivity = (OceanSportsActivity) getActivity();

        adapter = new RecyclerAdapter<MarineAnimal>(getContext(), R.layout.list_sportor) {
            // Set once any bound row is the selected one. After that, supportAnimal refuses to
            // open a bet dialog.
            private boolean alreadySupported;

            @Override
            protected void convertItem(RecyclerViewHolder holder, MarineAnimal item) {
                // An empty rate shows a dash instead of the 1:rate ratio.
                if (TextUtils.isEmpty(item.betRate)) {
                    holder.setText(R.id.tv_income, "收益：-");
                } else {
                    holder.setText(R.id.tv_income, "收益：1:" + item.betRate);
                }
                holder.setText(R.id.tv_suc_count, item.winDays + "胜");
                holder.setText(R.id.tv_supot_count, item.supportors + "人支持我");
                holder.setImageResource(R.id.iv_photo, item.photo);

                // The selected animal is highlighted, and its static photo is swapped for a
                // playing frame animation built from photoSel.
                if (item.isSelected()) {
                    alreadySupported = true;

                    holder.setBackgroundRes(R.id.tv_income, R.drawable.spb);
                    holder.setTextColor(R.id.tv_income, 0xFFFF4747);
                    holder.setVisible(R.id.iv_photo, false);
                    FrameAnimiImage animImage = holder.getView(R.id.iv_animal);
                    animImage.setResource(item.photoSel);
                    animImage.play();
                    animImage.setVisibility(View.VISIBLE);
                }

                holder.setOnClickListener(R.id.bn_support, v -> supportAnimal(item, v));
            }

            private void supportAnimal(MarineAnimal animal, View v) {
                // Nothing happens until the room has loaded, because the dialog reads its limits
                // from the room.
                if (room != null) {
                    if (alreadySupported) {
                        ToastUtil.showToast(getContext(), "每一局只能支持一个");
                    } else {
                        BetDialog.newInstance(room, animal.itemId).show(getChildFragmentManager(), null);
                    }
                }
            }
        };

        // Index i pairs a still image with its animation array. This order decides which room item
        // each row receives in bindRoom.
        int[] res = {R.drawable.shark, R.drawable.haitun, R.drawable.haigui};
        int[] resSel = {R.array.shark_list, R.array.haitun_list, R.array.haigui_list};
        for (int i = 0; i < res.length; i++) {
            MarineAnimal animal = new MarineAnimal();
            adapter.add(animal);
            animal.photo = res[i];
            animal.photoSel = resSel[i];
        }

        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvSportor.setAdapter(adapter);
        tvTimer.setText("");
        tvDesc.setText(getString(R.string.bet_win, "0", "0"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getFullApi2().reqRaceRoom(Account.curSid()).enqueue(new Tcallback<BaseEntity<FishRoom>>(this) {
            @Override
            public void onCallback(BaseEntity<FishRoom> result, int rs) {
                if (rs > 0) {
                    room = result.data;
                    // Server time arrives in seconds and is stored in milliseconds, so later
                    // TimeUtil.getCurrentTime calls line up with the room's bet end time.
                    TimeUtil.setServerTime(room.getServerTime() * 1000L);
                    // A closed race leaves the list and timer unbound, but the activity is still
                    // given the room.
                    if (room.isRaceOpen()) {
                        bindRoom();
                    }
                    sportsActivity.updateRoom(room);
                }
            }
        });

    }

    private void startTimer() {
        tvTimer.cancel();
        // Bet end is in seconds and current time is in milliseconds. For example, betEndTime 1000
        // and current time 940000 ms give (1000 - 940 + 3) * 1000 = 63000 ms, so the timer runs 3
        // s past betting close.
        tvTimer.setFutureTime((room.getBetEndTime() - (TimeUtil.getCurrentTime() / 1000L) + countdownSeconds) * 1000L);
        tvTimer.setCallback(new TimerButton.Callback() {
            @Override
            public void onTick(long millisUntilFinished) {
                int remainSec = Math.round(millisUntilFinished / 1000.0f);
                // The label shows only the last 60 s of betting. At 63 s left it reads 60s, and at
                // 3 s left it reads 0s.
                if (remainSec <= 63) {
                    tvTimer.setText(String.format("%ds", remainSec - countdownSeconds));
                }
                sportsActivity.showCountdown(remainSec);

                View root = getView();
                // In the last countdownSeconds, invisibleViews is called with the root view on
                // each tick. getView is null once the view has been destroyed, which skips the
                // call.
                if (root != null && remainSec <= countdownSeconds) {
                    invisibleViews(root);
                }

                // At the end, the result is requested if the delayed request has not produced one
                // yet. Otherwise it is shown at once.
                if (millisUntilFinished <= 0) {
                    if (raceResult == null) {
                        loadRaceResult();
                    } else {
                        showRaceResult();
                    }
                }
            }
        });
        tvTimer.start();

    }

    private void showRaceResult() {
        ((OceanSportsActivity) getActivity()).showRaceResult(raceResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the pending result request and any retries so they cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindRoom() {
        startTimer();

        // Delay until betting close in milliseconds, clamped at 0 so an already closed window
        // requests the result at once. This request fires countdownSeconds before the timer ends.
        long realBetEndTime = (room.getBetEndTime() * 1000L - TimeUtil.getCurrentTime());
        if (realBetEndTime < 0) {
            realBetEndTime = 0;
        }
        handler.postDelayed(refreshRunnable, realBetEndTime);

        TimeUtil.setDatePattern("比赛开始时间：HH:mm");
        tvBeginTime.setText(TimeUtil.formatTime(room.getBetEndTime() * 1000L));

        // Room items are copied by position into the fixed rows. With four room items only the
        // first three are used, and with two the third row keeps its defaults.
        for (int i = 0; i < Math.min(adapter.getDataSize(), room.getItems().size()); i++) {
            adapter.getItem(i).supportors = room.getItems().get(i).getBetCount();
            adapter.getItem(i).itemId = room.getItems().get(i).getItemId();
            adapter.getItem(i).winDays = room.getItems().get(i).getDayWin();
            adapter.getItem(i).betRate = room.getItems().get(i).getBetRate();

            // The row whose item id matches the user's own bet is marked selected, so convertItem
            // highlights it and blocks further bets.
            if (room.getSelfInfo().getItemId() == room.getItems().get(i).getItemId()) {
                adapter.setSelectItem(i);
            }
        }
        adapter.notifyDataSetChanged();


        tvDesc.setText(getString(R.string.bet_win, room.getSelfInfo().getScore(), room.getSelfInfo().getContinueWin()));
    }

    private void loadRaceResult() {
        getFullApi2().reqRaceResult(Account.curSid(), room.getFlow()).enqueue(new Tcallback<BaseEntity<RaceResult>>(this) {
            @Override
            public void onCallback(BaseEntity<RaceResult> result, int rs) {
                // A result code of 7808 in either sign leads to one more request after 1 s.
                // Removing the callback first keeps only one retry pending.
                if (Math.abs(rs) == 7808) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 1000L);
                } else if (rs > 0) {
                    // A result for the same flow as the one already held is ignored.
                    if (raceResult != null && raceResult.flow.equals(result.data.flow)) {
                        return;
                    }
                    raceResult = result.data;
                    // Race start is taken as betting close, converted to milliseconds.
                    raceResult.raceStartTime = room.getBetEndTime() * 1000L;
                    // If the timer is still running, its final tick shows the result instead.
                    if (tvTimer.isFinished()) {
                        showRaceResult();
                    }
                }
            }
        }.showToast(false));

    }

    @OnClick({R.id.bn_score, R.id.bn_rank, R.id.bn_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_score:
                RecordDialog.newInstance().showAllowingLoss(getChildFragmentManager(), null);
                break;
            case R.id.bn_rank:
                RankDialog.newInstance().showAllowingLoss(getChildFragmentManager(), null);
                break;
            case R.id.bn_tips:
                APPUtils.startActivity(getContext(), RaceRuleActivity.class);
                break;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        switch (msg.what) {
            case MyConstants.EVENT_BET_SUC:
                // 支持成功
                FishRoom.SelfInfo animal = (FishRoom.SelfInfo) msg.obj;
                // Only the first row with the bet's item id is updated, and its supporter count
                // goes up by one locally.
                for (MarineAnimal an : adapter.getData()) {
                    if (an.itemId == animal.getItemId()) {
                        an.supportors += 1;
                        adapter.setSelectItem(an);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

                // The description uses the score just bet, together with the win streak still held
                // in the room.
                tvDesc.setText(getString(R.string.bet_win, animal.getScore(), room.getSelfInfo().getContinueWin()));
                ((OceanSportsActivity) getActivity()).refreshWealth(false);
                break;

        }
    }

    public void onEventMainThread(RealRate realRate) {
        // Rates for another round, or rates arriving before the room loads, are dropped.
        if (room == null || !realRate.query.flow.equals(room.getFlow())) {
            return;
        }

        List<RealRate.FishRate> arr = realRate.query.fishRate;
        // Rows with no matching rate keep their previous values.
        for (MarineAnimal an : adapter.getData()) {
            for (RealRate.FishRate rate : arr) {
                if (an.itemId == rate.itemId) {
                    an.supportors = rate.betCount;
                    an.betRate = rate.rate;
                    break;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }
}
