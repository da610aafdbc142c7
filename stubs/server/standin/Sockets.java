package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The socket side of the stand-in: accepts a connection whose query carries a known token, answers
 * the app's heartbeat, and pushes {"method":…,"id":…,"data":{…}} frames to a user's connections.
 */
public final class Sockets extends WebSocketServer {

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    Sockets(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    void shutdown() {
        try {
            stop(500);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        try {
            StandInServer.parseForm(URI.create(handshake.getResourceDescriptor()).getRawQuery(), query);
        } catch (Exception ignored) {
            // no query: refused below
        }
        JsonObject user;
        synchronized (store) {
            user = store.userByToken(query.get("token"));
        }
        if (user == null) {
            conn.close(4001, "unknown token");
            return;
        }
        conn.setAttachment(user.get("id").getAsInt());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
        if ("socket.heartbeat".equals(frame.has("method") ? frame.get("method").getAsString() : null)) {
            conn.send(frame("heartbeat", new HashMap<String, String>()));
        }
    }

    /** Sends a push to every connection of the user; data values are strings. */
    public void push(int userId, String method, Map<String, String> data) {
        String text = frame(method, data);
        for (WebSocket conn : getConnections()) {
            Integer id = conn.getAttachment();
            if (id != null && id == userId && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    /** Sends a push to every open connection. */
    public void pushAll(String method, Map<String, String> data) {
        String text = frame(method, data);
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    private static String frame(String method, Map<String, String> data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("method", method);
        frame.addProperty("id", 0);
        frame.add("data", StandInServer.GSON.toJsonTree(data));
        return frame.toString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }
}
