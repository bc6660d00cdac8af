/*
 * Stand-in for the claw machines' game server (the IM socket server); not the real server.
 * It speaks the app's XML IQ protocol (com.talrera.net.im.IMClient / IMUtils), one stanza a line:
 *   login (jabber:iq:doll:login)       -> the connection belongs to that user
 *   gameStart StartNew                 -> the start reply (type result with a new flow and the
 *                                         coins left) and a start notice to the room; with too few
 *                                         coins an error 506, or 536 (the hold offer) right after
 *                                         the player's own game, while the player holds the machine
 *   operatDoll Move.../ButtonRelease   -> the command echoed back (query req + flow)
 *   operatDoll Catch                   -> the echo, then the game result to the room and the
 *                                         machine-free notice; caught or not comes from its setting
 *   <message type="groupchat">         -> relayed to the other connections of the room
 *   <message to="user_id@mk">          -> a notice, delivered to that user's connections
 * Setting: catchWins (constructor / main argument, or -Dgameserver.catch=true|false); coins
 * (-Dgameserver.coins, default 1000) and price (-Dgameserver.price, default 10) per game.
 * It listens on 127.0.0.1 only.
 */
package com.talrera.stub;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

public class GameServer {

    private final ServerSocket serverSocket;
    private final boolean catchWins;
    private final int coins;
    private final int price;
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> balances = new ConcurrentHashMap<>();
    /** Shared by every server of the process, so no flow is handed out twice, as by the real server. */
    private static final AtomicLong flows = new AtomicLong(System.currentTimeMillis() / 1000);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-server-timer");
        t.setDaemon(true);
        return t;
    });

    /** A running server on 127.0.0.1:port (0 picks a free port); catchWins decides every result. */
    public static GameServer start(int port, boolean catchWins) throws IOException {
        return new GameServer(port, catchWins,
                Integer.getInteger("gameserver.coins", 1000), Integer.getInteger("gameserver.price", 10));
    }

    private GameServer(int port, boolean catchWins, int coins, int price) throws IOException {
        this.catchWins = catchWins;
        this.coins = coins;
        this.price = price;
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections) c.close();
        timer.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                connections.add(c);
                Thread t = new Thread(c::readLoop, "game-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client: who it is, the room it is in and the game it plays. */
    private class Connection {
        final Socket socket;
        final Writer out;
        volatile String userId;
        volatile String roomId;
        volatile String flow;
        /** The room whose game the player has just ended, so the player still holds its machine. */
        volatile String heldRoom;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) handle(this, line.trim());
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        synchronized void send(String stanza) {
            try {
                out.write(stanza);
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Connection c, String line) {
        Element root;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8)));
            root = doc.getDocumentElement();
        } catch (Exception e) {
            return;
        }
        String from = root.getAttribute("from");
        if (!from.isEmpty() && c.userId == null) c.userId = user(from);
        if (!root.getAttribute("roomid").isEmpty()) c.roomId = root.getAttribute("roomid");

        if ("message".equals(root.getTagName())) {
            if (root.getAttribute("to").contains("@")) {
                String to = user(root.getAttribute("to"));
                for (Connection user : connections) {
                    if (to.equals(user.userId)) user.send(line);
                }
            } else {
                relayChat(c, root, line);
            }
            return;
        }
        Element query = child(root, "query");
        if (query == null) return;
        String ns = query.getAttribute("xmlns");
        String req = text(query, "req");
        if ("jabber:iq:doll:login".equals(ns)) {
            c.userId = user(from);
        } else if ("jabber:iq:doll:gameStart".equals(ns) && "StartNew".equals(req)) {
            startGame(c, root);
        } else if ("jabber:iq:doll:operatDoll".equals(ns)) {
            command(c, root, req, text(query, "flow"));
        }
    }

    private void startGame(Connection c, Element iq) {
        String room = iq.getAttribute("roomid");
        String machine = iq.getAttribute("to");
        int balance = balances.getOrDefault(c.userId, coins);
        boolean holds = room.equals(c.heldRoom);
        c.heldRoom = null;
        String head = "<iq id=\"" + esc(iq.getAttribute("id")) + "\" from=\"" + esc(machine) + "\" to=\""
                + esc(iq.getAttribute("from")) + "\" roomid=\"" + esc(room) + "\"";
        if (balance < price) {
            c.send(head.replace("<iq ", "<iq type=\"error\" ")
                    + "><query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req></query>"
                    + "<error><code>" + (holds ? 536 : 506) + "</code><msg>金币不足</msg></error></iq>");
            return;
        }
        balance -= price;
        balances.put(c.userId, balance);
        c.flow = String.valueOf(flows.incrementAndGet());
        c.send(head.replace("<iq ", "<iq type=\"result\" ")
                + "><query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req><flow>" + c.flow + "</flow>"
                + "<amount>" + balance + "</amount><revive_amount>0</revive_amount>"
                + "<callMachineLeftTime>30</callMachineLeftTime>"
                + "<guaranteeCatch><currentTradingValue>0</currentTradingValue><totalTradingValue>0</totalTradingValue></guaranteeCatch>"
                + "</query></iq>");
        toRoom(room, c, "<iq type=\"set\" roomid=\"" + esc(room) + "\"><query xmlns=\"jabber:iq:doll:startNotice\">"
                + "<gamingUser><userid>" + esc(c.userId) + "</userid></gamingUser></query></iq>");
    }

    private void command(Connection c, Element iq, String req, String flow) {
        c.send("<iq id=\"" + esc(iq.getAttribute("id")) + "\" type=\"result\" from=\"" + esc(iq.getAttribute("to"))
                + "\" to=\"" + esc(iq.getAttribute("from")) + "\" roomid=\"" + esc(iq.getAttribute("roomid"))
                + "\"><query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + esc(req) + "</req><flow>" + esc(flow)
                + "</flow></query></iq>");
        if (!"Catch".equals(req) || flow == null || !flow.equals(c.flow)) return;
        c.flow = null;
        String room = iq.getAttribute("roomid");
        // The claw takes a moment to close and rise before the outcome is known.
        timer.schedule(() -> {
            String result = "<iq type=\"set\" xmlns=\"jabber:iq:doll:gameResult\"><flow>" + esc(flow) + "</flow>"
                    + "<hit><roomid>" + esc(room) + "</roomid><userid>" + esc(c.userId) + "</userid><ret>" + catchWins
                    + "</ret></hit><guaranteeCatch><currentTradingValue>0</currentTradingValue>"
                    + "<totalTradingValue>0</totalTradingValue><tradingCatch>0</tradingCatch></guaranteeCatch></iq>";
            c.heldRoom = room;
            c.send(result);
            toRoom(room, c, result);
            String free = "<iq type=\"set\" roomid=\"" + esc(room) + "\" xmlns=\"jabber:iq:doll:gameStatus\"/>";
            c.send(free);
            toRoom(room, c, free);
        }, 1500, TimeUnit.MILLISECONDS);
    }

    private void relayChat(Connection sender, Element message, String line) {
        String room = message.getAttribute("roomid");
        if (room.isEmpty()) room = text(message, "roomid");
        String except = text(message, "exceptUser");
        for (Connection c : connections) {
            if (c != sender && room.equals(c.roomId) && (except == null || !except.equals(c.userId))) {
                c.send(line);
            }
        }
    }

    /**
     * A room notice to the other connections of the room. The app enters a room over HTTP, so a
     * connection's room is known only once it has sent a stanza of that room; one whose room is
     * not known yet gets the notices of every room (the room screen reads only those with its
     * roomid).
     */
    private void toRoom(String room, Connection except, String stanza) {
        for (Connection c : connections) {
            if (c != except && room != null && (c.roomId == null || room.equals(c.roomId))) c.send(stanza);
        }
    }

    private static String user(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) return (Element) n;
        }
        return null;
    }

    private static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null ? null : c.getTextContent().trim();
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** java ... GameServer [port, default 18081] [catchWins true|false, default -Dgameserver.catch or false] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        boolean wins = args.length > 1 ? Boolean.parseBoolean(args[1]) : Boolean.getBoolean("gameserver.catch");
        GameServer server = start(port, wins);
        System.out.println("GameServer (stand-in) on 127.0.0.1:" + server.port() + ", catch " + (wins ? "wins" : "misses"));
        Thread.currentThread().join();
    }
}
