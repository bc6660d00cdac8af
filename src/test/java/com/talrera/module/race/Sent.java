package com.talrera.module.race;

import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Records each request the app sends on its Retrofit hosts, as "/host/path?query". */
public final class Sent {
    public static final List<String> urls = new CopyOnWriteArrayList<>();

    private Sent() {
    }

    /**
     * Call before the screen is started (App's Retrofits are new for each test). Also re-arms
     * ButterKnife's click debouncing, which stays off when a test ended before the looper ran.
     */
    public static void record() throws ReflectiveOperationException {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        urls.clear();
        App.retrofit = wrap(App.retrofit);
        App.gamehallRetrofit = wrap(App.gamehallRetrofit);
        AppConfig.fullRetrofit = wrap(AppConfig.fullRetrofit);
    }

    private static Retrofit wrap(Retrofit retrofit) {
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().encodedPath() + "?" + chain.request().url().encodedQuery());
            return chain.proceed(chain.request());
        }).build();
        return retrofit.newBuilder().client(client).build();
    }

    /** True when a sent request's text contains every part. */
    public static boolean has(String... parts) {
        for (String url : urls) {
            boolean all = true;
            for (String part : parts) all &= url.contains(part);
            if (all) return true;
        }
        return false;
    }
}
