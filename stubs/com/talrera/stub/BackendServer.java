/*
 * Stand-in for the app's backend servers (main, game hall, economy, race); not the real server.
 * It answers every GET with the JSON file found for its path in a data folder, so that a person
 * gives the app its data by writing those files:
 *   GET /main/userController/myPersonalCenter?sessionId=..  ->  <data>/main/userController/myPersonalCenter.json
 * A path with no file answers {"code":404,...}. Other files (images, H5 pages under img/ and h5/)
 * are served as they are.
 */
package com.talrera.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {

    private final HttpServer server;
    private final File dataDir;

    private BackendServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, dataDir);
        http.createContext("/", backend::answer);
        http.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        if (!file.isFile()) file = new File(dataDir, path + ".json");
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            if (!file.getName().endsWith(".json")) type = Files.probeContentType(file.toPath());
        } else {
            body = ("{\"code\":404,\"msg\":\"no data for " + path + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server by itself: java ... com.talrera.stub.BackendServer [port] [dataDir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        BackendServer backend = start(port, data);
        System.out.println("backend stand-in on 127.0.0.1:" + backend.port() + " serving " + data.getAbsolutePath());
    }
}
