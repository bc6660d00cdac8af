/*
 * Drives the doll-exchange screen with Robolectric against canned backend replies. open() signs
 * in, stubs a plan list of two plans, starts the activity with one doll in its intent, and waits
 * until both plans are listed. One test picks the voucher plan and commits with a success reply,
 * then checks the toast, the OK result and the start of the my-dolls screen. The other gets a
 * refused exchange and stays open; back then raises the cancel dialog, whose positive button keeps
 * the page and whose negative one closes it.
 */
package com.talrera.module.dolls;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.fragment;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.common.MessageDialog;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** DOLL-EXCHANGE: swap a doll for another or a voucher (ExchangeGoodActivity, from the shipping page's 换货). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoodActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ExchangeGoodActivity open() throws Exception {
        Idle.signIn();
        // The plan stub is set before setup() starts the activity, so the reply is ready when the
        // page asks; the wait below ends once the adapter holds both plans.
        backend.ok("main", "roomController/getExchangeDollPlan", "{\"settingId\":4,\"plans\":["
                + "{\"planId\":1,\"excDollId\":\"d9\",\"excDollName\":\"小兔\",\"extraComStr\":\"10积分\",\"imgShowIndex\":0},"
                + "{\"planId\":2,\"excDollId\":\"\",\"excDollName\":\"\",\"extraComStr\":\"10元优惠券\",\"imgShowIndex\":1}]}");
        UserDollsEntity.Dolls doll = new UserDollsEntity.Dolls();
        doll.dollId = "d1";
        doll.orderId = "o1";
        doll.dollName = "小熊";
        // One day back in epoch seconds, so the doll has a catch time from which the page builds
        // its 天后过期 line.
        doll.catchTime = System.currentTimeMillis() / 1000 - 86400;
        ExchangeGoodActivity activity = Robolectric.buildActivity(ExchangeGoodActivity.class,
                new Intent().putExtra("onlyOne", true).putExtra("doll", doll)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        settle(() -> rv.getAdapter().getItemCount() == 2, 10);
        return activity;
    }

    @Test
    public void choosingTheVoucherExchangesAndOpensMyDolls() throws Exception {
        ExchangeGoodActivity activity = open();
        View root = activity.getWindow().getDecorView();
        String shown = texts(root);
        // Plan 1 shows its doll name and its extra cost prefixed with '+'; plan 2 has no doll and
        // shows only its voucher text.
        assertTrue(shown, shown.contains("小熊|") && shown.contains("天后过期|") && shown.contains("小兔|") && shown.contains("+10积分|")
                && shown.contains("10元优惠券|"));
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Position 1 is the voucher plan, and tapping it selects the plan before the commit.
        click(rv.findViewHolderForAdapterPosition(1).itemView);

        // The reply carries its own code 200 and msg, and that msg is the toast text checked
        // below.
        backend.put("main", "order/exchangeGood", "{\"code\":200,\"msg\":\"换货成功\",\"data\":null}");
        click(root.findViewById(R.id.bn_commit));
        // The toast, the result and the next activity are checked only once the activity is
        // finishing.
        settle(activity::isFinishing, 10);
        assertEquals("换货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MyDollActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedExchangeStaysAndBackAsksFirst() throws Exception {
        ExchangeGoodActivity activity = open();
        backend.put("main", "order/exchangeGood", "{\"code\":500,\"msg\":\"库存不足\",\"data\":null}");
        click(activity.findViewById(R.id.bn_commit));
        // A condition that is already true skips the polling, so this only runs the clock 500 ms
        // for the refused reply to be handled.
        settle(() -> true, 500);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        settle(() -> true, 10);
        View dialog = fragment(activity, MessageDialog.class).getView();
        assertTrue(texts(dialog).contains("您还未完成换货申请，确认取消？"));
        // The positive button keeps the page; only the negative one, after a second back press,
        // finishes it.
        click(dialog.findViewById(R.id.positive));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        settle(() -> true, 10);
        click(fragment(activity, MessageDialog.class).getView().findViewById(R.id.negative));
        assertTrue(activity.isFinishing());
    }
}
