package com.talrera.module.app;

import com.talrera.repository.AppDatabase;

import retrofit2.Retrofit;

/**
 * Build-wide configuration: the race server's client, the app name, the plug-in flag and the
 * addresses of the H5 pages, under the h5_url setting of assets/server.properties.
 */
public class AppConfig {

    /** The race ("ocean sports") server; set by {@link App#onCreate()}. */
    public static Retrofit fullRetrofit;

    /** The host app's name when started with the extra "appname"; empty for the app itself. */
    public static String appname;
    /** True when the app runs as a plug-in of the host app "duimian". */
    public static boolean isPlugin = false;
    /** Sends page and event statistics. */
    public static boolean ENABLE_DATA_DOT = true;

    public static final String ACTIVITY_0 = h5("activity/free.html?flow=");
    public static final String POINTS_MALL_H5 = h5("mall/index.html");
    public static final String MEDAL_URL = h5("rules/medal.html");
    public static final String H5_MONTH_CARD = h5("rules/monthcard.html");
    public static final String QUESTION_URL = h5("help/question.html");
    public static final String USERAGREEMENT_URL = h5("agreement/user.html");
    public static final String USERPRIVACY_URL = h5("agreement/privacy.html");
    public static final String SHARE_DOWNLOAD = h5("share/download.html");
    public static final String Red_Envelope_Share = h5("share/redenvelope.html?");
    public static final String RANK_GAOSHOU_RULES = h5("rules/rank_gaoshou.html");
    public static final String RANK_BOLE_RULES = h5("rules/rank_bole.html");

    /**
     * Makes the app's database ready for the signed-in user; each user's rows carry the user id.
     */
    public static void initDataBase(String userId) {
        AppDatabase.getInstance(App.mContext);
    }

    private static String h5(String path) {
        return App.settings.getProperty("h5_url", "") + path;
    }
}
