// Stand-in for the Telteria REST backend: a small HTTP server on 127.0.0.1 that answers the app's v10/... calls
// from an in-memory store (seed.json), serves the store's images (uploaded ones as they came) and h5 pages.
package com.telteria.bm.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Start with {@link #start()}, point the app at {@link #url()} (system property {@code telteria.api.url}),
 * {@link #reset()} between tests, {@link #stop()} at the end.
 * Image and page URLs in the store are written as {@code {base}img/...} and {@code {base}h5/...}; the server puts
 * its own address in place of {@code {base}} when it answers.
 */
public final class TelteriaBackend {

    /** A piece that registers the endpoints of one area (v10/start, v10/user, ...). */
    public interface Area {
        void register(TelteriaBackend backend);
    }

    /** Answers one endpoint: returns the envelope's data, or throws {@link Refused}. */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** The areas served; a new area adds its class here. */
    private static final Area[] AREAS = {
            new StartArea(),
            new UserArea(),
            new MyArea(),
            new GroupArea(),
            new BaseArea(),
            new ImmigrationArea(),
    };

    private static final String PLACEHOLDER = "{base}";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private volatile boolean answering;
    private volatile long lastAnswer;
    private Store store = Store.seed();

    private TelteriaBackend() throws IOException, InterruptedException {
        for (Area area : AREAS) {
            area.register(this);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // started from a daemon thread, the server's own thread is a daemon too: a server not stopped keeps no JVM up
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static TelteriaBackend start() {
        try {
            return new TelteriaBackend();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The API base the app's setting takes: {@code http://127.0.0.1:PORT/api/}. */
    public String url() {
        return base() + "api/";
    }

    /** The server root, {@code http://127.0.0.1:PORT/}: what {@code {base}} in the store stands for. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The live store (tests may read and change it). */
    public synchronized Store store() {
        return store;
    }

    /** Reseeds the store from seed.json. */
    public synchronized void reset() {
        store = Store.seed();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint under its path, e.g. {@code v10/start/index}. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering = true;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String page = path.startsWith("h5/") ? store().page(path.substring(3)) : null;
            if (path.startsWith("api/")) {
                api(exchange, path.substring(4));
            } else if (path.startsWith("img/")) {
                String uploaded = store().images.get(path);
                send(exchange, 200, "image/png", uploaded != null ? Base64.getDecoder().decode(uploaded) : image(path));
            } else if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.replace(PLACEHOLDER, base()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
            lastAnswer = System.currentTimeMillis();
            answering = false;
        }
    }

    /** True when nothing has been asked for the last {@code ms} milliseconds (what a test left in flight is over). */
    public boolean quietFor(long ms) {
        return !answering && System.currentTimeMillis() - lastAnswer >= ms;
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, endpoint == null ? 404 : 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> form = form(exchange.getRequestBody());
        JsonObject envelope = new JsonObject();
        synchronized (this) {
            Request request = new Request(store, form, exchange);
            try {
                Object data = endpoint.answer(request);
                envelope.addProperty("code", "1");
                envelope.addProperty("msg", request.msg);
                envelope.add("data", gson.toJsonTree(data));
            } catch (Refused refused) {
                envelope.addProperty("code", refused.code);
                envelope.addProperty("msg", refused.getMessage());
                envelope.add("data", null);
            }
        }
        String json = gson.toJson(envelope).replace(PLACEHOLDER, base());
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** A small picture for any image path, its colour taken from the path, so that each image looks its own. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, (x / 20 + y / 15) % 2 == 0 ? color.getRGB() : color.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
