package com.talrera.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.bean.AddressEntity;
import com.talrera.bean.FloatInfo;
import com.talrera.bean.FloatingModel;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.cash.BindAlipayActivity;
import com.talrera.module.cash.CashDetailActivity;
import com.talrera.module.coin.MonthCardActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.inviteqrcode.InviteQRCodeActivity;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.medal.MedalActivity;
import com.talrera.module.race.OceanSportsActivity;
import com.talrera.module.sign.SignFragment;
import com.talrera.module.skyFall.SkyFallActivity;
import com.talrera.module.vip.VipActivity;
import com.talrera.repository.GameRestore;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * App-wide helpers: screen sizes, the app:// link router, keyboard, clipboard, network and small
 * text helpers.
 */
public class APPUtils {

    /**
     * The window isFastClick uses, in milliseconds.
     */
    private static final long FAST_CLICK_MILLIS = 500;
    /**
     * One timestamp is shared by every caller, so a tap on a different button inside the window
     * also counts as fast.
     */
    private static long lastClickTime;

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** percent % of the screen width, in pixels. */
    public static int getWidth(Context context, float percent) {
        // Float math then truncation: a width of 1080 with percent 50 gives 540.
        return (int) (getWidth(context) * percent / 100f);
    }

    /** Screen height in pixels. */
    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** percent % of the screen height, in pixels. */
    public static int getHeight(Context context, int percent) {
        // Multiplying before dividing keeps small percents from rounding to 0: 1920 * 25 / 100 =
        // 480.
        return context.getResources().getDisplayMetrics().heightPixels * percent / 100;
    }

