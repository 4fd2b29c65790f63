/*
 * A stand-in for the app's settings service: a small HTTP server on 127.0.0.1 that answers the
 * device POST with a ResponceData JSON and the category GET with category JSON, read on each
 * request from data files (settings.json and category.json beside this class, or a settings file
 * set by the caller).
 */
package com.pelvavex.photosuit.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsServer {

    private static final String NO_FIELDS = "{\"statuscode\":0,\"message\":\"No device details were sent\"}";

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile URL settings = SettingsServer.class.getResource("settings.json");
    private final URL category = SettingsServer.class.getResource("category.json");

    /** Starts serving on 127.0.0.1:port; port 0 takes a free port. */
    public SettingsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The file the device POST is answered from. */
    public void setSettings(URL settings) {
        this.settings = settings;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** One line per request answered: method, data served and HTTP status. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String served = "category";
        byte[] reply;
        int status = 200;
        if (method.equals("POST")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (form.isEmpty()) {
                served = "no fields";
                status = 400;
                reply = NO_FIELDS.getBytes(StandardCharsets.UTF_8);
            } else {
                served = "settings";
                reply = read(settings);
            }
        } else {
            reply = read(category);
        }
        String line = method + " " + served + " " + status;
        requests.add(line);
        System.out.println("SettingsServer: " + line);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] read(URL file) throws IOException {
        try (InputStream in = file.openStream()) {
            return in.readAllBytes();
        }
    }
}
