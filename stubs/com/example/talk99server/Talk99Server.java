/*
 * Stand-in for the Talk99 chat server (the customer-service cloud the Talk99 SDK talks to), for the tests and the
 * start. One in-process server on 127.0.0.1 at a free port speaks HTTPS for the app-user calls (init, update,
 * pushToken) and WSS for the chat (create, robot, send, typing, confirm, leave, rating, heartbeat). Request bodies and
 * frames come sealed with the SDK's own EncryptHelper under the app's secret, and answers carry their payload sealed
 * the same way in "data". The same host is the upload and download host: POST /upload (multipart field "file") keeps
 * the file in memory and answers its address, GET /download/{name} serves it. Ratings are kept per visitor. The apps, the robot, the agent and the robot's questions and answers come from
 * talk99-server.json beside this file. start() makes this JVM trust the server's certificate, which the JDK's keytool
 * makes once per JVM.
 */
package com.example.talk99server;

import com.example.talk99sdk.util.encryption.EncryptHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Talk99Server {
    /** Error codes in {"data":{},"error":N}: an unknown app or a wrong secret; an unknown visitor (init again). */
    public static final int ERROR_REFUSED = 10001;
    public static final int ERROR_SESSION = 11100;
    private static final String PASSWORD = "talk99";
    private static final Pattern APP_USER = Pattern.compile("(/mobile-sdk)?/app-user/([^/]+)/([^/]+)");
    private static final Pattern CONNECT = Pattern.compile("/connect/([^/]+)/([^/?]+)\\?appUser=(.*)");
    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");
    private static Talk99Server running;

    private final SSLServerSocket serverSocket;
    private final JSONObject config;
    private final Map<String, Visitor> visitors = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile Agent agent;

    /** Starts the server once for this JVM (later calls return the same one) and makes the JVM trust it. */
    public static synchronized Talk99Server start() throws Exception {
        if (running == null) {
            running = new Talk99Server();
        }
        return running;
    }

    private Talk99Server() throws Exception {
        File keyFile = keyStore();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", keyFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (InputStream in = Talk99Server.class.getResourceAsStream("talk99-server.json")) {
            config = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        serverSocket = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The init address the SDK's Constants.URL_BASE should hold. */
    public String baseUrl() {
        return "https://" + host() + "/mobile-sdk";
    }

    /** The "server", "upload" and "download" host that init hands out. */
    public String host() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** The visitor with this uniqueId as the app-user calls left it, or null before its first init. */
    public Visitor visitor(String uniqueId) {
        return visitors.get(uniqueId);
    }

    /** Keeps a file as an upload does and gives its address on the download host. */
    public String store(String name, byte[] bytes) {
        int dot = name.lastIndexOf('.');
        String key = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
        files.put(key, bytes);
        return "https://" + host() + "/download/" + key;
    }

    /** The bytes held at this download address, or null. */
    public byte[] file(String url) {
        String prefix = "https://" + host() + "/download/";
        return url.startsWith(prefix) ? files.get(url.substring(prefix.length())) : null;
    }

    /** Brings the agent online: chats created from now on go to the agent instead of the robot. */
    public Agent agentOnline() throws JSONException {
        JSONObject agentConfig = config.getJSONObject("agent");
        agent = new Agent(agentConfig.getString("userId"), agentConfig.getString("userName"), agentConfig.optString("photo"));
        return agent;
    }

    public void agentOffline() {
        agent = null;
    }

    /** What the app-user calls stored for one visitor. */
    public static final class Visitor {
        public volatile int inits;
        public volatile String appViewerId;
        public volatile String pushToken;
        public final Map<String, String> customize = new ConcurrentHashMap<>();
        /** The visitor's ratings (chat/rating params: score, desc), oldest first. */
        public final List<JSONObject> ratings = new CopyOnWriteArrayList<>();
    }

    /** The human agent's side: reads what the visitor sends and answers with pushes. */
    public static final class Agent {
        public final String userId;
        public final String userName;
        private final String photo;
        private final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();
        private volatile Session session;

        private Agent(String userId, String userName, String photo) {
            this.userId = userId;
            this.userName = userName;
            this.photo = photo;
        }

        /** The visitor's next chat frame with this action ("send", "typing", "leave", "rating"): its param. */
        public JSONObject next(String action) throws InterruptedException, JSONException {
            while (true) {
                JSONObject frame = inbox.poll(10, TimeUnit.SECONDS);
                if (frame == null) {
                    throw new IllegalStateException("no '" + action + "' frame from the visitor");
                }
                if (frame.getString("action").equals(action)) {
                    return frame.getJSONObject("param");
                }
            }
        }

        /** Sends a text message to the visitor in chat with this agent, as a "type: chat" push. */
        public void reply(String text) throws IOException, JSONException {
            send(0, text);
        }

        /** Sends a message of this category (0 text, 1 picture URL, 2 voice URL, 4 file {name,url}) to the visitor. */
        public void send(int category, String message) throws IOException, JSONException {
            Session s = session;
            if (s == null) {
                throw new IllegalStateException("no visitor in chat with the agent");
            }
            JSONObject msg = new JSONObject().put("from", userId).put("fromType", 0).put("category", category)
                    .put("message", message).put("nickname", userName).put("photo", photo)
                    .put("time", System.currentTimeMillis());
            s.send(new JSONObject().put("type", "chat").put("data", EncryptHelper.encode(msg.toString(), s.secret)));
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            Matcher connect = CONNECT.matcher(request[1]);
            if (connect.matches() && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(s, in, connect, headers.get("sec-websocket-key"));
                return;
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            byte[] body = new byte[length];
            new DataInputStream(in).readFully(body);
            if (request[1].equals("/upload")) {
                String url = upload(headers.getOrDefault("content-type", ""), body);
                respond(s, url == null ? "400 Bad Request" : "200 OK", "text/plain; charset=utf-8",
                        (url == null ? "no file" : url).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (request[1].startsWith("/download/")) {
                byte[] file = files.get(request[1].substring("/download/".length()));
                String type = URLConnection.guessContentTypeFromName(request[1]);
                respond(s, file == null ? "404 Not Found" : "200 OK", type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            String answer = http(request[1], new String(body, StandardCharsets.UTF_8));
            respond(s, answer == null ? "404 Not Found" : "200 OK", "application/json; charset=utf-8",
                    (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void respond(Socket s, String status, String type, byte[] body) throws IOException {
        s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        s.getOutputStream().write(body);
        s.getOutputStream().flush();
    }

    /** Keeps the multipart part named "file": its download address, or null when there is none. */
    private String upload(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int content = indexOf(body, blank, start);
            int end = content < 0 ? -1 : indexOf(body, boundary, content);
            if (end < 0) {
                return null;
            }
            Matcher file = FILE_PART.matcher(new String(body, start, content - start, StandardCharsets.UTF_8));
            if (file.find()) {
                return store(file.group(1), Arrays.copyOfRange(body, content + 4, end - 2));
            }
            start = end;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    /** init (create), update and pushToken; null for an unknown path. */
    private String http(String path, String body) throws JSONException {
        Matcher m = APP_USER.matcher(path);
        if (!m.matches()) {
            return null;
        }
        String secret = secret(m.group(2), m.group(3));
        JSONObject request = secret == null ? null : parse(EncryptHelper.decode(body, secret));
        if (request == null) {
            return error(ERROR_REFUSED);
        }
        JSONObject param = request.optJSONObject("param");
        String action = request.optString("action");
        if (m.group(1) != null && "create".equals(action)) {
            Visitor v = visitors.computeIfAbsent(param.getString("uniqueId"), k -> new Visitor());
            v.inits++;
            v.appViewerId = param.optString("appViewerId");
            JSONObject hosts = new JSONObject().put("server", host()).put("upload", host()).put("download", host());
            return new JSONObject().put("data", EncryptHelper.encode(hosts.toString(), secret)).toString();
        }
        Visitor v = param == null ? null : visitors.get(param.optString("uniqueId"));
        if (m.group(1) != null || v == null) {
            return error(ERROR_SESSION);
        }
        if ("update".equals(action)) {
            JSONObject customize = param.optJSONObject("customize");
            for (Iterator<String> keys = customize.keys(); keys.hasNext(); ) {
                String key = keys.next();
                v.customize.put(key, customize.getString(key));
            }
        } else if ("pushToken".equals(action)) {
            v.pushToken = param.getString("pushToken");
        } else {
            return error(ERROR_REFUSED);
        }
        return "{}";
    }

    private void webSocket(Socket socket, InputStream in, Matcher connect, String key) throws Exception {
        OutputStream out = socket.getOutputStream();
        String secret = secret(connect.group(1), connect.group(2));
        JSONObject user = secret == null ? null
                : parse(EncryptHelper.decode(URLDecoder.decode(connect.group(3), "UTF-8"), secret));
        if (user == null) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] sha1 = MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        Session session = new Session(out, secret, user.optString("uniqueId"));
        if (!visitors.containsKey(session.uniqueId)) {
            session.send(new JSONObject().put("error", ERROR_SESSION));
        }
        DataInputStream frames = new DataInputStream(in);
        for (String text = session.read(frames); text != null; text = session.read(frames)) {
            JSONObject frame = parse(EncryptHelper.decode(text, secret));
            if (frame != null) {
                session.onFrame(frame);
            }
        }
    }

    /** One visitor's WebSocket. */
    private final class Session {
        private final OutputStream out;
        private final String secret;
        private final String uniqueId;
        private Agent agent;

        Session(OutputStream out, String secret, String uniqueId) {
            this.out = out;
            this.secret = secret;
            this.uniqueId = uniqueId;
        }

        void onFrame(JSONObject frame) throws Exception {
            String action = frame.optString("action");
            JSONObject param = frame.has("param") ? frame.getJSONObject("param") : new JSONObject();
            JSONObject reply = new JSONObject().put("id", frame.optLong("id"));
            JSONObject data = null;
            switch (frame.optString("type") + "/" + action) {
                case "chat/create":
                    if (!param.has("probeId")) {
                        reply.put("error", ERROR_REFUSED);
                        break;
                    }
                    data = create();
                    break;
                case "robot/send":
                    data = robot(param.optString("message").trim());
                    break;
                case "chat/send":
                    if (agent == null) {
                        reply.put("error", ERROR_REFUSED);
                        break;
                    }
                    data = new JSONObject().put("time", System.currentTimeMillis());
                    // fall through: the agent gets it
                case "chat/typing":
                case "chat/leave":
                case "chat/rating":
                    if ("rating".equals(action) && visitors.containsKey(uniqueId)) {
                        visitors.get(uniqueId).ratings.add(param);
                    }
                    if (agent != null) {
                        agent.inbox.add(new JSONObject().put("action", action).put("param", param));
                    }
                    if ("leave".equals(action)) {
                        agent = null;
                    }
                    break;
                default:
                    // heartbeat, confirm
            }
            if (data != null) {
                reply.put("data", EncryptHelper.encode(data.toString(), secret));
            }
            send(reply);
        }

        /** A human agent when one is online, else the robot. */
        private JSONObject create() throws JSONException {
            agent = Talk99Server.this.agent;
            if (agent != null) {
                agent.session = this;
                return new JSONObject().put("mode", 0).put("userId", agent.userId).put("userName", agent.userName)
                        .put("photo", agent.photo).put("fromType", 0);
            }
            JSONObject robot = new JSONObject(config.getJSONObject("robot").toString());
            return robot.put("mode", 1).put("userId", "robot").put("userName", robot.getString("robotName")).put("fromType", 1);
        }

        /** The answer to a question from the list, else the whole list of questions. */
        private JSONObject robot(String message) throws JSONException {
            JSONArray answers = config.getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) {
                if (answers.getJSONObject(i).getString("question").equals(message)) {
                    return new JSONObject().put("answers", new JSONArray().put(answers.getJSONObject(i)));
                }
            }
            return new JSONObject().put("answers", answers);
        }

        /** The next text frame, or null when the client closes. */
        String read(DataInputStream in) throws IOException {
            while (true) {
                int b0 = in.read();
                if (b0 < 0) {
                    return null;
                }
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(8, payload);
                    return null;
                } else if (opcode == 9) {
                    frame(10, payload);
                } else if (opcode == 1) {
                    return new String(payload, StandardCharsets.UTF_8);
                }
            }
        }

        void send(JSONObject message) throws IOException {
            frame(1, message.toString().getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void frame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private String secret(String compId, String appId) throws JSONException {
        JSONArray apps = config.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("compId").equals(compId) && app.getString("appId").equals(appId)) {
                return app.getString("secret");
            }
        }
        return null;
    }

    private static String error(int code) throws JSONException {
        return new JSONObject().put("data", new JSONObject()).put("error", code).toString();
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "talk99-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** A key pair and certificate for 127.0.0.1, made once per JVM with the JDK's keytool. */
    private static File keyStore() throws Exception {
        String made = System.getProperty("talk99.server.keystore");
        if (made != null) {
            return new File(made);
        }
        File file = File.createTempFile("talk99-server", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "talk99", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        System.setProperty("talk99.server.keystore", file.getPath());
        return file;
    }
}
