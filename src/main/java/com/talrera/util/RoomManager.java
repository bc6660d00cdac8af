package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import de.greenrobot.event.EventBus;

/**
 * Watches the network while a room screen is open (start() to stop()):
 * a network coming back or going away posts MsgEvent 2021 (EVENT_NetWork_Change) with a Boolean,
 * true when connected; every 5 s the time to reach the game server is measured and posted as
 * EventTypes.UpdateWifiState "较好" (under 150 ms), "一般" (under 500 ms) or "较差".
 */
public class RoomManager {

    private static final long PROBE_INTERVAL_MS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;
    private volatile boolean running;

    private RoomManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RoomManager create(Activity activity) {
        return new RoomManager(activity);
    }

    public void start() {
        if (running) return;
        running = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    handler.post(() -> postNetworkChange(true));
                }

                @Override
                public void onLost(Network network) {
                    handler.post(() -> postNetworkChange(isConnected()));
                }
            };
            try {
                cm.registerDefaultNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                networkCallback = null;
            }
        }
        handler.post(probe);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(probe);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException ignored) {
            }
        }
        networkCallback = null;
    }

    private void postNetworkChange(boolean connected) {
        if (running) {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_NetWork_Change, connected));
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private final Runnable probe = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            new Thread(() -> {
                String desc = quality(measure());
                handler.post(() -> {
                    if (!running) return;
                    EventTypes.UpdateWifiState state = new EventTypes.UpdateWifiState();
                    state.desc = desc;
                    EventBus.getDefault().post(state);
                    handler.postDelayed(probe, PROBE_INTERVAL_MS);
                });
            }, "room-probe").start();
        }
    };

    /** Milliseconds to open a connection to the game server, or -1 when it cannot be reached. */
    private static long measure() {
        String host = App.settings.getProperty("im_host");
        if (host == null) return -1;
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, Integer.parseInt(App.settings.getProperty("im_port", "0").trim())), 2000);
            return (System.nanoTime() - start) / 1_000_000;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static String quality(long ms) {
        if (ms < 0 || ms >= 500) return "较差";
        return ms < 150 ? "较好" : "一般";
    }
}
