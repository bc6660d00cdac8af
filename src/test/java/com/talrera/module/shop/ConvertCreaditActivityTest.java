/*
 * Robolectric tests for the screen that exchanges caught dolls for points, run against stubbed
 * userdolls and convertDollScore replies. The screen is driven with the DollsTesting helpers
 * click, settle and texts. Tests cover the filtered list, checking rows, the confirm dialog, the
 * empty state's link home, and a failed conversion that leaves the screen open.
 */
package com.talrera.module.shop;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.doll;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DOLL-CONVLIST, DOLL-CONVERT: caught dolls exchanged for points (ConvertCreaditActivity, from my dolls' 兑换). */
@RunWith(RobolectricTestRunner.class)
public class ConvertCreaditActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Idle.signIn();
    }

    /**
     * Passes a dolls extra holding one doll with score 5, then waits with settle until the screen
     * shows either its list text 积分|娃娃 or the empty-state bn_jump button.
     */
    private ConvertCreaditActivity open() throws Exception {
        UserDollsEntity passed = new UserDollsEntity();
        passed.list = new ArrayList<>();
        UserDollsEntity.Dolls d = new UserDollsEntity.Dolls();
        d.score = 5;
        passed.list.add(d);
        ConvertCreaditActivity activity = Robolectric.buildActivity(ConvertCreaditActivity.class, new Intent().putExtra("dolls", passed)).setup().get();
        settle(() -> texts(activity.getWindow().getDecorView()).contains("积分|娃娃") || activity.findViewById(R.id.bn_jump) != null, 10);
        return activity;
    }

    /**
     * Takes DollsTesting.doll's JSON, drops its closing brace and appends score and overDay. For
     * example, scored("1", 30, 2) ends with ,"score":30,"overDay":2}.
     */
    private static String scored(String orderId, int score, int overDay) {
        String doll = doll(orderId, "d" + orderId, 0, 0, 0, 0);
        return doll.substring(0, doll.length() - 1) + ",\"score\":" + score + ",\"overDay\":" + overDay + "}";
    }

    @Test
    public void listsScoredDollsAndConvertsTheCheckedOnes() throws Exception {
        backend.ok("main", "roomController/userdolls", "{\"list\":[" + scored("1", 30, 2) + "," + scored("2", 0, 2) + "," + scored("3", 20, 0) + "]}");
        ConvertCreaditActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_credit);
        // The score-0 doll is left out; the newest is first; one not yet due can't be checked.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(texts(rv.getChildAt(0)).contains("娃娃d3|") && texts(rv.getChildAt(1)).contains("30积分|"));
        // Both rows are clicked, yet the total stays 30积分: only doll 1's 30 is counted, and doll
        // 3's 20 is not added.
        click(rv.getChildAt(0));
        click(rv.getChildAt(1));
        assertTrue(texts(activity.getWindow().getDecorView()).endsWith("30积分|30积分|兑换|"));

        // A code 200 reply, then confirming with rl_right, finishes the screen and shows the 兑换成功
        // toast.
        backend.put("main", "userController/api/convertDollScore", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        click(activity.findViewById(R.id.tv_convert));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("30积分"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        settle(activity::isFinishing, 10);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingToConvertShowsTheEmptyLinkAndAFailedConvertStays() throws Exception {
        // opened without dolls: 兑换 does nothing
        ConvertCreaditActivity bare = Robolectric.buildActivity(ConvertCreaditActivity.class).setup().get();
        click(bare.findViewById(R.id.tv_convert));
        assertNull(ShadowDialog.getLatestDialog());

        // A list with only a score-0 doll leaves nothing to show, so the empty link appears and
        // opens HomeActivity.
        backend.ok("main", "roomController/userdolls", "{\"list\":[" + scored("2", 0, 2) + "]}");
        ConvertCreaditActivity activity = open();
        click(activity.findViewById(R.id.bn_jump));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        backend.ok("main", "roomController/userdolls", "{\"list\":[" + scored("1", 30, 2) + "]}");
        activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_credit);
        click(rv.getChildAt(0));
        // With code 500 the screen must stay open; settle with an always-true condition is used
        // here only to let the failed reply be handled before the check.
        backend.put("main", "userController/api/convertDollScore", "{\"code\":500,\"msg\":\"失败\",\"data\":null}");
        click(activity.findViewById(R.id.tv_convert));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        settle(() -> true, 500);
        assertFalse(activity.isFinishing());
    }
}
