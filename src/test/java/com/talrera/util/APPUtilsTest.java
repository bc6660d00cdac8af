/*
 * Tests APPUtils.dealUrl by building a bare Activity for each URL, routing the URL through it and
 * reading the intent Robolectric recorded as started. It also tests subZeroAndDot, which trims
 * amount strings, and needUpdate, which compares against App.curVersion.
 */
package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrera.module.app.App;
import com.talrera.module.cash.BindAlipayActivity;
import com.talrera.module.cash.CashDetailActivity;
import com.talrera.module.coin.MonthCardActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.inviteqrcode.InviteQRCodeActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.skyFall.SkyFallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app link router and the number rules that the screens show amounts with. */
@RunWith(RobolectricTestRunner.class)
public class APPUtilsTest {

    /**
     * A fresh activity per URL means getNextStartedActivity sees only this URL's intent; null
     * means the URL started nothing.
     */
    private Intent open(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APPUtils.dealUrl(activity, url);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dealUrlRoutesAppLinksAndWebPages() {
        assertEquals(BuyActivity.class.getName(), open("app://myWallet").getComponent().getClassName());

        // Query parameters become typed extras: index=1 arrives as the int extra 1.
        Intent card = open("app://monthCard?index=1");
        assertEquals(MonthCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("index", -1));

        Intent home = open("app://jump_dollpage");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("pos", -1));

        // Here type=1 becomes the int extra wealthType 1 and id=w1 becomes the string extra
        // wealthId.
        Intent welfare = open("app://skyFall?type=1&id=w1");
        assertEquals(SkyFallActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals(1, welfare.getIntExtra("wealthType", -1));
        assertEquals("w1", welfare.getStringExtra("wealthId"));
        assertEquals(CashDetailActivity.class.getName(), open("app://cashDetail").getComponent().getClassName());
        assertEquals(BindAlipayActivity.class.getName(), open("app://bindAlipay").getComponent().getClassName());
        assertEquals(InviteQRCodeActivity.class.getName(), open("app://inviteQRCode").getComponent().getClassName());

        // An https link opens WebViewActivity with the whole URL, query included, as the url
        // extra.
        Intent web = open("https://example.org/a?b=1");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a?b=1", web.getStringExtra("url"));

        assertNull(open("app://noSuchPage"));
        assertNull(open("ftp://x"));
    }

    @Test
    public void amountsAndVersions() {
        // Trailing zeros go first and then a dot left at the end: "1.50" gives "1.5", "2.0" gives
        // "2", and "100" has no dot and stays whole.
        assertEquals("1.5", APPUtils.subZeroAndDot("1.50"));
        assertEquals("2", APPUtils.subZeroAndDot("2.0"));
        assertEquals("100", APPUtils.subZeroAndDot("100"));

        // curVersion is global app state. "1.10.0" counts as newer than "1.2.9" because the parts
        // compare as numbers (10 > 2), where a plain string comparison would rank it lower. An
        // equal version and the shorter, older "1.2" both need no update.
        App.curVersion = "1.2.9";
        assertTrue(APPUtils.needUpdate("1.10.0"));
        assertFalse(APPUtils.needUpdate("1.2.9"));
        assertFalse(APPUtils.needUpdate("1.2"));
    }
}
