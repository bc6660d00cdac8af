/*
 * Formats each entry on the caller's thread, so the timestamp is the call time. It then hands the
 * file append to one daemon thread, which keeps lines in call order without blocking the caller.
 * The day's file is chosen when the append runs, so a line queued just before midnight can land in
 * the next day's file. start relies on App's signed-in account and Retrofit instance, sends only
 * the file's name, and ignores the response.
 */
package com.talrera.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own log: timestamped lines (beans as JSON) appended off the main thread to one file a
 * day, files/log/yyyyMMdd.log. start() reports the day's log file to the server (log/index) after
 * sign-in; logEvent() counts an analytics event and logs it.
 */
public class LogService {

    /**
     * A single thread writes appends one at a time and in submission order. Being a daemon, it
     * does not hold the process open.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "log-writer");
        t.setDaemon(true);
        return t;
    });

    public static void writeLog(Context context, Object content) {
        // The application context keeps queued writes from holding an activity. With no context
        // passed, App.mContext is used, and with neither the line is dropped.
        Context ctx = context != null ? context.getApplicationContext() : App.mContext;
        if (ctx == null) return;
        // Strings are written as they are, null becomes "null", and any other object is serialized
        // to JSON.
        String text = content == null || content instanceof String ? String.valueOf(content) : JSON.toJSONString(content);
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + text + "\n";
        writer.execute(() -> {
            File file = logFile(ctx);
            // Creates files/log on the first write of the process; later calls find it and do
            // nothing.
            file.getParentFile().mkdirs();
            // true opens the file in append mode, so earlier lines of the day are kept. A failed
            // write loses only that line.
            try (Writer w = new FileWriter(file, true)) {
                w.write(line);
            } catch (IOException ignored) {
            }
        });
    }

    /**
     * The same eventId goes both to the analytics SDK and to the local log.
     */
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        writeLog(context, "event " + eventId);
    }

    /** Reports today's log file of the signed-in user. */
    public static void start(Context context) {
        // Returns without reporting until a user has signed in.
        if (context == null || App.myAccount == null || App.myAccount.data == null) return;
        writeLog(context, "start " + App.myAccount.data.user_id);
        App.retrofit.create(DollService.class).reportLog(App.myAccount.data.user_id,
                context.getString(R.string.my_app_name), App.platForm, logFile(context).getName())
                .enqueue(new retrofit2.Callback<org.json.JSONObject>() {
                    @Override
                    public void onResponse(retrofit2.Call<org.json.JSONObject> call,
                                           retrofit2.Response<org.json.JSONObject> response) {
                    }

                    @Override
                    public void onFailure(retrofit2.Call<org.json.JSONObject> call, Throwable t) {
                    }
                });
    }

    private static File logFile(Context ctx) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return new File(new File(ctx.getFilesDir(), "log"), day + ".log");
    }
}