    /**
     * Opens what a link names: app:// links open the app's screens, http(s) links the in-app
     * browser. Other links are ignored.
     */
    public static void dealUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.toWebView(context, url);
            return;
        }
        if (!url.startsWith("app://")) return;
        String page = url.substring("app://".length());
        int query = page.indexOf('?');
        if (query >= 0) page = page.substring(0, query);
        switch (page) {
            case "myVipPage":
                startActivity(context, VipActivity.class);
                break;
            case "myWallet":
                startActivity(context, BuyActivity.class);
                break;
            case "monthCard":
                // Parameters are read from the full url. A missing index opens tab 0.
                String index = getValueByName(url, "index");
                MonthCardActivity.start(context, TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index));
                break;
            case "medal":
                startActivity(context, MedalActivity.class);
                break;
            case "oceanSports":
                startActivity(context, OceanSportsActivity.class);
                break;
            case "mydolls":
                startActivity(context, MyDollActivity.class);
                break;
            case "invitePage":
                startActivity(context, NewInviteFriendActivity.class);
                break;
            case "jump_dollpage":
                // HomeActivity is single-task: it gets the tab position through onNewIntent.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("pos", 0);
                // Starting an activity from a non-activity context needs a new task.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "inviteQRCode":
                startActivity(context, InviteQRCodeActivity.class);
                break;
            case "skyFall":
                // type 0 is the new-player welfare page, any other the sky-fall one; id names it.
                String type = getValueByName(url, "type");
                // A missing type falls back to 0; id may be null when absent.
                SkyFallActivity.start2(context, TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type), getValueByName(url, "id"));
                break;
            case "cashDetail":
                startActivity(context, CashDetailActivity.class);
                break;
            case "bindAlipay":
                startActivity(context, BindAlipayActivity.class);
                break;
            case "signIn":
                // The sign dialog needs a FragmentActivity's fragment manager, so from any other
                // context the link does nothing.
                if (context instanceof FragmentActivity) {
                    SignFragment.newInstance().showAllowingLoss(((FragmentActivity) context).getSupportFragmentManager(), "sign");
                }
                break;
            default:
                break;
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity without extras.
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** "1.50" gives "1.5", "2.0" gives "2". */
    public static String subZeroAndDot(String s) {
        // The dot check leaves whole numbers alone: "100" has no dot and stays "100" instead of
        // losing its zeros. ".5" has its dot at index 0 and is also left as is.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            // Removes the dot left behind when only zeros followed it: "2.0" becomes "2." and then
            // "2".
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when called again within half a second of the last call. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // On the first call lastClickTime is 0, so the gap is huge and the call is not fast.
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        // Updated on fast calls as well, so steady rapid tapping keeps returning true until there
        // is a half-second pause.
        lastClickTime = now;
        return fast;
    }

    public static void showKeyBoardForResult(Context context, EditText editText, ResultReceiver receiver) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT, receiver);
    }

    public static void closeKeyBoardForResult(Context context, EditText editText, ResultReceiver receiver) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0, receiver);
    }

    /** Shows the keyboard for editText once it is laid out. */
    public static void showSoftInput(final EditText editText) {
        editText.requestFocus();
        // Posting delays the request until the view's queued work runs, once it is attached to a
        // window.
        editText.post(() -> showKeyBoardForResult(editText.getContext(), editText, null));
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // When nothing has focus, the decor view's window token is used to close the keyboard.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /** A full image address: relative paths are on the image server. */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // A relative path such as "a/b.png" becomes App.LOADIMAGE_URL followed by "a/b.png". An
        // empty path gives "" rather than the bare host.
        return App.LOADIMAGE_URL + path;
    }

    /** A new id for one request (payment orders). */
    public static String getRequestId() {
        // A random UUID with its dashes removed: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The value of the query parameter name in url, or null. */
    public static String getValueByName(String url, String name) {
        if (TextUtils.isEmpty(url)) return null;
        int q = url.indexOf('?');
        // Without '?' the whole string is read as the query.
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name. The first matching pair wins, and
            // its value is percent-decoded, so "a%20b" becomes "a b".
            if (eq > 0 && pair.substring(0, eq).equals(name)) return Uri.decode(pair.substring(eq + 1));
        }
        return null;
    }

    /** length random letters and digits. */
    public static String getRandomCharAndNumr(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn uniformly from the 62 above; a length of 0 gives "".
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Brings back the saved account when the process lost it; true when there is one. */
    public static boolean checkAccount() {
        if (App.myAccount == null || App.myAccount.data == null) {
            // The account JSON kept in SharedPreferences brings the user back after the process is
            // restarted.
            String saved = (String) SPUtils.get(App.mContext, "save_my_account_data", "");
            if (!TextUtils.isEmpty(saved)) App.myAccount = JSON.parseObject(saved, Account.class);
        }
        // A saved account that parses without data still counts as no account.
        return App.myAccount != null && App.myAccount.data != null;
    }

    /** Customer service runs in the app itself, not when it is a plug-in of another app. */
    public static boolean supportKefu() {
        return !AppConfig.isPlugin;
    }

    /**
     * Sizes view by the screen width: mode 0 makes it a square of percent % of the width, 1 sets
     * only its width, 2 only its height.
     */
    public static void setPercentSize(View view, int mode, float percent) {
        int size = getWidth(view.getContext(), percent);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params yet gets new ones already set to the square size.
        if (lp == null) lp = new ViewGroup.LayoutParams(size, size);
        // Mode 1 sets only the width, mode 2 only the height, and any other value sets both.
        if (mode != 2) lp.width = size;
        if (mode != 1) lp.height = size;
        view.setLayoutParams(lp);
    }

    /** A game can be taken up again 18 s after a catch, else 48 s after it stopped. */
    public static boolean overRestoreTime(GameRestore restore) {
        // Milliseconds since the game was saved.
        long gone = System.currentTimeMillis() - restore.getTime();
        // A game saved 20 s ago with no catch gives 20000 < 48000, so it is not over yet. With a
        // catch, 20000 ≥ 18000, so it is over.
        return gone >= (restore.isCatched() ? 18 * 1000 : 48 * 1000);
    }

    public static int getStatusBarHeight() {
        // The system status bar dimension is looked up by name; when it is missing the height is
        // 0.
        int id = App.mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? App.mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Province, city, area and street address in one line. */
    public static String getAddress(AddressEntity.DataBean.AddrsBean addr) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{addr.getProvince(), addr.getCity(), addr.getArea(), addr.getAddr()}) {
            // Null or empty parts are skipped, and the rest are joined with no separator.
            if (!TextUtils.isEmpty(part)) sb.append(part);
        }
        return sb.toString();
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The first length characters, followed by "..." when text is longer. */
    public static String substringText(String text, int length) {
        // null passes through, and text of exactly length characters is kept whole. "abcdef" with
        // 4 gives "abcd...".
        if (text == null || text.length() <= length) return text;
        return text.substring(0, length) + "...";
    }

    /** Three stars twinkling (growing and fading in turn) until the returned set is cancelled. */
    public static AnimatorSet showStarAnimation(ImageView left, ImageView right, ImageView up) {
        AnimatorSet set = new AnimatorSet();
        ImageView[] stars = {left, right, up};
        // Each star gets three animators: alpha, scaleX and scaleY.
        ObjectAnimator[] animators = new ObjectAnimator[stars.length * 3];
        for (int i = 0; i < stars.length; i++) {
            animators[i * 3] = twinkle(ObjectAnimator.ofFloat(stars[i], "alpha", 0.2f, 1f), i);
            animators[i * 3 + 1] = twinkle(ObjectAnimator.ofFloat(stars[i], "scaleX", 0.6f, 1.2f), i);
            animators[i * 3 + 2] = twinkle(ObjectAnimator.ofFloat(stars[i], "scaleY", 0.6f, 1.2f), i);
        }
        set.playTogether(animators);
        set.start();
        return set;
    }

    private static ObjectAnimator twinkle(ObjectAnimator animator, int order) {
        animator.setDuration(800);
        // Delays of 0, 300 and 600 ms stagger the three stars.
        animator.setStartDelay(order * 300L);
        // Infinite reverse repeats swing each value back and forth, so the set runs until the
        // caller cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    /** True when version ver is newer than the running one (dotted numbers compared in order). */
    public static boolean needUpdate(String ver) {
        if (TextUtils.isEmpty(ver) || TextUtils.isEmpty(App.curVersion)) return false;
        String[] a = ver.split("\\.");
        String[] b = App.curVersion.split("\\.");
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" are equal and give false,
        // while "1.10" against "1.9" compares 10 with 9 and gives true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            // The first part that differs decides the result.
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            // Non-digits are stripped, so "3beta" reads as 3. A part with no digits becomes "" and
            // is read as 0 through the exception.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isOPPO() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The floating buttons of a page: "home", "find", "mall" or "user". */
    public static List<FloatingModel> getFloatButtonList(String page) {
        // Read from HomeActivity's static; until it is set, every page gets an empty list.
        FloatInfo info = HomeActivity.floatingModel;
        List<FloatingModel> list = null;
        if (info != null) {
            switch (page) {
                case "home":
                    list = info.getHomepage();
                    break;
                case "find":
                    list = info.getFindpage();
                    break;
                case "mall":
                    list = info.getMallpage();
                    break;
                case "user":
                    list = info.getUserpage();
                    break;
                default:
                    break;
            }
        }
        // Never returns null; an unknown page gives an empty list that cannot be added to.
        return list == null ? Collections.<FloatingModel>emptyList() : list;
    }

    /** 13812345678 gives 138****5678. */
    public static String dealPhoneNumber(String phone) {
        // Numbers shorter than 11 are returned unchanged. For longer ones everything between the
        // first 3 and last 4 digits becomes "****", so 12 digits lose 5.
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
