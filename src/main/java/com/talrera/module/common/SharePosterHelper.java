package com.talrera.module.common;

import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.util.ShareBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share panels an H5 page asks for.
 */
public class SharePosterHelper {

    private static final SharePosterHelper INSTANCE = new SharePosterHelper();

    public static SharePosterHelper getInstance() {
        return INSTANCE;
    }

    /** A share panel with the builder's platforms (WeChat friend and Moments when none is named). */
    public ShareDialog createPosterDialog(ShareBuilder builder) {
        String platforms = builder.getPlatforms();
        List<String> icons = platforms == null || platforms.isEmpty()
                ? Arrays.asList("weixin", "weixin_friend") : new ArrayList<>(Arrays.asList(platforms.split(",")));
        return ShareDialog.newInstance(null, icons, builder, "poster");
    }
}
