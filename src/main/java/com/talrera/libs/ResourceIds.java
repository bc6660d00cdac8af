/*
 * Re-exports a fixed set of string resource ids from the generated R class through the nested
 * StringIds holder, so callers reach them as ResourceIds.StringIds.name.
 */
package com.talrera.libs;

import com.talrera.voicebroadcast.R;

public final class ResourceIds {

    /**
     * Each field copies the R.string id of the same name, so renaming or removing that resource
     * breaks compilation of this class.
     */
    public static final class StringIds{
        public static final int app_name = R.string.app_name;
        public static final int brvah_app_name = R.string.brvah_app_name;
        public static final int brvah_load_end = R.string.brvah_load_end;
        public static final int brvah_load_failed = R.string.brvah_load_failed;
        public static final int brvah_loading = R.string.brvah_loading;
        public static final int ijkplayer_dummy = R.string.ijkplayer_dummy;
        public static final int install_immediate = R.string.install_immediate;
        public static final int install_title = R.string.install_title;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        public static final int update_cancel = R.string.update_cancel;
        public static final int update_immediate = R.string.update_immediate;
        public static final int update_title = R.string.update_title;
        public static final int update_version_name = R.string.update_version_name;
    }
}
