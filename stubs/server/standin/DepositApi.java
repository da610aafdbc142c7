package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deposit module paths: each carrier's deposit account. The balance is the user record's
 * secu_deposit; part of it is frozen for cars the carrier grabbed (deposit_frozen), the rest is
 * available. Bank cards, withdrawals and the record list are kept per user; recharges go through
 * the billing service's page, which answers unpaid until the billing service reports a payment.
 */
public final class DepositApi {

    /** Record types, in the order of the app's filter (after "all"); oper_type is the index + 1. */
    private static final String[] TYPES = {"recharge", "withdraw", "freeze", "unfreeze", "expend"};
    private static final String[] TYPE_NAMES = {"充值", "提现", "冻结", "解冻", "支出"};
    /** Withdrawal statuses: 0 under review, 1 being paid out, 2 paid out, 3 failed (refunded). */
    private static final String[] WITHDRAW_STATUS = {"审核中", "处理中", "提现成功", "提现失败"};
    private static final int PAGE = 5;

    private DepositApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.route("GET", "api/secu/secu_deposit_index", req -> {
            JsonObject user = req.user();
            int uid = user.get("id").getAsInt();
            boolean company = user.get("comp_renz_status").getAsInt() != 0;
            List<JsonObject> records = mine(store, "deposit_records", uid);
            BigDecimal withdrawn = BigDecimal.ZERO;
            for (JsonObject w : mine(store, "deposit_withdrawals", uid)) {
                withdrawn = w.get("oper_status").getAsInt() == 3 ? withdrawn : withdrawn.add(amount(w));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("telephone", user.get("telephone"));
            data.put("user_url", user.get("user_url"));
            data.put("show_name", user.get(company ? "comp_name" : "realname"));
            data.put("auth_type", company ? 1 : 0);
            data.put("is_authed", user.get("person_renz_status").getAsInt() == 1 ? 1 : 0);
            data.put("com_is_authed", user.get("comp_renz_status").getAsInt() == 1 ? 1 : 0);
            data.put("avai_secu_deposit", money(available(store, user)));
            data.put("freeze_secu_deposit", money(frozen(store, uid)));
            data.put("total_recharge", money(sum(records, "recharge")));
            data.put("total_expenditure", money(sum(records, "expend")));
            data.put("total_withdraw", money(withdrawn));
            data.put("freeze_car_num", mine(store, "deposit_frozen", uid).size());
            return data;
        });

        server.route("GET", "api/secu/frozen_cars", req -> {
            List<Map<String, JsonElement>> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(mine(store, "deposit_frozen", uid(req)))) {
                rows.add(pick(f, "out_city_name", "in_city_name", "car_name", "bid_status", "oper_time", "oper_money"));
            }
            return rows;
        });

