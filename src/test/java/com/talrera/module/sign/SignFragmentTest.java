package com.talrera.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.main.HomeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignFragmentTest {
    @Rule public Backend backend = new Backend();
    private HomeActivity home;

    @Before
    public void debounce() throws Exception {
        Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    private SignFragment openSign() throws Exception {
        Idle.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.TABHOST_POS, 3);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Idle.run(200);
        home.findViewById(R.id.bn_activity).performClick();
        Idle.run(200);
        androidx.fragment.app.Fragment me = home.getSupportFragmentManager().findFragmentByTag("myinfo");
        for (androidx.fragment.app.Fragment f : me.getChildFragmentManager().getFragments()) {
            if (f instanceof SignFragment) return (SignFragment) f;
        }
        return null;
    }

    @Test
    public void grid() throws Exception {
        backend.ok("main", "userController/initSignPage", "{\"continueDay\":2,\"isSign\":0,\"isVip\":1,\"hasSignPower\":1,\"signConf\":[{\"continueDay\":1,\"type\":0},{\"continueDay\":2,\"type\":1},{\"continueDay\":3,\"type\":2}]}");
        backend.ok("main", "userController/doSign", "{\"rewardResult\":{\"icon\":\"\",\"award_type\":\"coin\",\"award_num\":20}}");
        SignFragment sign = openSign();
        assertNotNull(sign);
        View root = sign.getDialog().getWindow().getDecorView();
        RecyclerView rv = root.findViewById(R.id.rv_sign);
        Idle.until(() -> rv.getAdapter().getItemCount() == 7);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " " + ((TextView) root.findViewById(R.id.tv_sign)).getText() + " vip " + root.findViewById(R.id.tv_open_vip).getVisibility());
        View third = rv.getChildAt(2);
        System.out.println("THIRD sign " + third.findViewById(R.id.bn_sign).getVisibility() + " " + ((TextView) third.findViewById(R.id.tv_day)).getText());
        third.performClick();
        Idle.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SignDialog));
        SignDialog dialog = (SignDialog) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SignDialog).findFirst().get();
        Idle.run(100);
        System.out.println("AWARD " + ((TextView) dialog.getDialog().findViewById(R.id.tv_award_value)).getText());
        dialog.getDialog().findViewById(R.id.tv_lingqu).performClick();
        Idle.run(100);
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
