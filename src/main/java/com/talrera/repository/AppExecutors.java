package com.talrera.repository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread for disk and database work (Room, SharedPreferences, cache files). The
 * thread is a daemon so that it never keeps the process alive by itself.
 */
public class AppExecutors {

    private static final Executor DISK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "disk-io");
        t.setDaemon(true);
        return t;
    });

    public static Executor diskIO() {
        return DISK_IO;
    }
}
