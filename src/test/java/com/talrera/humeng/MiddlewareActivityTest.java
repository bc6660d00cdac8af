/*
 * Robolectric test that signs in and fakes a task list whose only task has MiddlewareActivity at
 * both base and top. It then launches MiddlewareActivity and checks that it starts HomeActivity
 * and finishes itself.
 */
package com.talrera.humeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talrera.module.main.HomeActivity;
import com.talrera.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiddlewareActivityTest {

    @Test
    public void aRelaunchWithNoKnownRootOpensHome() {
        Idle.signIn();
        // Robolectric lists no running task; a device lists at least the caller's own.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // Making MiddlewareActivity both base and top leaves no other root of the app in the task,
        // the case the test name describes.
        task.baseActivity = task.topActivity = new android.content.ComponentName("com.talrera", MiddlewareActivity.class.getName());
        // setTasks feeds the shadow ActivityManager, so the activity's running-task query sees
        // exactly this one task.
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(task));
        MiddlewareActivity a = Robolectric.buildActivity(MiddlewareActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
