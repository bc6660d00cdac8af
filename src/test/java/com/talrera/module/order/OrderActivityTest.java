/*
 * Tests OrderActivity under Robolectric, with the Backend rule serving order/newOrderList. open()
 * builds the activity with an empty intent and waits until the order recycler's adapter reports
 * items. The first test follows a shipped order through its tracking link, the support button and
 * the per-doll detail page, and checks that an exchange order is shown with its points. The second
 * checks that the empty list's hint links lead to the home page or, on the exchange tab's page, to
 * a web page. It also checks that the exchange tab's pager holds five pages. The helpers locate a
 * hint's link, a hint inside the pager, and a view by exact text.
 */
package com.talrera.module.order;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.app.App;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** DOLL-ORDERS, -ORDERTABS, -ORDERLIST, -TRACK, -ORDERKEFU, -CHECK, -ORDEREMPTY: the orders page from "me". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OrderActivityTest {
    /**
     * Stubs are registered before open() so the first list load sees them.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so tests can read the intents started from the order page.
     */
    private OrderActivity activity;

    @Before
    public void setUp() {
        Idle.signIn();
    }

    private View open() throws Exception {
        activity = Robolectric.buildActivity(OrderActivity.class, new Intent()).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the list adapter to report items before anything is read from the page.
        settle(() -> ((RecyclerView) root.findViewById(R.id.recycle)).getAdapter().getItemCount() > 0, 300);
        return root;
    }

    @Test
    public void listsOrdersThenTracksAParcelAsksSupportAndOpensTheDetail() throws Exception {
        // The support switch is turned on so tapping tv_kefu gets as far as the "客服未登录" toast
        // checked below.
        App.kefuSwitch = true;
        // Two orders: S1 with status 1, a courier code and two dolls, and S2 with status 3 and
        // goods_type 1, paid with 50 points.
        backend.ok("main", "order/newOrderList", "{\"orderlist\":[{\"status\":1,\"goods_type\":0,\"submitId\":\"S1\",\"isRmb\":\"0\","
                + "\"sendMoney\":10,\"dollnum\":2,\"toname\":\"张三\",\"phone\":\"138\",\"province\":\"广东省\",\"addr\":\"科技路1号\","
                + "\"send_name\":\"圆通\",\"send_code\":\"YT123\",\"orderDolls\":[{\"dollname\":\"小熊\",\"dollnum\":1},{\"dollname\":\"小兔\",\"dollnum\":1}]},"
                + "{\"status\":3,\"original\":1,\"goods_type\":1,\"goods_score\":50,\"submitId\":\"S2\",\"orderDolls\":[{\"dollname\":\"积分熊\",\"dollnum\":1}]}]}");
        View root = open();
        String shown = texts(root);
        // Traced through the assertions: status 1 shows "已发货", status 3 "已完成", sendMoney 10 shows
        // as "10.0", dollnum 2 as "共2件", and goods_score 50 as "消耗积分：50".
        assertTrue(shown, shown.contains("已发货|订单号：S1|") && shown.contains("小熊|") && shown.contains("共2件|运费：10.0|")
                && shown.contains("已完成|订单号：S2|") && shown.contains("消耗积分：50|"));
        RecyclerView orders = root.findViewById(R.id.recycle);
        View first = orders.findViewHolderForAdapterPosition(0).itemView;
        // The points order S2 has its tracking link hidden.
        assertEquals(View.GONE, orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_logistics).getVisibility());

        click(first.findViewById(R.id.tv_logistics));
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());
        // The tracking page shows the send_code taken from the list entry.
        assertTrue(texts(Robolectric.buildActivity(LogisticsActivity.class, track).setup().get().getWindow().getDecorView())
                .contains("运单号：YT123|"));

        click(first.findViewById(R.id.tv_kefu));
        assertEquals("客服未登录，请稍后再试", ShadowToast.getTextOfLatestToast());

        RecyclerView dolls = first.findViewById(R.id.rv_doll);
        // Tapping the second doll row still passes the whole order, so the detail intent holds
        // both dolls.
        click(dolls.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckDollsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((UserDollsEntity) detail.getSerializableExtra("dolls")).list.size());
        CheckDollsActivity check = Robolectric.buildActivity(CheckDollsActivity.class, detail).setup().get();
        shown = texts(check.getWindow().getDecorView());
        // province and addr are joined into one address line on the check page.
        assertTrue(shown, shown.contains("S1|") && shown.contains("张三|") && shown.contains("广东省科技路1号|") && shown.contains("YT123"));
        click(check.findViewById(R.id.copy_order_no));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListsLinkToCatchingOrToTheMallAndTheExchangeTabHasFiveTabs() throws Exception {
        backend.ok("main", "order/newOrderList", "{\"orderlist\":[]}");
        View root = open();
        TextView hint = root.findViewById(R.id.tv_content);
        // The link span's onClick is called directly rather than through a touch on the text.
        ClickableSpan link = clickable(hint);
        link.onClick(hint);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView exchangeTab = (TextView) findText(root, "兑换订单");
        click(exchangeTab);
        // Lets pending work run after the tab switch before the pager is read.
        settle(() -> true, 500);
        ViewPager pager = root.findViewById(R.id.view_pager);
        // Page index 2 is the one whose hint holds "兑换一个", and its link opens WebViewActivity.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        settle(() -> true, 500);
        TextView exchangeHint = findHint(pager);
        clickable(exchangeHint).onClick(exchangeHint);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hint's link (the first commit hides the word it covers). */
    private static ClickableSpan clickable(TextView hint) {
        Spanned text = (Spanned) hint.getText();
        // Takes the first span; an empty array here throws and fails the test when the hint
        // carries no link.
        return text.getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    /**
     * Looks only at pages the pager currently holds as children and returns null when none has the
     * "兑换一个" hint.
     */
    private static TextView findHint(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView tv = child.findViewById(R.id.tv_content);
            if (tv != null && tv.getText().toString().contains("兑换一个")) return tv;
        }
        return null;
    }

    /**
     * Depth-first, in child order: returns the first TextView whose whole text equals the given
     * string, or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
