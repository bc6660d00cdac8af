/*
 * Loads the server addresses from assets/server.properties, builds one Retrofit client per server,
 * records the version and screen size, restores the saved account and starts image loading,
 * MyContext, LitePal and EventBus. Other code reads these static fields, so they hold values only
 * once onCreate has run. An ErrorCode event signs the user out: it clears the token and saved
 * account, disconnects IM, resets MyContext and opens login as a new task.
 */
package com.talrera.module.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrera.bean.Account;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.SwitchInfo;
import com.talrera.module.base.MyContext;
import com.talrera.module.main.LoginActivity;
import com.talrera.net.im.IMClient;
import com.talrera.util.SPUtils;

import de.greenrobot.event.EventBus;

import org.litepal.LitePal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: process-wide session, server clients and switches.
 * The server addresses come from the asset server.properties that ships with the app.
 */
public class App extends Application {

    public static Context mContext;
    public static App app;
    /**
     * Restored from the saved JSON at start, and null when nothing was saved. A kick sets its
     * token to null but keeps the object.
     */
    public static Account myAccount;

    public static Retrofit retrofit;
    public static Retrofit gamehallRetrofit;
    public static Retrofit economicRetrofit;

    public static String platForm = "android";
    public static String curVersion = "1.0";
    public static String downLoadUrl = "";
    public static String LOADIMAGE_URL = "";

    public static int screen_width;
    public static int screen_height;

    public static boolean kefuSwitch;
    public static boolean oceanSwitch = true;
    public static boolean isShowJifenMall = true;
    public static SwitchInfo newSwitchInfoBean;
    public static boolean isMaintain;
    public static boolean isSwicthAccount;

    /** The settings read from assets/server.properties. */
    public static final Properties settings = new Properties();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        app = this;
        // The try block closes the asset stream. Without the file the app stops at start, since
        // every base URL comes from it.
        try (InputStream in = getAssets().open("server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/server.properties is missing", e);
        }
        // getProperty returns null for a missing key, and Retrofit rejects a null base URL or a
        // path not ending in '/', so each of these keys must be set.
        retrofit = newRetrofit(settings.getProperty("main_url"));
        gamehallRetrofit = newRetrofit(settings.getProperty("gamehall_url"));
        economicRetrofit = newRetrofit(settings.getProperty("economic_url"));
        AppConfig.fullRetrofit = newRetrofit(settings.getProperty("full_url"));
        LOADIMAGE_URL = settings.getProperty("image_url", "");
        downLoadUrl = settings.getProperty("channel", "");
        try {
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Read once, so these stay the pixel size at process start, even after rotation.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;

        String saved = (String) SPUtils.get(this, "save_my_account_data", "");
        if (!TextUtils.isEmpty(saved)) {
            myAccount = JSON.parseObject(saved, Account.class);
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MyContext.init(this);
        LitePal.initialize(this);
        // EventBus 2 runs onEventMainThread on the main thread. Registering last means a kick
        // never reaches an App whose setup is unfinished.
        EventBus.getDefault().register(this);
    }

    /**
     * 302/304 from the server (ErrorCode, posted by NetCallback and the home fragments): the
     * session is no longer valid. Signs out once and opens the login screen.
     */
    public void onEventMainThread(ErrorCode error) {
        // The cleared token marks the sign-out. If three requests fail with 302 together, the
        // first event signs out and the other two return here, so login opens once.
        if (myAccount == null || myAccount.data == null || myAccount.data.token == null) return;
        myAccount.data.token = null;
        SPUtils.remove(mContext, "save_my_account_data");
        IMClient.disconnect();
        cleanBeforeKick();
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the signed-in screens so Back cannot return to them.
        mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static Retrofit newRetrofit(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks are posted to the main looper, so response handlers may touch views, and Gson
        // fills the reply beans by field name.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }

    /**
     * Drops what the previous session left in process-wide state, before the user is signed out
     * or another account takes over.
     */
    public static void cleanBeforeKick() {
        MyContext.flowInfo = new com.talrera.bean.FlowInfo();
        MyContext.gameState = new com.talrera.module.wawajiLive.GameState();
        MyContext.bajiRecord.clear();
        MyContext.announcement = null;
    }

    public static int dip2px(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
        // truncates to 26. It needs mContext, so it works only after onCreate.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
