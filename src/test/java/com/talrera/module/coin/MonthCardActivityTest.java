/*
 * Robolectric tests of MonthCardActivity, whose pager holds a MonthCardFragment per card tab. open
 * signs in, stubs the card reply and builds the activity through a kept controller. It then waits
 * until the visible page's list has rows, after which page, list, text, withText and award find
 * views on that page. The tests cover the month and week tabs with the rules link, and the week
 * tab after recreation. They also cover claiming the day's coins, and buying through Alipay both
 * unpaid and, with PaidPayTask, paid.
 */
package com.talrera.module.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PaidPayTask;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.WebViewActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Month and week card: tabs, rules, status and rewards, buying, claiming. */
@RunWith(RobolectricTestRunner.class)
public class MonthCardActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so that weekCardTabSurvivesRecreation can recreate the same activity; activity must be
     * read from it again afterwards.
     */
    private ActivityController<MonthCardActivity> controller;
    private MonthCardActivity activity;

    /**
     * A card not yet bought, price 30, purchase award 300 and daily award 20, with an empty claim
     * list.
     */
    private static final String NOT_BOUGHT = "{\"isBuy\":\"0\",\"price\":\"30\",\"productId\":\"m1\",\"dayAward\":\"20\","
            + "\"purchaseAward\":\"300\",\"totalAward\":\"900\",\"list\":[]}";

    private void open(String card) throws Exception {
        Idle.signIn();
        backend.ok("main", "chargeController/getWeekOrMonthCard", card);
        controller = Robolectric.buildActivity(MonthCardActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load waits 200 ms, then the pull animation
        // More than two children means rows beyond the header and purchase row are laid out, so
        // later lookups find real views.
        Idle.until(() -> page().getView().findViewById(R.id.rv) != null && list().getChildCount() > 2);
    }

    private Fragment page() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A ViewPager keeps neighbouring pages alive with views, so the user-visible hint is
            // what picks the page in front.
            if (f instanceof MonthCardFragment && f.getUserVisibleHint() && f.getView() != null) return f;
        }
        return null;
    }

    private RecyclerView list() {
        return page().getView().findViewById(R.id.rv);
    }

    private String text(int id) {
        return ((TextView) page().getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first TextView whose whole text matches, or null when none
     * does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the page's child fragments, so the award dialog is found only when shown through
     * that fragment's child manager; null until then.
     */
    private CustomDialogFragment award() {
        for (Fragment f : page().getChildFragmentManager().getFragments()) {
            if (f instanceof CustomDialogFragment) return (CustomDialogFragment) f;
        }
        return null;
    }

    @Test
    public void tabsRulesAndRewards() throws Exception {
        open(NOT_BOUGHT);
        // Header, the purchase-award row and 30 daily rows; the buy button.
        assertEquals(32, list().getAdapter().getItemCount());
        assertEquals("开通 ¥30/1个月", text(R.id.tv_rmb));
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.v_pay).getVisibility());

        withText(activity.findViewById(R.id.indicator), "周卡").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 9 is the week-card counterpart of 32: header, purchase row and 7 daily rows.
        Idle.until(() -> list().getAdapter().getItemCount() == 9);
        // Tab index 1 is the week card, 0 the month card.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("开通 ¥30/1周", text(R.id.tv_rmb));

        activity.findViewById(R.id.bn_tips).performClick();
        Idle.run(50); // lets ButterKnife take clicks again
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page uses the month-card URL on the week tab too.
        assertEquals(AppConfig.H5_MONTH_CARD, rules.getStringExtra("url"));
    }

    /** Recreated, e.g. on rotation, the week card tab still loads and sells the week card. */
    @Test
    public void weekCardTabSurvivesRecreation() throws Exception {
        open(NOT_BOUGHT);
        // recreate goes through save and restore, so the fragments come back from saved state; the
        // old instance is destroyed, hence the new get.
        controller.recreate();
        activity = controller.get();
        withText(activity.findViewById(R.id.indicator), "周卡").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // page() and list() are null-checked because restored fragments may not have views yet.
        Idle.until(() -> page() != null && list() != null && list().getChildCount() > 2);
        assertEquals(9, list().getAdapter().getItemCount());
        assertEquals("开通 ¥30/1周", text(R.id.tv_rmb));
    }

    @Test
    public void claimTodaysCoins() throws Exception {
        open("{\"isBuy\":\"1\",\"price\":\"30\",\"productId\":\"m1\",\"dayAward\":\"20\",\"purchaseAward\":\"300\","
                + "\"totalAward\":\"900\",\"day\":\"28\",\"currentAward\":\"320\","
                + "\"list\":[{\"num\":\"1\",\"status\":1},{\"num\":\"2\",\"status\":0}]}");
        assertEquals(View.GONE, page().getView().findViewById(R.id.v_pay).getVisibility());
        // Set to 1 so the final assert shows that the claim reset it to 0.
        App.myAccount.data.monthCard = 1;
        backend.ok("main", "chargeController/getCardDayAward", "null");
        View claim = withText(list(), "领取");
        assertTrue(claim.isEnabled());
        claim.performClick();
        Idle.until(() -> award() != null && award().getView() != null);
        // 20 in the tip is dayAward from the card reply.
        assertEquals("领取成功，获得20金币", ((TextView) award().getView().findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(0, App.myAccount.data.monthCard);
    }

    /** The Alipay stand-in answers unpaid: no card. */
    @Test
    public void unpaidCardIsNotOpened() throws Exception {
        open(NOT_BOUGHT);
        // createOrder is stubbed as a whole code 200 reply, and queryProductOrder answers
        // expiryTime 0, the same as in the paid test.
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a\",\"out_trade_no\":\"k1\"}}");
        backend.ok("economic", "charge/queryProductOrder", "{\"expiryTime\":0}");
        page().getView().findViewById(R.id.v_pay).performClick();
        // The payment-method dialog is the latest one shown after tapping v_pay; ll_alipay chooses
        // Alipay.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        // Without the PaidPayTask shadow, PayTask gives no 9000 result, so after 1000 idle rounds
        // no award dialog exists.
        Idle.run(1000);
        assertNull(award());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidCardOpensOnceTheOrderQueryConfirms() throws Exception {
        open(NOT_BOUGHT);
        backend.put("economic", "charge/alipay/createOrder", "{\"code\":200,\"data\":{\"ordersign\":\"a\",\"out_trade_no\":\"k1\"}}");
        backend.ok("economic", "charge/queryProductOrder", "{\"expiryTime\":0}");
        page().getView().findViewById(R.id.v_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        Idle.until(() -> award() != null && award().getView() != null);
        assertNotNull(award());
        // 300 is purchaseAward from NOT_BOUGHT; the order stubs match the unpaid test, so only the
        // pay result makes the dialog appear.
        assertEquals("开通成功，获得300金币", ((TextView) award().getView().findViewById(R.id.tv_tip)).getText().toString());
    }
}
