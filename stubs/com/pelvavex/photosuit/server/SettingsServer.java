/*
 * A stand-in for the app's settings service: a small HTTP server on 127.0.0.1 that answers the
 * device POST with a ResponceData JSON and the category GET with category JSON, read on each
 * request from data files (settings.json and category.json beside this class, or a settings file
 * set by the caller). A GET under /icons/ serves the more-apps icon of that name (a PNG beside this
 * class); "{base}" in the settings reply becomes this server's base URL, so its image links come here.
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
        String path = exchange.getRequestURI().getPath();
        String served = "category";
        String type = "application/json; charset=utf-8";
        byte[] reply;
        int status = 200;
        if (method.equals("GET") && path.startsWith("/icons/")) {
            String name = path.substring("/icons/".length());
            URL icon = SettingsServer.class.getResource(name);
            served = "icon " + name;
            if (icon == null) {
                status = 404;
                reply = new byte[0];
            } else {
                type = "image/png";
                reply = read(icon);
            }
        } else if (method.equals("POST")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (form.isEmpty()) {
                served = "no fields";
                status = 400;
                reply = NO_FIELDS.getBytes(StandardCharsets.UTF_8);
            } else {
                served = "settings";
                reply = new String(read(settings), StandardCharsets.UTF_8)
                        .replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            reply = read(category);
        }
        String line = method + " " + served + " " + status;
        requests.add(line);
        System.out.println("SettingsServer: " + line);
        exchange.getResponseHeaders().set("Content-Type", type);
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
