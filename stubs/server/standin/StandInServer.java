package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the carriers' back-end server, which can't be had here: a small HTTP server (the
 * paths the app calls, answered in the app's envelope {"status":1,"message":…,"data":…}) and a
 * WebSocket server (Sockets) for the app's socket. State is kept in memory (Store), seeded from
 * stubs/server/seed/*.json. Each area of the app adds its paths in its own *Api class.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=standin.StandInServer
 *        -Dexec.classpathScope=test -Dexec.args="8080 8081"
 */
public final class StandInServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request; returns the envelope's data (never null), or an Envelope. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: the app shows the message. */
    public static final class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** Data with extra envelope fields (num, renz_status, score, money …). */
    public static final class Envelope {
        final Object data;
        final Map<String, Object> extra = new LinkedHashMap<>();

        public Envelope(Object data) {
            this.data = data;
        }

        public Envelope with(String key, Object value) {
            extra.put(key, value);
            return this;
        }
    }

    /** One request: its parameters (query, form or multipart fields), path variables and files. */
    public final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String required(String name, String message) {
            String v = param(name);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user the request's token belongs to; a missing or unknown token is refused. */
        public JsonObject user() {
            JsonObject user = store.userByToken(param("token"));
            if (user == null) {
                throw new Fail("登录已失效，请重新登录");
            }
            return user;
        }

        public String rootUrl() {
            return StandInServer.this.rootUrl();
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Req req, String[] parts) {
            if (!method.equals(req.method) || parts.length != segments.length) {
                return false;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            req.vars.putAll(vars);
            return true;
        }
    }

    public final Store store;
    public final Sockets sockets;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> served = new HashMap<>();

    private StandInServer(int httpPort, int socketPort, File seed) throws IOException {
        store = Store.load(seed);
        sockets = new Sockets(store, socketPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::exchange);
        LoginApi.register(this);
        UserApi.register(this);
        CarApi.register(this);
        DepositApi.register(this);
        PersonalApi.register(this);
        CredentialsApi.register(this);
        ScoreApi.register(this);
        FilterApi.register(this);
    }

    /** Starts both servers on loopback; port 0 takes a free one. */
    public static StandInServer start(int httpPort, int socketPort, File seed) throws Exception {
        StandInServer server = new StandInServer(httpPort, socketPort, seed);
        server.http.start();
        server.sockets.startAndWait();
        return server;
    }

    public static StandInServer start() throws Exception {
        return start(0, 0, new File("stubs/server/seed"));
    }

    public void stop() {
        http.stop(0);
        sockets.shutdown();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + sockets.getPort() + "/";
    }

    /** Adds a path; {name} segments become req.vars. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Serves bytes (an uploaded picture …) at the given path under the root; returns its url. */
    public String serve(String path, byte[] body) {
        synchronized (served) {
            served.put(path, body);
        }
        return rootUrl() + path;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        byte[] file;
        synchronized (served) {
            file = served.get(path);
        }
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Req req = new Req(ex.getRequestMethod(), path);
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], "UTF-8");
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.params, req.files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        JsonObject answer = new JsonObject();
        int code = 200;
        try {
            Route route = null;
            for (Route r : routes) {
                if (r.matches(req, parts)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                code = 404;
                throw new Fail("not found: " + req.method + " " + path);
            }
            Object result;
            synchronized (store) {
                result = route.handler.handle(req);
            }
            Envelope envelope = result instanceof Envelope ? (Envelope) result : new Envelope(result);
            answer.addProperty("status", 1);
            answer.addProperty("message", "ok");
            answer.add("data", GSON.toJsonTree(envelope.data));
            for (Map.Entry<String, Object> e : envelope.extra.entrySet()) {
                answer.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
        } catch (Fail e) {
            answer.addProperty("status", 0);
            answer.addProperty("message", e.getMessage());
            answer.add("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer.addProperty("status", 0);
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : httpPort + 1;
        File seed = new File(args.length > 2 ? args[2] : "stubs/server/seed");
        StandInServer server = start(httpPort, socketPort, seed);
        System.out.println("stand-in server: " + server.rootUrl() + " socket: " + server.socketUrl());
    }
}