        server.route("GET", "api/secu/band_cards_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject card : mine(store, "deposit_cards", uid(req))) {
                rows.add(card(card));
            }
            return rows;
        });

        server.route("POST", "api/secu/bind_bank_card", req -> {
            int uid = uid(req);
            JsonObject card = new JsonObject();
            for (String field : new String[] {"name", "idcode", "bank_card", "bank_name", "telephone"}) {
                card.addProperty(field, req.required(field, "请填写完整的银行卡信息"));
            }
            String number = card.get("bank_card").getAsString();
            check(number.matches("\\d{12,19}"), "银行卡号格式不正确");
            check(card.get("idcode").getAsString().matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
            check(card.get("telephone").getAsString().matches("1\\d{10}"), "请输入正确的手机号");
            for (JsonObject other : mine(store, "deposit_cards", uid)) {
                check(!other.get("bank_card").getAsString().equals(number), "该银行卡已绑定");
            }
            card.addProperty("id", store.newId());
            card.addProperty("user_id", uid);
            store.list("deposit_cards").add(card);
            return new StandInServer.Envelope(card(card)).with("message", "绑定成功");
        });

        server.route("GET", "api/secu/unbind_bank_card/{id}", req -> {
            JsonObject card = ownCard(store, uid(req), req.vars.get("id"), "银行卡不存在");
            store.list("deposit_cards").remove(card);
            return new StandInServer.Envelope(card(card)).with("message", "解绑成功");
        });

        server.route("GET", "api/secu/secu_withdraw_index", req -> {
            JsonObject user = req.user();
            List<JsonObject> cards = mine(store, "deposit_cards", user.get("id").getAsInt());
            // The app reads this answer from its printed map form: a card's fields only when there is one.
            Map<String, Object> data = cards.isEmpty() ? new LinkedHashMap<>() : card(cards.get(0));
            data.put("avai_secu_deposit", money(available(store, user)));
            data.put("has_card", cards.isEmpty() ? 0 : 1);
            data.putIfAbsent("id", 0);
            return data;
        });

        server.route("POST", "api/secu/secu_withdraw", req -> {
            JsonObject user = req.user();
            int uid = user.get("id").getAsInt();
            JsonObject card = ownCard(store, uid, req.param("card_id"), "请选择提现银行卡");
            BigDecimal amount = positive(req.param("withdraw_num"), "请输入正确的提现金额");
            check(amount.compareTo(available(store, user)) <= 0, "可提现保证金余额不足");
            user.addProperty("secu_deposit", money(balance(user).subtract(amount)));
            JsonObject w = new JsonObject();
            w.addProperty("id", store.newId());
            w.addProperty("user_id", uid);
            w.addProperty("bank_card", tail(card));
            w.addProperty("bank_name", card.get("bank_name").getAsString());
            w.addProperty("oper_money", money(amount));
            w.addProperty("oper_time", now());
            w.addProperty("oper_status", 0);
            store.list("deposit_withdrawals").add(w);
            addRecord(store, uid, "withdraw", amount, "TX", "银行卡提现", w.get("id").getAsInt());
            return new StandInServer.Envelope(LoginApi.result("id", w.get("id").getAsString())).with("message", "提现申请已提交");
        });

        server.route("GET", "api/secu/secu_withdraw_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject w : newestFirst(mine(store, "deposit_withdrawals", uid(req)))) {
                Map<String, Object> row = new LinkedHashMap<>(pick(w, "id", "oper_money", "bank_card", "oper_time", "oper_status"));
                row.put("oper_status_name", WITHDRAW_STATUS[w.get("oper_status").getAsInt()]);
                row.put("apply_time", seconds(w.get("oper_time").getAsString()));
                rows.add(row);
            }
            return rows;
        });

        server.route("GET", "api/secu/secu_withdraw_info/{id}", req -> {
            JsonObject w = own(store, "deposit_withdrawals", uid(req), req.vars.get("id"), "提现记录不存在");
            Map<String, Object> data = new LinkedHashMap<>(pick(w, "id", "oper_money", "bank_card", "bank_name", "oper_time", "oper_status", "arrival_time", "fail_reason"));
            data.put("oper_type_name", TYPE_NAMES[1]);
            return data;
        });

        server.route("GET", "api/secu/secu_detail_list/{type}/{start}", req -> {
            String type = req.vars.get("type");
            check(type.equals("all") || type(type) >= 0, "流水类型错误");
            int start;
            try {
                start = Integer.parseInt(req.vars.get("start"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail("参数错误");
            }
            // num: how many records of each filter (all, then the types in TYPES order).
            int[] num = new int[TYPES.length + 1];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : newestFirst(mine(store, "deposit_records", uid(req)))) {
                int t = type(r.get("type").getAsString());
                num[0]++;
                num[t + 1]++;
                if ((type.equals("all") || t == type(type)) && (start == 0 || r.get("id").getAsInt() < start) && rows.size() < PAGE) {
                    Map<String, Object> row = record(r);
                    row.put("oper_type_name", TYPE_NAMES[t]);
                    JsonObject w = withdrawal(store, r);
                    row.put("oper_status", w == null ? 0 : w.get("oper_status").getAsInt());
                    rows.add(row);
                }
            }
            return new StandInServer.Envelope(rows).with("num", num);
        });

        server.route("GET", "api/secu/secu_detail_info/{id}", req -> {
            int uid = uid(req);
            JsonObject r = own(store, "deposit_records", uid, req.vars.get("id"), "流水记录不存在");
            Map<String, Object> data = record(r);
            data.putAll(pick(r, "other_oper_time", "oper_name"));
            data.put("oper_group_name", TYPE_NAMES[type(r.get("type").getAsString())]);
            data.put("user_id", uid);
            JsonObject w = withdrawal(store, r);
            data.put("withdraw_id", w == null ? 0 : w.get("id").getAsInt());
            data.putAll(pick(w == null ? new JsonObject() : w, "bank_card", "bank_name"));
            if (w != null) {
                int status = w.get("oper_status").getAsInt();
                data.put("oper_status", WITHDRAW_STATUS[status]);
                // oper_code: 0 under way, 1 paid out, 2 failed; other_oper_time: when it ended.
                data.put("oper_code", status == 3 ? 2 : status == 2 ? 1 : 0);
                data.put("other_oper_time", w.get(status == 3 ? "fail_time" : "arrival_time"));
            } else {
                data.put("oper_status", null);
                data.put("oper_code", 0);
            }
            return data;
        });

        server.route("POST", "pay", req -> {
            int uid = uid(req);
            JsonObject card = ownCard(store, uid, req.param("bankcardnum"), "请选择银行卡");
            BigDecimal amount = positive(req.param("amount"), "请输入正确的充值金额");
            JsonObject payment = new JsonObject();
            payment.addProperty("id", store.newId());
            payment.addProperty("user_id", uid);
            payment.addProperty("card_id", card.get("id").getAsInt());
            payment.addProperty("amount", money(amount));
            payment.addProperty("paid", false);
            payment.addProperty("payurl", page(server, payment));
            store.list("deposit_payments").add(payment);
            Map<String, Object> data = new LinkedHashMap<>(pick(payment, "amount", "payurl"));
            data.put("code", payment.get("id").getAsInt());
            return data;
        });
    }

    /**
     * The billing service's notice that the payment behind this pay page was made: the balance
     * grows by its amount and a recharge record is added. Only a test calls this; the app can't.
     */
    public static void paid(StandInServer server, String payurl) {
        Store store = server.store;
        synchronized (store) {
            JsonObject payment = store.find("deposit_payments", "payurl", payurl);
            if (payment == null || payment.get("paid").getAsBoolean()) {
                throw new IllegalStateException("no unpaid payment at " + payurl);
            }
            payment.addProperty("paid", true);
            int uid = payment.get("user_id").getAsInt();
            JsonObject user = store.userById(uid);
            BigDecimal amount = amount(payment);
            user.addProperty("secu_deposit", money(balance(user).add(amount)));
            addRecord(store, uid, "recharge", amount, "CZ", "易宝支付", 0);
            page(server, payment);
        }
    }

    /**
     * A grab freezes the order's information fee for the carrier, under key (an order's number, a
     * batch's id) until settle(): a frozen-car row and a freeze record.
     */
    static void freeze(Store store, int uid, String key, JsonObject order, String carName, int fee) {
        JsonObject f = new JsonObject();
        f.addProperty("id", store.newId());
        f.addProperty("user_id", uid);
        f.addProperty("jz_order_long", key);
        f.add("out_city_name", order.get("out_city_name"));
        f.add("in_city_name", order.get("in_city_name"));
        f.addProperty("car_name", carName);
        f.addProperty("bid_status", "竞价中");
        f.addProperty("oper_time", now());
        f.addProperty("oper_money", money(BigDecimal.valueOf(fee)));
        store.list("deposit_frozen").add(f);
        addRecord(store, uid, "freeze", amount(f), "", null, 0).addProperty("jz_order_long", key);
    }

    /** The state the frozen-car row under key shows, if the carrier has one. */
    static void frozenState(Store store, int uid, String key, String state) {
        JsonObject f = frozenCar(store, uid, key);
        if (f != null) {
            f.addProperty("bid_status", state);
        }
    }

    /** Ends the freeze under key, if the carrier has one: released (unfreeze) or spent out of the balance (expend). */
    static void settle(Store store, int uid, String key, String type) {
        JsonObject f = frozenCar(store, uid, key);
        if (f == null) {
            return;
        }
        store.list("deposit_frozen").remove(f);
        if (type.equals("expend")) {
            JsonObject user = store.userById(uid);
            user.addProperty("secu_deposit", money(balance(user).subtract(amount(f))));
        }
        JsonObject r = addRecord(store, uid, type, amount(f), "", type.equals("expend") ? "违约扣除保证金" : null, 0);
        r.addProperty("jz_order_long", key);
        r.add("other_oper_time", f.get("oper_time"));
    }

    private static JsonObject frozenCar(Store store, int uid, String key) {
        for (JsonObject f : mine(store, "deposit_frozen", uid)) {
            if (f.get("jz_order_long").getAsString().equals(key)) {
                return f;
            }
        }
        return null;
    }

    /** Serves the billing service's page for a payment: it tells whether the payment was made. */
    private static String page(StandInServer server, JsonObject payment) {
        String html = "<html><head><meta charset=\"utf-8\"><title>易宝支付</title></head><body><p>保证金充值 "
                + payment.get("amount").getAsString() + " 元</p><p>"
                + (payment.get("paid").getAsBoolean() ? "支付成功" : "未支付：支付尚未完成") + "</p></body></html>";
        return server.serve("deposit/pay/" + payment.get("id").getAsString(), html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject addRecord(Store store, int uid, String type, BigDecimal amount, String prefix, String name, int withdrawId) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.newId());
        r.addProperty("user_id", uid);
        r.addProperty("type", type);
        r.addProperty("oper_money", money(amount));
        r.addProperty("jz_order_long", prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + r.get("id").getAsString());
        r.addProperty("oper_time", now());
        r.addProperty("oper_name", name);
        if (withdrawId != 0) {
            r.addProperty("withdraw_id", withdrawId);
        }
        store.list("deposit_records").add(r);
        return r;
    }

    /** The fields a record row and its detail share. */
    private static Map<String, Object> record(JsonObject r) {
        int t = type(r.get("type").getAsString());
        Map<String, Object> row = new LinkedHashMap<>(pick(r, "id", "oper_money", "jz_order_long", "oper_time"));
        row.put("oper_type", t + 1);
        // Money going out of the account or out of reach (withdraw, freeze, expend) shows as minus.
        row.put("is_fushu", t == 1 || t == 2 || t == 4 ? 1 : 0);
        return row;
    }

    private static JsonObject withdrawal(Store store, JsonObject record) {
        return record.has("withdraw_id") ? store.find("deposit_withdrawals", "id", record.get("withdraw_id").getAsString()) : null;
    }

    private static Map<String, Object> card(JsonObject card) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", card.get("id").getAsInt());
        data.put("bank_card", tail(card));
        data.put("bank_name", card.get("bank_name").getAsString());
        return data;
    }

    private static String tail(JsonObject card) {
        String number = card.get("bank_card").getAsString();
        return number.substring(number.length() - 4);
    }

    private static int uid(StandInServer.Req req) {
        return req.user().get("id").getAsInt();
    }

    /** The user's records of a collection, in the order they were added. */
    private static List<JsonObject> mine(Store store, String list, int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == uid) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static JsonObject own(Store store, String list, int uid, String id, String message) {
        JsonObject o = store.find(list, "id", id);
        check(o != null && o.get("user_id").getAsInt() == uid, message);
        return o;
    }

    private static JsonObject ownCard(Store store, int uid, String id, String message) {
        return own(store, "deposit_cards", uid, id, message);
    }

    private static Map<String, JsonElement> pick(JsonObject o, String... fields) {
        Map<String, JsonElement> data = new LinkedHashMap<>();
        for (String f : fields) {
            data.put(f, o.get(f));
        }
        return data;
    }

    /** Sum of the amounts of the rows (of one record type, or all when type is null). */
    private static BigDecimal sum(List<JsonObject> rows, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            sum = type == null || r.get("type").getAsString().equals(type) ? sum.add(amount(r)) : sum;
        }
        return sum;
    }

    private static BigDecimal frozen(Store store, int uid) {
        return sum(mine(store, "deposit_frozen", uid), null);
    }

    private static BigDecimal balance(JsonObject user) {
        return new BigDecimal(user.get("secu_deposit").getAsString());
    }

    private static BigDecimal available(Store store, JsonObject user) {
        return balance(user).subtract(frozen(store, user.get("id").getAsInt()));
    }

    private static BigDecimal amount(JsonObject o) {
        return new BigDecimal(o.get(o.has("amount") ? "amount" : "oper_money").getAsString());
    }

    private static BigDecimal positive(String text, String message) {
        try {
            BigDecimal amount = new BigDecimal(text);
            check(amount.signum() > 0 && amount.scale() <= 2, message);
            return amount;
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail(message);
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2).toPlainString();
    }

    private static int type(String name) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new StandInServer.Fail(message);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long seconds(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
    }
}
