package com.talrera.common.share.core;

import com.talrera.module.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The share platforms' settings; a platform's app id is the setting "<platform>_appid" of the
 * app's assets/server.properties (empty when not set).
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();
    private final Map<String, ShareCofig> configs = new HashMap<>();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public synchronized ShareCofig getConfig(String platform) {
        ShareCofig config = configs.get(platform);
        if (config == null) {
            config = new ShareCofig(App.settings.getProperty(platform + "_appid", ""));
            configs.put(platform, config);
        }
        return config;
    }
}
