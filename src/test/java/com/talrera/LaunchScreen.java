package com.talrera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.stub.BackendServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Start the program": starts the stand-in servers at the addresses of assets/server.properties,
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric, follows the screens it opens
 * for a few seconds and prints the visible texts of each. Not matched by surefire's default
 * includes, so `mvn test` skips it. Run it with:  mvn -q test -Dtest=LaunchScreen
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start(port("main_url"), new File("stubs/data"));
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            for (int screen = 0; screen < 4 && intent != null; screen++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                for (int i = 0; i < 300; i++) { // ~3 s of wall time for replies and delayed steps
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                StringBuilder out = new StringBuilder("\n=== " + cls.getName() + "\n");
                dump(activity.getWindow().getDecorView(), 0, out);
                System.out.println(out);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            backend.stop();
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
