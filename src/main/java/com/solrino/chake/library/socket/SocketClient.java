/*
 * Keeps at most one live WebSocket in static fields guarded by the SocketClient class lock, so
 * every instance acts on the same connection. initSocket replaces the socket, and its Listener
 * reports open, close and failure to that call's callback. sendMessage records a reply callback
 * and a Gson type, then sends JSON. Listener events are checked against the current socket and
 * dropped when stale. Callbacks are always posted, never run inline.
 */
package com.solrino.chake.library.socket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.utils.GsonUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One WebSocket for the whole process (static state shared by every instance).
 * <p>
 * The Callback given to initSocket hears about the connection: onSocketResult once when it opens,
 * onSocketError when it fails or the server closes it. Incoming frames are parsed into the type of
 * the latest sendMessage and handed to that call's Callback. Every callback runs on the main thread.
 */
public class SocketClient {

    /**
     * onSocketResult receives "socket connected" for an init callback, or the parsed frame for a
     * send callback. onSocketError always receives a non-null string.
     */
    public interface Callback {
        void onSocketResult(Object msg);

        void onSocketError(String msg);
    }

    /**
     * Built once at class load on the main looper; every callback goes through it.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily under the class lock and reused by every later connection.
     */
    private static OkHttpClient sClient;
    /**
     * The live socket, or null; a Listener's events count only while its socket is this one.
     */
    private static WebSocket sSocket;
    /**
     * sListener and sType are replaced together by each sendMessage and read together in
     * onMessage. Closing leaves them in place, so a new connection's frames still go to the last
     * sendMessage callback.
     */
    private static Callback sListener;
    private static Type sType;

    public SocketClient() {
    }

    /**
     * Connects to C.baseurl.URL_SOCKET_ADDR (read now) with params as the query string, closing
     * any earlier socket first.
     */
    public <T> void initSocket(HashMap<String, Object> params, Activity activity, TypeToken<T> t, Callback callback) {
        // Clearing sSocket first marks the old Listener as stale, so the deliberate close is not
        // reported to the earlier init callback as an error.
        closeSocket();
        Request request;
        try {
            // A bad URL or encoding failure is reported to the callback and leaves no socket at
            // all, because the old one is already closed.
            request = new Request.Builder().url(buildUrl(C.baseurl.URL_SOCKET_ADDR, params)).build();
        } catch (Exception e) {
            postError(callback, "socket url error: " + e.getMessage());
            return;
        }
        // Holding the lock across newWebSocket makes the new Listener's isCurrent and ended wait
        // until sSocket is assigned. Without it, an early onOpen or onFailure would be judged
        // stale.
        synchronized (SocketClient.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
            sSocket = sClient.newWebSocket(request, new Listener(callback));
        }
    }

    /**
     * Sends params as JSON and makes callback the receiver of later frames. Never throws: with no
     * socket, callback.onSocketError is called.
     */
    public <T> void sendMessage(HashMap<String, Object> params, TypeToken<T> t, Callback callback) {
        WebSocket socket;
        String json;
        try {
            // Serialising before touching shared state means a failure here leaves the previous
            // receiver in place. Null params send "{}".
            json = GsonUtil.getGson().toJson(params != null ? params : new HashMap<String, Object>());
        } catch (Exception e) {
            postError(callback, C.sysMessage.NET_SOCKET_DATA_ERROR_MSG);
            return;
        }
        synchronized (SocketClient.class) {
            // These are set even when the send below fails, so callback stays the receiver of
            // later frames.
            sListener = callback;
            // A null token falls back to Object.class, so Gson returns maps, lists, strings,
            // numbers or booleans.
            sType = t != null ? t.getType() : Object.class;
            socket = sSocket;
        }
        // send() returns false once the socket is closing or closed, or when its outgoing queue is
        // full. Those cases and a missing socket all give the same error.
        if (socket == null || !socket.send(json)) {
            postError(callback, "socket not connected");
        }
    }

    /**
     * Closes the socket, if any. Safe to call at any time and more than once.
     */
    public static void closeSocket() {
        WebSocket socket;
        synchronized (SocketClient.class) {
            // The socket is cleared under the lock and closed outside it; with sSocket null, this
            // socket's later onClosed and onFailure are ignored.
            socket = sSocket;
            sSocket = null;
        }
        if (socket != null) {
            // 1000 is the normal-closure code, and no reason text is sent.
            socket.close(1000, null);
        }
    }

    /**
     * Each key and value is form-encoded in UTF-8 and appended in HashMap order, not insertion
     * order. For base B and {a=1, b="x y"} the result is B?a=1&b=x+y; '&' starts the list when B
     * already has '?'. A null value becomes "null".
     */
    private static String buildUrl(String base, Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder(base);
        if (params != null) {
            char sep = base.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, Object> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
        }
        return sb.toString();
    }

    private static void postError(final Callback callback, final String msg) {
        // A null callback drops the error silently, and a null msg is shown as "socket error".
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSocketError(msg != null ? msg : "socket error");
            }
        });
    }

    private static boolean isCurrent(WebSocket socket) {
        synchronized (SocketClient.class) {
            return socket == sSocket;
        }
    }

    /**
     * Events of a socket that closeSocket or a newer initSocket replaced are dropped.
     */
    private static class Listener extends WebSocketListener {

        /**
         * The callback of the initSocket call that created this Listener; it hears connection
         * events, never frames.
         */
        private final Callback initCallback;

        Listener(Callback initCallback) {
            this.initCallback = initCallback;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (isCurrent(webSocket) && initCallback != null) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initCallback.onSocketResult("socket connected");
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            final Callback listener;
            Type type;
            synchronized (SocketClient.class) {
                // Frames are dropped until some sendMessage has set a receiver, and also once this
                // socket is no longer current.
                if (webSocket != sSocket || sListener == null) {
                    return;
                }
                // Both values come from one locked block, so a concurrent sendMessage cannot pair
                // one call's callback with another call's type.
                listener = sListener;
                type = sType;
            }
            final Object result;
            try {
                // The text is parsed outside the lock with the captured type. For example, with
                // TypeToken<List<String>> the text ["a"] yields a one-element list.
                result = GsonUtil.getGson().fromJson(text, type);
            } catch (Exception e) {
                postError(listener, C.sysMessage.NET_SOCKET_DATA_ERROR_MSG);
                return;
            }
            // Gson returns null for empty text or "null". Like a parse error, this goes to the
            // frame receiver, not to the init callback.
            if (result == null) {
                postError(listener, C.sysMessage.NET_SOCKET_DATA_ERROR_MSG);
                return;
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSocketResult(result);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are decoded as UTF-8 text and handled exactly like text frames.
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame so the handshake completes and onClosed follows.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Only the first end of the current socket is reported. For example, code 1001 with
            // reason "bye" gives "socket closed: 1001 bye".
            if (ended(webSocket)) {
                postError(initCallback, "socket closed: " + code + " " + reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (ended(webSocket)) {
                // Some throwables carry no message, so toString at least names the class.
                postError(initCallback, t.getMessage() != null ? t.getMessage() : t.toString());
            }
        }

        /**
         * Forgets the socket if it is still the current one; true in that case.
         */
        private static boolean ended(WebSocket webSocket) {
            // The check and the clear happen under one lock, so at most one of onClosed and
            // onFailure reports for a socket. Later sendMessage calls then find no socket.
            synchronized (SocketClient.class) {
                if (webSocket != sSocket) {
                    return false;
                }
                sSocket = null;
                return true;
            }
        }
    }
}
