package com.talrera.net.im;

import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.im.EnterRaceRoom;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.Query;
import com.talrera.bean.im.RealRate;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.bean.im.TaskFinishIq;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.wawajiLive.GameStartSendIq;
import com.talrera.module.wawajiLive.NextUserRecvIq;
import com.talrera.service.LogService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import de.greenrobot.event.EventBus;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The one connection to the IM / game server at im_host:im_port of the app settings
 * (assets/server.properties; im_ssl=true for TLS). Stanzas are XML (IMUtils), one per line.
 * After connecting it signs in with the account; every stanza read is turned into its bean by
 * namespace and posted on EventBus, but a notice (a message that is not a room's chat line) is
 * saved and announced as EVENT_MAIN_FLUSH_DOT. A connection that drops is opened again until
 * disconnect().
 */
public class IMClient {

    /** Namespace of the stanza -> bean posted on EventBus. Query beans are read from the query child. */
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        TYPES.put("jabber:iq:doll:gameStart", GameStartSendIq.class);
        TYPES.put("jabber:iq:doll:operatDoll", Query.class);
        TYPES.put("jabber:iq:doll:startNotice", StartNoticeIq.class);
        TYPES.put("jabber:iq:doll:gameResult", GameResultIq.class);
        TYPES.put("jabber:iq:doll:gameStatus", GameStatusIq.class);
        TYPES.put("jabber:iq:doll:bajiStartNotice", BajiStartNoticeIq.class);
        TYPES.put("jabber:iq:doll:holdMachine", HoldMachineContent.class);
        TYPES.put("jabber:iq:doll:nextUser", NextUserRecvIq.class);
        TYPES.put("jabber:iq:doll:roomReserve", RoomReserveIq.class);
        TYPES.put("jabber:iq:doll:refreshRoom", RefreshLiveRoomInfoBean.class);
        TYPES.put("jabber:iq:doll:enterRaceRoom", EnterRaceRoom.class);
        TYPES.put("jabber:iq:doll:realRate", RealRate.class);
        TYPES.put("jabber:iq:doll:receiveBenefits", ReceiveBenefitsIq.class);
        TYPES.put("jabber:iq:doll:taskFinish", TaskFinishIq.class);
        TYPES.put("jabber:iq:doll:channel", ChanelIq.class);
    }

    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    private static final Object lock = new Object();
    private static Socket socket;
    private static Writer writer;
    /** True from a connect until disconnect(): a dropped connection is opened again. */
    private static volatile boolean wanted;
    private static boolean connectedBefore;
    /** Counts connects and disconnects: a retry planned before the last one is dropped. */
    private static volatile int generation;

    /** Opens the connection after sign-in. */
    public static void connectSSL() {
        generation++;
        wanted = true;
        io.execute(IMClient::open);
    }

    /** Opens the connection again, e.g. when a command got no reply. */
    public static void doConnect() {
        generation++;
        wanted = true;
        io.execute(IMClient::open);
    }

    public static void disconnect() {
        generation++;
        wanted = false;
        io.execute(IMClient::close);
    }

    static boolean write(String stanza) {
        synchronized (lock) {
            if (writer == null || stanza == null) {
                return false;
            }
        }
        io.execute(() -> {
            synchronized (lock) {
                if (writer == null) return;
                try {
                    writer.write(stanza.replace('\n', ' '));
                    writer.write('\n');
                    writer.flush();
                } catch (IOException e) {
                    closeQuietly();
                    retryLater();
                }
            }
        });
        return true;
    }

    private static void open() {
        if (!wanted || App.settings.getProperty("im_host") == null) {
            return;
        }
        close();
        String host = App.settings.getProperty("im_host");
        int port = Integer.parseInt(App.settings.getProperty("im_port", "0").trim());
        Socket s = null;
        try {
            if ("true".equals(App.settings.getProperty("im_ssl"))) {
                s = SSLSocketFactory.getDefault().createSocket();
            } else {
                s = new Socket();
            }
            s.connect(new InetSocketAddress(host, port), 10000);
            if (s instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) s;
                ssl.startHandshake();
                if (!OkHostnameVerifier.INSTANCE.verify(host, ssl.getSession())) {
                    throw new SSLPeerUnverifiedException("IM host name does not match certificate");
                }
            }
            OutputStream out = s.getOutputStream();
            synchronized (lock) {
                socket = s;
                writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            }
            login();
            Socket reading = s;
            Thread reader = new Thread(() -> read(reading), "im-reader");
            reader.setDaemon(true);
            reader.start();
            if (connectedBefore) {
                // Back after a drop or a timeout: the room is entered again.
                EventBus.getDefault().post(MyConstants.EVENT_ENTERROOM_AGAIN);
            }
            connectedBefore = true;
        } catch (IOException e) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            LogService.writeLog(App.mContext, "IM连接失败 " + e.getMessage());
            retryLater();
        }
    }

    /** Signs this connection in as the current account. */
    private static void login() throws IOException {
        if (App.myAccount == null || App.myAccount.data == null) return;
        String xml = "<iq id=\"login\" type=\"set\" from=\"" + App.myAccount.data.user_id
                + "@mk\" to=\"live_route.mk\"><query xmlns=\"jabber:iq:doll:login\"><sid>"
                + App.myAccount.data.sid + "</sid></query></iq>\n";
        synchronized (lock) {
            writer.write(xml);
            writer.flush();
        }
    }

    private static void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                Object bean;
                try {
                    bean = toBean(line);
                } catch (RuntimeException e) {
                    LogService.writeLog(App.mContext, "IM stanza skipped " + e.getMessage());
                    continue;
                }
                if (bean instanceof Message && !Message.MSG_CHAT.equals(((Message) bean).type)) {
                    // A notice to this user: kept as a row, and the red dots are lit.
                    ((Message) bean).save();
                    EventBus.getDefault().post(MyConstants.EVENT_MAIN_FLUSH_DOT);
                } else if (bean != null) {
                    EventBus.getDefault().post(bean);
                }
            }
        } catch (IOException ignored) {
        }
        boolean current;
        synchronized (lock) {
            current = socket == s;
            if (current) closeQuietly();
        }
        if (current) retryLater();
    }

    /** The bean of one stanza, or null for a stanza this app does not know. */
    static Object toBean(String line) {
        IMUtils.Node node = IMUtils.parse(line.trim());
        if (node == null) return null;
        if ("message".equals(node.name)) {
            return IMUtils.bind(node, Message.class);
        }
        Class<?> type = TYPES.get(node.namespace());
        if (type == null) return null;
        if (type == Query.class) {
            IMUtils.Node query = node.child("query");
            return query == null ? null : IMUtils.bind(query, Query.class);
        }
        return IMUtils.bind(node, type);
    }

    private static void retryLater() {
        if (!wanted) return;
        int planned = generation;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
            if (wanted && planned == generation) io.execute(IMClient::open);
        }, "im-retry");
        t.setDaemon(true);
        t.start();
    }

    private static void close() {
        closeQuietly();
    }

    private static void closeQuietly() {
        synchronized (lock) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            writer = null;
        }
    }
}
