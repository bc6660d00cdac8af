/*
 * Drives NetCallback and Tcallback directly with hand-built retrofit Responses and IOExceptions,
 * and records what the wrapped onCallback receives in the shared fields calls, lastBody and
 * lastStatus. ErrorCode events posted on the default EventBus are collected into events, because
 * listen and stop register this test as a subscriber around each test. The last test instead sends
 * a real request through App.retrofit to the Backend rule's server and runs the main looper with
 * Idle.until until the reply arrives.
 */
package com.talrera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.SwitchInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.ResponseCallback;
import com.talrera.testing.Backend;
import com.talrera.testing.Idle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** The reply rules of NetCallback and Tcallback that every screen's requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRulesTest {

    /**
     * The rule's before runs ahead of listen and its after runs once stop is done, so
     * unregistering happens on the same bus instance that after then resets.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * ErrorCode events in arrival order, appended by onEvent.
     */
    private final List<Object> events = new ArrayList<>();
    private Object lastBody;
    private int lastStatus;
    private int calls;

    /**
     * greenrobot's EventBus 2 finds public methods named onEvent by reflection, so this one
     * receives every ErrorCode posted while registered.
     */
    public void onEvent(ErrorCode code) {
        events.add(code);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message is fixed, so only code and data vary between replies.
     */
    private static BaseEntity<String> entity(int code, String data) {
        BaseEntity<String> e = new BaseEntity<>();
        e.code = code;
        e.msg = "m";
        e.data = data;
        return e;
    }

    /**
     * An error Response carries its body only as errorBody, so body() is null and the callbacks
     * see just the HTTP status.
     */
    private static <T> Response<T> httpError(int status) {
        return Response.error(status, ResponseBody.create(MediaType.get("application/json"), "{}"));
    }

    private NetCallback<BaseEntity<String>> netCallback() {
        return new NetCallback<>(new ResponseCallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> body, int status) {
                calls++;
                lastBody = body;
                lastStatus = status;
            }
        });
    }

    /**
     * The owner may be null, as in tcallbackStatusRules, where no lifecycle check applies.
     */
    private Tcallback<BaseEntity<String>> tcallback(LifecycleOwner owner) {
        return new Tcallback<BaseEntity<String>>(owner) {
            @Override
            public void onCallback(BaseEntity<String> body, int status) {
                calls++;
                lastBody = body;
                lastStatus = status;
            }
        };
    }

    @Test
    public void netCallbackPassesBodyAndHttpStatus() {
        BaseEntity<String> body = entity(200, "x");
        // The Call argument is null because these rules are checked on the Response alone.
        netCallback().onResponse(null, Response.success(body));
        assertSame(body, lastBody);
        assertEquals(200, lastStatus);
        assertTrue(events.isEmpty());

        // For an HTTP error, NetCallback passes the raw HTTP status, 500 here, with a null body.
        netCallback().onResponse(null, httpError(500));
        assertNull(lastBody);
        assertEquals(500, lastStatus);

        // A transport failure gives status -1 and a null body.
        netCallback().onFailure(null, new IOException("down"));
        assertNull(lastBody);
        assertEquals(-1, lastStatus);
    }

    @Test
    public void netCallbackPostsSessionExpiryAfterTheCallback() {
        // A reply whose BaseEntity code is 304 still reaches onCallback once, and an ErrorCode
        // carrying 304 is posted.
        netCallback().onResponse(null, Response.success(entity(304, "x")));
        assertEquals(1, calls);
        assertEquals(1, events.size());
        assertEquals(304, ((ErrorCode) events.get(0)).code);
    }

    @Test
    public void tcallbackStatusRules() {
        Tcallback<BaseEntity<String>> cb = tcallback(null);
        BaseEntity<String> ok = entity(200, "x");
        cb.onResponse(null, Response.success(ok));
        assertSame(ok, lastBody);
        assertEquals(200, lastStatus);

        // data null: negative code unless acceptNullData and code 200
        cb.onResponse(null, Response.success(entity(200, null)));
        // A null data field with code 200 reports the negated code, -200.
        assertEquals(-200, lastStatus);
        cb.onResponse(null, Response.success(entity(1, null)));
        // With code 1 and no data the status is Tcallback.DATA_ERROR instead.
        assertEquals(Tcallback.DATA_ERROR, lastStatus);
        // acceptNullData returns the callback itself, so the flag can be chained before the call.
        cb.acceptNullData(true).onResponse(null, Response.success(entity(200, null)));
        assertEquals(200, lastStatus);

        // Unlike NetCallback, Tcallback folds every HTTP error into Tcallback.ERROR instead of the
        // HTTP status.
        cb.onResponse(null, httpError(404));
        assertNull(lastBody);
        assertEquals(Tcallback.ERROR, lastStatus);

        cb.onFailure(null, new IOException("down"));
        assertEquals(Tcallback.ERROR, lastStatus);
    }

    @Test
    public void tcallbackDropsRepliesForADestroyedOwner() {
        // The owner reaches DESTROYED by way of CREATED, as a real owner would; createUnsafe drops
        // the registry's main-thread check.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }

            {
                registry.setCurrentState(Lifecycle.State.CREATED);
                registry.setCurrentState(Lifecycle.State.DESTROYED);
            }
        };
        Tcallback<BaseEntity<String>> cb = tcallback(owner);
        cb.onResponse(null, Response.success(entity(200, "x")));
        cb.onFailure(null, new IOException("down"));
        // Neither the reply nor the failure reaches onCallback once the owner is destroyed.
        assertEquals(0, calls);
    }

    @Test
    public void requestsReachTheServerOfTheSettings() throws Exception {
        // The file main/switch/querySwitch.json gets a code-200 envelope around this data.
        backend.ok("main", "switch/querySwitch", "{\"onSwitch\":\"1\"}");
        App.retrofit.create(DollService.class).reqSwitch("1001", "customService").enqueue(new Tcallback<BaseEntity<SwitchInfo>>() {
            @Override
            public void onCallback(BaseEntity<SwitchInfo> body, int status) {
                calls++;
                lastStatus = status;
                lastBody = body;
            }
        });
        // Retrofit delivers the reply on the main looper, which Robolectric keeps paused, so the
        // looper is run until the callback has counted one call.
        Idle.until(() -> calls == 1);
        assertEquals(200, lastStatus);
        assertEquals("1", ((BaseEntity<SwitchInfo>) lastBody).data.getOnSwitch());
    }
}
