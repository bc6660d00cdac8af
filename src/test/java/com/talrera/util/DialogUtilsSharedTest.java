package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared dialogs of DialogUtils (confirm, pay method, gold) and the invite ones (paste, first share). */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsSharedTest {
    private Activity host;
    private final List<Integer> picked = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(EasyDialog d, int id) {
        return ((TextView) d.getView(id)).getText().toString();
    }

    /** DIALOG-CONFIRM: as HomeActivity asks on exit; the buttons report 0/1, the X reports -1 and closes. */
    @Test
    public void confirm() {
        EasyDialog d = DialogUtils.showTwoBtnSimpleDialog(host, host.getString(R.string.dm_logout_wwj), "取消", "退出",
                (dialog, which) -> picked.add(which));
        assertTrue(d.isShowing());
        assertEquals("您正在排队预约娃娃机，退出后预约将失效，确定退出吗？", text(d, R.id.tv_content));
        assertEquals("退出", text(d, R.id.tv_right_btn));
        d.getView(R.id.rl_left).performClick();
        d.getView(R.id.rl_right).performClick();
        assertTrue(d.isShowing());
        d.getView(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of(0, 1, -1), picked);
    }

    /** DIALOG-PAYPICK: as VipActivity asks: price and order shown, WeChat 0, Alipay 1, X closes. */
    @Test
    public void payPostage() {
        EasyDialog d = DialogUtils.showPayPostage(host, "支付", "30", "开通VIP", (dialog, which) -> picked.add(which));
        assertEquals("¥30", text(d, R.id.tv_money));
        assertEquals("开通VIP", text(d, R.id.tv_order_info));
        d.getView(R.id.ll_wx).performClick();
        d.getView(R.id.ll_alipay).performClick();
        assertEquals(List.of(0, 1), picked);
        d.getView(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }

    /** DIALOG-GOLD (no caller): built hidden for its caller to show; sign reports 1, X reports 0 and closes. */
    @Test
    public void broughtGold() {
        EasyDialog d = DialogUtils.showBroughtGold(host, (dialog, which) -> picked.add(which));
        d.toggleDialog();
        d.getView(R.id.tv_sign).performClick();
        d.getView(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of(1, 0), picked);
    }

    /** INVITE-PASTE (no caller): pick WeChat, copy the invite text and open WeChat. */
    @Test
    public void pasteToWechat() {
        EasyDialog first = DialogUtils.showPasteDialog1(host, "AB12");
        first.getView(R.id.dialog_share_paste_vx_btn).performClick();
        assertFalse(first.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_paste2_btn).performClick();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("快来和我一起抓娃娃，注册时填写我的邀请码：AB12", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // QQ is not installed: the text is copied and nothing is opened
        DialogUtils.showPasteDialog1(host, "AB12").getView(R.id.dialog_share_paste_qq_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_paste2_btn).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** INVITE-FIRSTSHARE (no caller): the tip, the WeChat button reports 0, X closes. */
    @Test
    public void firstInviteShare() {
        EasyDialog d = DialogUtils.showFirstInviteShareDialog(host, (dialog, which) -> picked.add(which));
        assertEquals("邀请好友注册，双方都可获得金币奖励", text(d, R.id.tv_invite));
        d.getView(R.id.ll_wx_share).performClick();
        assertEquals(List.of(0), picked);
        d.getView(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }
}
