package com.talrera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.main.GuideActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;
import com.talrera.stub.BackendServer;
import com.talrera.stub.GameServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Start the program": starts the stand-in servers at the addresses of assets/server.properties,
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric, follows the screens it opens
 * for a few seconds and prints the visible texts of each. Where a screen waits for the user it
 * does what a user does: 同意 on the launcher's consent dialog, the guide's last page "Go", the
 * login screen's phone login, a phone number and code on the phone login. With -Dlaunch.session=1
 * it starts signed in instead, from a saved account (the stand-in's phone login reply), as after
 * an earlier login.
 * Not matched by surefire's default includes, so `mvn test` skips it. Run it with:
 * mvn -q test -Dtest=LaunchScreen [-Dlaunch.session=1]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start(port("main_url"), new File("stubs/data"));
        GameServer game = GameServer.start(Integer.parseInt(App.settings.getProperty("im_port")), Boolean.getBoolean("gameserver.catch"));
        try {
            if ("1".equals(System.getProperty("launch.session"))) signedIn();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            for (int screen = 0; screen < 6 && intent != null; screen++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                idle(300); // ~3 s of wall time for replies and delayed steps
                StringBuilder out = new StringBuilder("\n=== " + cls.getName() + "\n");
                dump(activity.getWindow().getDecorView(), 0, out);
                System.out.println(out);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null && userStep(activity)) intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            game.stop();
            backend.stop();
        }
    }

    /** A saved account, as the app keeps it after a login, with consent given and the guide seen. */
    private static void signedIn() throws Exception {
        String reply = new String(java.nio.file.Files.readAllBytes(new File("stubs/data/main/userController/phoneLogin.json").toPath()), "UTF-8");
        SPUtils.put(App.mContext, "save_my_account_data", reply);
        SPUtils.put(App.mContext, MyConstants.UserAdmit, true);
        SPUtils.put(App.mContext, WelcomeActivity.GUIDE_SHOWN, true);
        App.myAccount = null;
        APPUtils.checkAccount();
    }

    /** What the user does where a screen waits: true when something was done. */
    private static boolean userStep(Activity activity) throws InterruptedException {
        String step;
        DialogFragment admit = activity instanceof WelcomeActivity
                ? (DialogFragment) ((WelcomeActivity) activity).getSupportFragmentManager().findFragmentByTag("admit") : null;
        if (admit != null && admit.isAdded()) {
            StringBuilder out = new StringBuilder("=== consent dialog\n");
            dump(admit.getView(), 1, out);
            System.out.println(out);
            admit.getView().findViewById(R.id.tv_agree).performClick();
            step = "tv_agree";
        } else if (activity instanceof GuideActivity) {
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
            idle(50);
            step = click(activity, R.id.btn_go);
        } else if (activity instanceof LoginActivity) {
            step = click(activity, R.id.tv_phone_login);
        } else if (activity instanceof PhoneLoginActivity) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
            step = click(activity, R.id.tv_login);
        } else {
            return false;
        }
        idle(300);
        System.out.println("--- tap " + step);
        return true;
    }

    private static String click(Activity activity, int id) {
        View view = visible(activity.getWindow().getDecorView(), id);
        view.performClick();
        return activity.getResources().getResourceEntryName(id);
    }

    private static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = visible(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) { // 10 ms of wall time and of the looper's clock each
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static int port(String setting) {
        return android.net.Uri.parse(App.settings.getProperty(setting)).getPort();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException generatedId) {
                // an id made at run time has no name
            }
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id)
                    .append(": ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
        }
    }
}
