/*
 * Opens WawaDetailsActivity straight from an intent holding a one-doll group, that doll and type
 * 2, then checks labels and buttons for an open doll and an expired one. open() builds a fresh
 * activity on each call, so the test can change the same Dolls object between launches and see
 * each state.
 */
package com.talrera.module.myinfo.userdolls;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.dolls.ExchangeGoodActivity;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DOLL-DETAIL: one caught doll, to ship or exchange (WawaDetailsActivity, from a row of my dolls). */
@RunWith(RobolectricTestRunner.class)
public class WawaDetailsActivityTest {

    /**
     * The group wraps the very doll that is also passed alone, as the "dolls" and "doll" extras.
     */
    private static WawaDetailsActivity open(UserDollsEntity.Dolls doll) {
        UserDollsEntity group = new UserDollsEntity();
        group.list = new ArrayList<>();
        group.list.add(doll);
        return Robolectric.buildActivity(WawaDetailsActivity.class,
                new Intent().putExtra("dolls", group).putExtra("doll", doll).putExtra("type", 2)).setup().get();
    }

    @Test
    public void anOpenDollShipsOrExchangesAndAnExpiredOneOnlyShowsItsState() throws Exception {
        Idle.signIn();
        UserDollsEntity.Dolls doll = new UserDollsEntity.Dolls();
        doll.dollId = "d1";
        doll.orderId = "o1";
        doll.dollName = "小熊";
        doll.exchange_button = 1;
        // Caught one day ago, in seconds rather than milliseconds, which gives an unexpired doll
        // with the "天后过期" countdown label.
        doll.catchTime = System.currentTimeMillis() / 1000 - 86400;
        WawaDetailsActivity activity = open(doll);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("小熊|") && texts(root).contains("未下单|") && texts(root).contains("天后过期|"));
        click(root.findViewById(R.id.bn_commit));
        Intent ship = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), ship.getComponent().getClassName());
        // The shipping page receives the doll itself, identified by its order id "o1".
        assertEquals("o1", ((UserDollsEntity.Dolls) ship.getSerializableExtra("doll")).orderId);

        // A fresh activity, so the exchange button is tested apart from the earlier shipping
        // launch.
        activity = open(doll);
        click(activity.findViewById(R.id.bn_exchange));
        assertEquals(ExchangeGoodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Marking the shared object expired makes the third launch show "已过期" and hide both
        // buttons.
        doll.is_expire = 1;
        root = open(doll).getWindow().getDecorView();
        assertTrue(texts(root).contains("已过期|"));
        assertEquals(View.GONE, root.findViewById(R.id.bn_commit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.bn_exchange).getVisibility());
    }
}
