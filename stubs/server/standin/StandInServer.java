// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small working replacement for the app's server, on 127.0.0.1. Every path is under /appserver/.
 * Each area of the app has a class XxxEndpoints whose static register(StandInServer) adds its
 * paths with on(path, endpoint); the constructor calls them all. Each area keeps its data in a
 * Gson JsonObject seeded from /standin/data/&lt;area&gt;.json on the class path (see data()).
 *
 * The user of a request is the one whose login set its JSESSIONID cookie (user(request)); with no
 * such session, endpoints that need a user answer notLoggedIn(). Requests are handled one at a
 * time, so endpoints need no locking. Every answer is HTTP 200, except where an endpoint sets
 * Request.status (the stand-in Qiniu upload at the root "/", which answers as Qiniu does).
 */
public class StandInServer {

    private static StandInServer shared;

    /** The path key of endpoints at the server's root "/" (outside /appserver/): Qiniu's upload. */
    static final String ROOT = "/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/appserver/";

        // One line per area; areas added later go here.
        CoreEndpoints.register(this);
        AccountEndpoints.register(this);
        ExamEndpoints.register(this);
        VoteEndpoints.register(this);
        TrainingEndpoints.register(this);
        MeetingEndpoints.register(this);
        LiveEndpoints.register(this);
        TodoEndpoints.register(this);
        DuesEndpoints.register(this);
        NewsEndpoints.register(this);
        PortalEndpoints.register(this);
    }

    /**
     * The server of this JVM (and class loader), started on a free port on first call. It sets the
     * system property "party.server" to baseUrl(), which HttpConstants reads when it is first
     * loaded: call this before the app's classes are used. (Each Robolectric sandbox has its own
     * server, so "party.upload" is left unset: Qiniu uploads go to the rootUrl() that this
     * server's upload token names.)
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("party.server", shared.baseUrl());
        }
        return shared;
    }

    /** Runs the server alone: optional port argument, default 8080. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("party.server", server.baseUrl());
        System.out.println("[stand-in] server at " + server.baseUrl() + ", Qiniu uploads at " + server.rootUrl());
        Thread.currentThread().join(); // the server's threads are daemons
    }

    /** Starts a server. Threads inherit daemon-ness, so the HTTP dispatcher is started from a daemon thread. */
    private static StandInServer start(int port) {
        StandInServer[] made = new StandInServer[1];
        RuntimeException[] failed = new RuntimeException[1];
        Thread starter = new Thread(() -> {
            try {
                made[0] = new StandInServer(port);
                made[0].http.start();
            } catch (IOException | RuntimeException e) {
                failed[0] = new IllegalStateException("stand-in server did not start on port " + port, e);
            }
        }, "stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) {
            throw failed[0];
        }
        return made[0];
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The server's root, e.g. "http://127.0.0.1:8080": the host of the stand-in Qiniu upload. */
    public String rootUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets all data changes, sessions, SMS codes and uploads: data is seeded again on next use. */
    public synchronized void reset() {
        data.clear();
        sessions.clear();
        smsCodes.clear();
        uploads.clear();
    }

    /** Adds (or replaces) the endpoint for a path under /appserver/, e.g. "module/getHomeDataSecond.do". */
    public synchronized void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * The live data of an area, seeded from /standin/data/&lt;name&gt;.json on first use after start
     * or reset(). Endpoints change it in place. A missing file gives an empty object.
     */
    public synchronized JsonObject data(String name) {
        JsonObject store = data.get(name);
        if (store == null) {
            InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name + ".json");
            if (in == null) {
                System.out.println("[stand-in] no seed file /standin/data/" + name + ".json");
                store = new JsonObject();
            } else {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    store = new JsonParser().parse(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            data.put(name, store);
        }
        return store;
    }

    // ------------------------------------------------------------------ users and sessions

    /** Users are data("account").users; each has username, password, vcName, vcTel, nCommitteeId, ... */
    public synchronized JsonObject findUser(String field, String value) {
        for (JsonElement e : data("account").getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!value.isEmpty() && value.equals(str(user, field))) {
                return user;
            }
        }
        return null;
    }

    /** The user logged in on this request's session, or null. */
    public synchronized JsonObject user(Request request) {
        String username = request.sessionId == null ? null : sessions.get(request.sessionId);
        return username == null ? null : findUser("username", username);
    }

    /** Starts a session for the user; the reply sets its JSESSIONID cookie. */
    public synchronized void startSession(Request request, JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, str(user, "username"));
        request.setCookie = "JSESSIONID=" + id + "; Path=/";
    }

    public synchronized void endSession(Request request) {
        if (request.sessionId != null) {
            sessions.remove(request.sessionId);
        }
    }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a new 6-digit code for the phone, keeps it and "sends" it (prints it). */
    public synchronized String newSmsCode(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[stand-in] SMS code for " + tel + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not used yet, or null. */
    public synchronized String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** True when the code is the one sent to the phone; a right code is used up. */
    public synchronized boolean useSmsCode(String tel, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) {
            return false;
        }
        smsCodes.remove(tel);
        return true;
    }

    // ------------------------------------------------------------------ files

    /** Keeps uploaded bytes and returns their URL (served under /appserver/upload/). */
    public synchronized String storeUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return baseUrl + "upload/" + name;
    }

    /** URL of a generated solid-colour PNG, served under /appserver/img/. */
    public String imageUrl(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.55f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ replies

    /** {"nRes":1,"vcRes":message} */
    public static JsonObject ok(String message) {
        return json("nRes", 1, "vcRes", message);
    }

    /** {"nRes":0,"vcRes":message} */
    public static JsonObject fail(String message) {
        return json("nRes", 0, "vcRes", message);
    }

    /** What an endpoint that needs a user answers without a session: nRes 0 and code 1. */
    public static JsonObject notLoggedIn() {
        return json("nRes", 0, "vcRes", "请先登录", "code", 1, "msg", "请先登录");
    }

    /** A JsonObject from name/value pairs; values are String, Number, Boolean or JsonElement. */
    public static JsonObject json(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            o.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
        }
        return o;
    }

    /** The member as a string, "" when missing or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The objects of an array member (empty when missing). */
    public static List<JsonObject> list(JsonObject store, String name) {
        List<JsonObject> items = new ArrayList<>();
        if (store.has(name)) {
            for (JsonElement e : store.getAsJsonArray(name)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** The item whose nId is id, or null. */
    public static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (str(item, "nId").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Items of one page; pageNo starts at 1. */
    public static JsonArray page(JsonArray items, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(pageNo - 1, 0) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A simple HTML page; title and text are escaped, text keeps its line breaks. */
    public static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title)
                + "</title></head><body><h2>" + escape(title) + "</h2><p>"
                + escape(text).replace("\n", "<br>") + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            Request request = null;
            if (path.equals(ROOT) && "POST".equals(ex.getRequestMethod())) {
                request = new Request(ROOT, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body, null);
                reply = dispatch(request);
            } else if (!path.startsWith("/appserver/")) {
                reply = unknown(ex.getRequestMethod() + " " + path);
            } else {
                request = new Request(path.substring("/appserver/".length()), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body,
                        ex.getRequestHeaders().getFirst("Cookie"));
                reply = dispatch(request);
            }
            if (request != null && request.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", request.setCookie);
            }
            if (request != null) {
                for (Map.Entry<String, String> header : request.replyHeaders.entrySet()) {
                    ex.getResponseHeaders().set(header.getKey(), header.getValue());
                }
            }
            byte[] bytes;
            String type;
            if (reply instanceof byte[]) {
                bytes = (byte[]) reply;
                type = URLConnection.guessContentTypeFromName(path);
                type = type == null ? "application/octet-stream" : type;
            } else if (reply instanceof String) {
                bytes = ((String) reply).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                bytes = GSON.toJson(reply == null ? new JsonObject() : reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(request == null ? 200 : request.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Object dispatch(Request request) {
        String path = request.path;
        try {
            if (path.startsWith("img/") && path.endsWith(".png")) {
                return png(path.substring(4, path.length() - 4));
            }
            if (path.startsWith("upload/") && uploads.containsKey(path.substring(7))) {
                return uploads.get(path.substring(7));
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                return unknown(path + " " + request.params);
            }
            return endpoint.handle(request);
        } catch (Exception e) {
            System.out.println("[stand-in] error in " + path + " " + request.params + ": " + e);
            e.printStackTrace(System.out);
            return json("nRes", 0, "vcRes", "服务器错误", "code", 1, "msg", "服务器错误");
        }
    }

    private static JsonObject unknown(String what) {
        System.out.println("[stand-in] unknown path: " + what);
        return json("nRes", 0, "vcRes", "unknown", "result", false, "code", 1, "msg", "unknown");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
