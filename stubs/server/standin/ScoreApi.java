package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The credit score: each user's score records (score_records: id, user_id, type, score,
 * jz_order_long, create_time), the summary counted from them, and the user record's score kept
 * equal to their sum.
 */
public final class ScoreApi {

    /** Record types (score_type) and the names the list shows. */
    private static final String[][] TYPES = {{"first_reg", "注册"}, {"cancel_order", "取消订单"}, {"on_time_get_car", "准时提车"},
            {"not_on_time_get_car", "超时提车"}, {"on_time_trans", "准时运达"}, {"out_time_trans", "超时运达"}, {"complain", "投诉"},
            {"mass_loss", "质损"}, {"invite_reg", "邀请注册"}, {"send_location", "发送定位"}, {"recharge_bond", "充值"},
            {"renz_through", "资质通过"}, {"compensate", "补偿"}, {"reward", "奖励"}, {"deduction", "扣罚"}};

    private static final int PAGE_SIZE = 20;

    private ScoreApi() {
    }

    /**
     * Adds a record for the user (type one of TYPES' keys, e.g. on_time_trans for an order
     * delivered on time, cancel_order for one cancelled; orderId may be "") and updates the user's score.
     */
    public static void record(Store store, int userId, String type, int change, String orderId) {
        synchronized (store) {
            JsonObject r = new JsonObject();
            r.addProperty("id", store.newId());
            r.addProperty("user_id", userId);
            r.addProperty("type", type);
            r.addProperty("score", change);
            r.addProperty("jz_order_long", orderId);
            r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            store.list("score_records").add(r);
            store.userById(userId).addProperty("score", (Integer) summary(store, userId).get("score"));
        }
    }

    private static List<JsonObject> records(Store store, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("score_records")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** RespScoreInfoBean: the score and the counts of each kind of record; valid orders are those delivered. */
    private static Map<String, Object> summary(Store store, int userId) {
        Map<String, Object> data = new LinkedHashMap<>();
        String[] counted = {"cancel_order", "on_time_get_car", "on_time_trans", "mass_loss", "complain"};
        for (String type : counted) {
            data.put(type, 0);
        }
        int score = 0;
        Set<String> delivered = new HashSet<>();
        for (JsonObject r : records(store, userId)) {
            String type = r.get("type").getAsString();
            score += r.get("score").getAsInt();
            if (data.containsKey(type)) {
                data.put(type, (Integer) data.get(type) + 1);
            }
            if (type.endsWith("_trans")) {
                delivered.add(r.get("jz_order_long").getAsString());
            }
        }
        data.put("score", score);
        data.put("valid_order", delivered.size());
        return data;
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.route("GET", "api/score/score", req -> summary(store, req.user().get("id").getAsInt()));

        // Newest first (sort desc) or oldest first (asc), by id; a page holds the records after start_id in that order.
        server.route("GET", "api/score/score_info", req -> {
            boolean asc = req.param("sort").equals("asc");
            String type = req.param("score_type");
            int start = req.intParam("start_id", 0);
            List<JsonObject> list = records(store, req.user().get("id").getAsInt());
            list.sort((a, b) -> (asc ? 1 : -1) * Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject r : list) {
                int id = r.get("id").getAsInt();
                if ((type.isEmpty() || type.equals("all") || type.equals(r.get("type").getAsString()))
                        && (start == 0 || (asc ? id > start : id < start)) && page.size() < PAGE_SIZE) {
                    JsonObject row = r.deepCopy();
                    row.addProperty("type_name", name(r.get("type").getAsString()));
                    page.add(row);
                }
            }
            return page;
        });
    }

    static String name(String type) {
        for (String[] t : TYPES) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return type;
    }
}
