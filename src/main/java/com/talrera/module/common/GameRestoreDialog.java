/*
 * Asks whether to resume an interrupted game from a GameRestore record. A countdown gates the
 * continue button. Continuing opens the live room in restore mode. Giving up or closing sends a
 * give-up request to the server. The record is passed through the arguments as JSON and read back
 * in onCreate. The countdown length depends on the record's timestamp, on whether it was caught,
 * and on room mode.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.bean.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.module.wawajiLive.WaWaLiveContract.WaWaApi;
import com.talrera.net.Tcallback;
import com.talrera.repository.GameRestore;
import com.talrera.service.LogService;
import com.talrera.voicebroadcast.R;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class GameRestoreDialog extends MessageDialog {

    private GameRestore restoreInfo;
    private boolean roomMode;
    private long remainingMillis;
    private CountDownTimer countDownTimer;

    public static GameRestoreDialog newInstance(GameRestore restoreInfo, boolean roomMode) {
        Bundle b = new Bundle();
        GameRestoreDialog dialog = new GameRestoreDialog();
        // Serialising to JSON in the arguments lets the record survive fragment recreation;
        // onCreate parses it back.
        b.putString("restoreInfo", new Gson().toJson(restoreInfo));
        b.putBoolean("roomMode", roomMode);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInfo = new Gson().fromJson(getArguments().getString("restoreInfo"), GameRestore.class);
        roomMode = getArguments().getBoolean("roomMode");
        LogService.writeLog(App.mContext, "首页弹出游戏中重启应用继续游戏弹窗");

        setMessage("您有正在进行中的游戏是否继续?");
        // The "(0s)" label is a placeholder that the timer's first tick replaces with the real
        // count.
        setButtonTexts("放弃游戏，下次再来", "继续游戏(0s)");
        setTitle("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // At most 10s; outside room mode also bounded by what is left of the 18s (caught) or 48s window
        long gone = System.currentTimeMillis() - restoreInfo.getTime();
        // Clamping to 0 keeps a timestamp in the future (device clock behind) from lengthening the
        // window.
        gone = Math.max(gone, 0);
        remainingMillis = 10 * 1000;
        if (!roomMode) {
            // Example: caught with 5000 ms gone gives min(13000, 10000) = 10000. Caught with 15000
            // ms gone gives 3000. Not caught with 50000 ms gone gives -2000, which the next line
            // clamps to 0.
            remainingMillis = Math.min(restoreInfo.isCatched() ? 18 * 1000 - gone : 48 * 1000 - gone, remainingMillis);
            remainingMillis = Math.max(remainingMillis, 0);
        }

        TextView continueView = view.findViewById(R.id.positive);
        // The extra 200 ms makes the immediate first tick report just over the whole seconds, so
        // 10000 shows as "10s" and not "9s".
        countDownTimer = new CountDownTimer(remainingMillis + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remainingMillis is refreshed on every tick because onClick reads it to decide
                // whether continue is still allowed.
                remainingMillis = millisUntilFinished;
                continueView.setText(String.format("继续游戏(%ds)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                continueView.setText(String.format("继续游戏(%ds)", 0));
                try {
                    LogService.writeLog(getContext(), "首页游戏中重启继续游戏弹窗：超时自动放弃");
                    // Timing out dismisses without clearing the dismiss listener, unlike the
                    // continue path. Any exception from logging or dismissing is printed and
                    // swallowed.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Cancelling stops further ticks from writing to a view that has been destroyed.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positive) {
            // With less than one second left, for example 800 ms or 0 after timeout, the tap is
            // ignored and the dialog stays open.
            if (remainingMillis < 1000)
                return;
            // Clearing the dismiss listener keeps the dismiss() below from triggering it when the
            // user continues into the room.
            setOnDismissListening(null);
            WaWaListInfo info = new WaWaListInfo();
            info.setRoomId(restoreInfo.getRoom());
            Intent intent = new Intent(getContext(), WaWaLiveRoomActivity.class);
            intent.putExtra("info", info).putExtra("restore", true);
            getContext().startActivity(intent);
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击继续游戏");
            dismiss();
        } else if (v.getId() == R.id.negative) {
            // The negative and close buttons differ only in the logged text; both send the same
            // give-up request and dismiss.
            onGiveUpChoice(true);
            dismiss();
        } else if (v.getId() == R.id.close) {
            onGiveUpChoice(false);
            dismiss();
        }

    }

    private void onGiveUpChoice(Boolean give) {
        if (give) {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击下次再来");
        } else {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击关闭");
        }
        // Room mode gives up by room id through giveUpGame; otherwise giveUpKeep is sent with the
        // machine id. Both responses are ignored.
        if (roomMode) {
            App.retrofit.create(WaWaApi.class).giveUpGame(App.myAccount.data.sid, restoreInfo.getRoom())
                    .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> object, int id) {
                        }
                    });
        } else {
            App.retrofit.create(WaWaApi.class).giveUpKeep(App.myAccount.data.getSid(), restoreInfo.getMachineId())
                    .enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
                        @Override
                        public void onCallback(BaseEntity<GiveUpKeepEntity> object, int id) {
                        }
                    });
        }
    }

    // Marks the dialog as shown and commits allowing state loss
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fields are looked up on the direct superclass by reflection. Lookup or access
            // failures are printed, and the fragment is still added.
            Field mDismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMe = getClass().getSuperclass().getDeclaredField("mShownByMe");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mDismissed.setBoolean(this, false);
            mShownByMe.setBoolean(this, true);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing while allowing state loss lets the dialog be added even after the host's
        // state has been saved, where a normal commit would throw.
        ft.commitAllowingStateLoss();
    }
}
