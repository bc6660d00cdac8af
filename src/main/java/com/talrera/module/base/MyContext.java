/*
 * Process-wide static state shared between screens: flow info, the current game-room state,
 * announcements, several flags and the name of the resumed activity. onResume records the class
 * name of the activity that just resumed, and isCurrentAct compares against it. init does one-time
 * setup: it installs a default refresh header for every SmartRefreshLayout. A flag checked both
 * before and inside a lock keeps that setup from running more than once.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talrera.bean.FlowInfo;
import com.talrera.bean.HomeAnimation;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.wawajiLive.GameState;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyContext {
    private static boolean initialized = false;

    public static HomeAnimation mHomeAnimation;
    /**
     * 流程信息
     */
    public static FlowInfo flowInfo = new FlowInfo();

    /**
     * 当前游戏房间的游戏状态
     */
    public static GameState gameState = new GameState();

    public static List<Integer> bajiRecord = new ArrayList<>();

    /**
     * 是否正在和客服聊天
     */
    public static boolean inKefuConversation;
    /**
     * currentActivityName
     */
    static String currentActName = "";
    static String pendingActName = "";

    public static void onResume(Activity act) {
        // Stores the fully qualified class name, not the instance. Any two instances of one
        // Activity class therefore count as the same current activity.
        currentActName = act.getClass().getName();
        pendingActName = "";
    }

    /**
     * For example, after onResume with one instance of an activity class, isCurrentAct returns
     * true for every instance of that class and false for other classes.
     */
    public static boolean isCurrentAct(Activity act) {
        return currentActName.equals(act.getClass().getName());
    }

    public static List<Announcement.Item> announcement;
    public static boolean needUpdateCredit;

    public static void init(Context context) {
        // Fast path with no lock once setup is done. The recheck inside the synchronized block
        // stops two concurrent first calls from both installing the creator.
        if (initialized) return;
        synchronized (MyContext.class) {
            if (!initialized) {
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
                    @NonNull
                    @Override
                    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                        // Inflated without attaching to the layout; the root of refresh_header
                        // must be a RefreshHeader, or the cast throws.
                        return (RefreshHeader) LayoutInflater.from(context).inflate(R.layout.refresh_header, (ViewGroup) layout, false);
                    }
                });
            }
            // Set under the lock after the creator is installed, so later calls take the fast
            // path.
            initialized = true;
        }
    }
}
