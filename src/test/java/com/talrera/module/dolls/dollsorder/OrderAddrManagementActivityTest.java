/*
 * Walks the address editor end to end. A HomeActivity loads the regions into CityPicker.citys, and
 * its address button opens the editor. The test fills in name and phone, picks a region and a
 * street with simulated drags, and saves. A shipping page with no default address then opens the
 * editor for a result, a tap on the saved address finishes it, and that result is handed back so
 * the shipping page shows the full address. tearDown pauses, stops and destroys every controller
 * made by start() or added by hand.
 */
package com.talrera.module.dolls.dollsorder;

import static com.talrera.module.dolls.DollsTesting.click;
import static com.talrera.module.dolls.DollsTesting.settle;
import static com.talrera.module.dolls.DollsTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.bean.UserDollsEntity;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ME-ADDR: the address editor, from 我的 → 收货地址 and from the shipping page's receiver row. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddrManagementActivityTest {
    @Rule
    public Backend backend = new Backend();

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        // Runs the clock 200 ms so the new activity's requests and layout are done before it is
        // used.
        settle(() -> true, 200);
        return controller.get();
    }

    /** Moves the open picker by rows (a drag upwards goes down the list), then confirms. */
    private static void pick(int rows) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.picker_chioce_scrlllview);
        // A row is taken as 40 dp turned into pixels by the density, so pick(1) at density 1 drags
        // from y 200 up to 160, and a negative count drags downwards.
        float row = 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - rows * row, 0));
        click(dialog.findViewById(R.id.picker_chioce_sure));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void entersAnAddressWithRegionAndStreetAndPicksItForShipping() throws Exception {
        Idle.signIn();
        // Cleared first, so the wait below ends only once the home screen has loaded the regions
        // again.
        CityPicker.citys = null;
        backend.ok("main", "userController/getDefaultAddr", "{}");
        // The data has two provinces: 广东省 with one city and one district, and 北京市 with no
        // children.
        backend.ok("main", "sys/api/region", "{\"version\":\"2\",\"regions\":[{\"id\":\"44\",\"name\":\"广东省\",\"children\":[{\"id\":\"4403\","
                + "\"name\":\"深圳市\",\"children\":[{\"id\":\"440305\",\"name\":\"南山区\"}]}]},{\"id\":\"11\",\"name\":\"北京市\"}]}");
        backend.ok("main", "sys/api/regionTown", "[\"粤海街道\",\"南头街道\",\"沙河街道\"]");
        backend.ok("main", "roomController/userdolls", "{\"dollAmount\":3,\"couponCount\":0,\"couponList\":[],\"price\":\"10\",\"list\":["
                + "{\"orderId\":\"1\",\"catchId\":\"c1\",\"dollId\":\"d1\",\"dollName\":\"娃娃1\"}]}");

        // The home screen loads the regions; 我的 → 收货地址 opens the editor.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class,
                new Intent(App.mContext, HomeActivity.class)).setup();
        started.add(homeController);
        settle(() -> CityPicker.citys != null, 100);
        // pos 3 switches home to the tab that holds bn_addr.
        homeController.newIntent(new Intent().putExtra("pos", 3));
        HomeActivity home = homeController.get();
        click(home.findViewById(R.id.bn_addr));
        OrderAddrManagementActivity editor = start(OrderAddrManagementActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(texts(editor.findViewById(R.id.tv_empty)).contains("暂无收货地址"));

        type(editor, R.id.et_name, "李四");
        type(editor, R.id.et_phone, "13900000000");
        click(editor.findViewById(R.id.tv_street));
        // The street needs a region first, so this tap only toasts.
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        click(editor.findViewById(R.id.tv_region));
        pick(0); // 北京市 has no cities: the pick ends there
        assertEquals("北京市", ((TextView) editor.findViewById(R.id.tv_region)).getText().toString());
        click(editor.findViewById(R.id.tv_region));
        pick(-1); // from the middle one, 北京市, up to 广东省
        // The region picker goes province, city, district, one dialog each, and these zero picks
        // take the only city and the only district.
        pick(0);
        pick(0);
        assertEquals("广东省 深圳市 南山区", ((TextView) editor.findViewById(R.id.tv_region)).getText().toString());
        click(editor.findViewById(R.id.tv_street));
        // The street dialog comes after the regionTown reply, so the wait needs its scroll view
        // present and the dialog showing.
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.picker_chioce_scrlllview) != null
                && ShadowDialog.getLatestDialog().isShowing(), 10);
        pick(1); // from 南头街道 one down
        type(editor, R.id.et_addr, "科技路1号");
        click(editor.findViewById(R.id.tv_save));
        // The saved row reads the name, the phone, then province, city, district, street and
        // address run together.
        String full = "李四|13900000000|广东省深圳市南山区沙河街道科技路1号|";
        assertTrue(texts(editor.findViewById(R.id.rl_receive_addr)), texts(editor.findViewById(R.id.rl_receive_addr)).equals(full));

        // The shipping page with no default address: its receiver row picks the saved one.
        UserDollsEntity none = new UserDollsEntity();
        none.list = new ArrayList<>();
        // getDefaultAddr answers an empty object here, so the shipping page starts without a
        // receiver.
        CommitOrderActivity order = start(CommitOrderActivity.class, new Intent().putExtra("dolls", none).putExtra("type", 2));
        click(order.findViewById(R.id.rl_receive_info));
        // The receiver row opens the editor for a result, and the same intent starts the editor,
        // so a tap on an address returns it.
        Intent pickIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        OrderAddrManagementActivity picker = start(OrderAddrManagementActivity.class, pickIntent);
        click(picker.findViewById(R.id.rl_receive_addr));
        assertTrue(picker.isFinishing());
        // Robolectric doesn't pass results between activities by itself, so the editor's result
        // code and intent are handed to the shipping page here.
        shadowOf(order).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(texts(order.getWindow().getDecorView()), texts(order.getWindow().getDecorView()).contains(full));
    }
}
