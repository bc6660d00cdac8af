package com.talrera.testing;

import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.stub.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import retrofit2.Retrofit;

/**
 * The backend stand-in on the address of assets/server.properties, answering from a fresh data
 * folder that each test fills with {@link #put}.
 */
public class Backend extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = BackendServer.start(android.net.Uri.parse(App.settings.getProperty("main_url")).getPort(), folder.getRoot());
    }

    @Override
    protected void after() {
        // requests still under way must not reach the next test's server
        for (Retrofit r : new Retrofit[]{App.retrofit, App.gamehallRetrofit, App.economicRetrofit, AppConfig.fullRetrofit}) {
            ((OkHttpClient) r.callFactory()).dispatcher().cancelAll();
        }
        server.stop();
        folder.delete();
        // the next test starts with an event bus of its own (no subscribers of this test's
        // screens) and with ButterKnife's clicks enabled
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers no more, as with no network. */
    public void stop() {
        server.stop();
    }

    /** Answers GET /host/path with json; host is main, gamehall, economic or full. */
    public Backend put(String host, String path, String json) throws IOException {
        File file = new File(folder.getRoot(), host + "/" + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** A BaseEntity reply with code 200 and the given data (JSON text). */
    public Backend ok(String host, String path, String dataJson) throws IOException {
        return put(host, path, "{\"code\":200,\"msg\":\"\",\"data\":" + dataJson + "}");
    }
}
