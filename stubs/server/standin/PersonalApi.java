package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The personal center: messages (sys notices and car-source pushes), warnings on the user's orders,
 * the user's QR code, logout. Records live in seed/personal.json, keyed by user_id; a car push and a
 * warning name their order (car_orders of seed/orders.json) by order_id, whose fields they show.
 */
final class PersonalApi {

    /** Warning types (w_type) as the warning screens name them. */
    private static final String[] W_TYPE_NAMES = {"", "加分提车", "最晚提车", "加分运达"};

    private static final String[] WARNING_ROW = {"id", "order_id", "is_read", "w_type", "create_time"};

    /** Read from the warning record, or else from its order. */
    private static final String[] WARNING_DETAIL = {"order_id", "score", "penalty", "end_time", "add_score_get_time",
            "the_last_get_time", "add_score_to_time", "out_province_name", "out_city_name", "in_province_name", "in_city_name"};

    /** Order states (car_orders) as the warning screens number them: car_status. */
    private static final List<String> CAR_STATES = Arrays.asList("", "allocated", "delivering", "delivered", "failed");

    private PersonalApi() {
    }

    /** The user's records of a collection, newest first (by the given time field). */
    private static List<JsonObject> mine(Store store, String list, JsonObject user, String timeField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> b.get(timeField).getAsString().compareTo(a.get(timeField).getAsString()));
        return out;
    }

    private static JsonObject mineById(Store store, String list, JsonObject user, String id, String missing) {
        JsonObject o = store.find(list, "id", id);
        if (o == null || o.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            throw new StandInServer.Fail(missing);
        }
        return o;
    }

    private static JsonPrimitive unread(Store store, String list, JsonObject user) {
        int n = 0;
        for (JsonObject o : mine(store, list, user, "id")) {
            n += o.get("is_read").getAsInt() == 0 ? 1 : 0;
        }
        return new JsonPrimitive(n);
    }

    /** The personal tab's dots: unread messages, unread warnings. */
    static JsonPrimitive newInfo(Store store, JsonObject user) {
        return unread(store, "messages", user);
    }

    static JsonPrimitive warningNum(Store store, JsonObject user) {
        return unread(store, "warnings", user);
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // A page of the user's messages of one kind; the ones delivered count as read.
        server.route("GET", "api/info/get_info/{type}/{offset}/{take}", req -> {
            JsonObject user = req.user();
            int offset = Integer.parseInt(req.vars.get("offset"));
            int take = Integer.parseInt(req.vars.get("take"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (JsonObject m : mine(store, "messages", user, "publish_time")) {
                if (m.get("type").getAsString().equals(req.vars.get("type")) && offset-- <= 0 && page.size() < take) {
                    m.addProperty("is_read", 1);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", m.get("id"));
                    row.put("comments", m.get("comments"));
                    row.put("publish_time", m.get("publish_time"));
                    page.add(row);
                }
            }
            return page;
        });

        // A car-source push: the order it announced.
        server.route("GET", "api/info/car_info/{id}", req -> {
            JsonObject m = mineById(store, "messages", req.user(), req.vars.get("id"), "消息不存在");
            JsonObject order = m.has("order_id") ? store.find("car_orders", "order_id", m.get("order_id").getAsString()) : null;
            if (order == null) {
                throw new StandInServer.Fail("车源不存在");
            }
            Map<String, Object> data = fees(order);
            data.put("order_type", order.get("order_type"));
            data.put("publish_time", order.get("create_time"));
            data.put("out_city", order.get("out_city_name"));
            data.put("in_city", order.get("in_city_name"));
            data.put("price", data.remove("total_fee"));
            data.put("transfer_time", order.has("transfer_time") ? order.get("transfer_time") : 0);
            data.put("reward_money", order.has("reward_money") ? order.get("reward_money") : 0);
            return data;
        });

        server.route("GET", "api/get_warning_list", req -> {
            JsonObject user = req.user();
            int type = req.intParam("type", 0);
            int skip = req.intParam("skip", 0);
            int take = req.intParam("take", 20);
            List<Map<String, Object>> page = new ArrayList<>();
            for (JsonObject w : mine(store, "warnings", user, "create_time")) {
                int wType = w.get("w_type").getAsInt();
                if ((type == 0 || type == wType) && skip-- <= 0 && page.size() < take) {
                    Map<String, Object> row = copy(w, WARNING_ROW);
                    row.put("w_type_name", W_TYPE_NAMES[wType]);
                    row.put("jz_order_long", order(store, w).get("jz_order_long"));
                    page.add(row);
                }
            }
            return page;
        });

        // Opening a warning reads it; car_status is its order's state now.
        server.route("GET", "api/get_warning_detail/{id}", req -> {
            JsonObject w = mineById(store, "warnings", req.user(), req.vars.get("id"), "预警通知不存在");
            w.addProperty("is_read", 1);
            JsonObject order = order(store, w);
            Map<String, Object> data = fees(order);
            for (String f : WARNING_DETAIL) {
                data.put(f, w.has(f) ? w.get(f) : order.get(f));
            }
            data.put("publish_time", order.get("create_time"));
            data.put("car_status", CAR_STATES.indexOf(order.get("state").getAsString()));
            return data;
        });

        server.route("GET", "api/get_car_status/{id}", req -> {
            JsonObject order = store.find("car_orders", "order_id", req.vars.get("id"));
            if (order == null || order.get("carrier_id").getAsInt() != req.user().get("id").getAsInt()) {
                throw new StandInServer.Fail("订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_id", order.get("order_id"));
            data.put("car_status", CAR_STATES.indexOf(order.get("state").getAsString()));
            return data;
        });

        server.route("GET", "api/user/get_qrcode", req -> qrcode(req.user()));

        // The token is dropped: a later request with it is refused.
        server.route("GET", "api/logout", req -> {
            JsonObject user = req.user();
            user.remove("token");
            return LoginApi.result("user_id", user.get("id").getAsString());
        });
    }

    private static JsonObject order(Store store, JsonObject warning) {
        return store.find("car_orders", "order_id", warning.get("order_id").getAsString());
    }

    /** An order's fees as money text: transfer, info and their sum. */
    private static Map<String, Object> fees(JsonObject order) {
        double transfer = order.get("transfer_fee").getAsDouble();
        double info = order.get("info_fee").getAsDouble();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("transfer_fee", String.format("%.2f", transfer));
        out.put("info_fee", String.format("%.2f", info));
        out.put("total_fee", String.format("%.2f", transfer + info));
        return out;
    }

    private static Map<String, Object> copy(JsonObject from, String[] fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, from.get(f));
        }
        return out;
    }

    /**
     * The user's code picture, Base64 PNG: three corner finder squares and 25x25 modules whose
     * other cells are the bits of SHA-256 digests of the user's id and phone, one digest a row.
     */
    static String qrcode(JsonObject user) throws Exception {
        int n = 25;
        int px = 8;
        int size = (n + 4) * px;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        String payload = user.get("id").getAsString() + ":" + user.get("telephone").getAsString();
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        for (int y = 0; y < n; y++) {
            byte[] row = sha.digest((payload + "#" + y).getBytes(StandardCharsets.UTF_8));
            for (int x = 0; x < n; x++) {
                int finder = finder(x, y, n);
                if (finder < 0 ? (row[x / 8] >> (x % 8) & 1) == 1 : finder == 1) {
                    g.fillRect((x + 2) * px, (y + 2) * px, px, px);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** 1 dark, 0 light inside a corner finder square (with its light border), -1 outside. */
    private static int finder(int x, int y, int n) {
        for (int[] o : new int[][] {{0, 0}, {n - 7, 0}, {0, n - 7}}) {
            int d = Math.max(Math.abs(x - o[0] - 3), Math.abs(y - o[1] - 3));
            if (d <= 4) {
                return d == 3 || d <= 1 ? 1 : 0;
            }
        }
        return -1;
    }
}
