package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The car and work tabs: order lists, grabbing single orders and batches, bidding windows and
 * their socket pushes, pick-up codes, position reports and finishing transport.
 *
 * Records (seed orders.json): "car_orders" holds one record per car, "car_batches" one
 * per batch (拼车, its cars listed in "orders"). Both carry the fields the list and detail beans
 * read, plus: state, carrier_id (the user it is allocated to, 0 none), bids ([{user_id, time}]),
 * all_times (bidding window, s), opens_at / bid_end (ms of the stand-in's clock, see skip(); seeds
 * give opens_in / bid_left in seconds from the start instead).
 * States: scheduled → open (new_car) → bidding (from the first grab: bid_start, window of
 * all_times) → allocated to one bidder when the window closes (bid_stop, bid_succeed / bid_failed)
 * → delivering (pick-up done) → delivered, or failed (cancelled). Cars of a batch are in state
 * "batch" until it is allocated; direct orders (order_type 1) are seeded allocated.
 * A grab freezes the record's information fee in the carrier's deposit (DepositApi.freeze); a lost
 * bid or the delivery releases it, a cancelled transport spends it.
 * Each car has a picture (car_pic_url), grab orders (type 0) also one of the store it stands at
 * (shop_pic_url): small PNGs made and served at the start.
 */
public final class CarApi {

    private static final String ORDERS = "car_orders";
    private static final String BATCHES = "car_batches";
    private static final String SKIPPED = "car_clock_skipped_ms";
    private static final String[] INTERNAL = {"state", "carrier_id", "bids", "sites", "opens_at", "bid_end", "opens_in", "bid_left", "pick_code"};
    /** The times the detail beans read; those not reached yet are answered as "". */
    private static final String[] TIMES = {"task_get_time", "plan_get_car_time", "add_score_get_time", "the_last_get_time", "about_get_car_time",
            "get_car_time", "add_score_to_time", "the_last_to_time", "plan_to_time", "car_to_time"};
    /** Provinces by the first two digits of a city code. */
    private static final Map<String, String> PROVINCES = Map.of("11", "北京市", "31", "上海市", "32", "江苏省", "33", "浙江省", "44", "广东省");

    private interface Action {
        Object run(StandInServer.Req req, JsonObject user, int userId) throws Exception;
    }

    private final StandInServer server;
    private final Store store;
    private Thread ticker;

    private CarApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
        long now = now();
        for (String list : new String[] {ORDERS, BATCHES}) {
            for (JsonElement e : store.list(list)) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("opens_in")) r.addProperty("opens_at", now + r.get("opens_in").getAsLong() * 1000);
                if (r.has("bid_left")) r.addProperty("bid_end", now + r.get("bid_left").getAsLong() * 1000);
            }
        }
        for (JsonElement e : store.list(ORDERS)) {
            JsonObject r = e.getAsJsonObject();
            int id = r.get("order_id").getAsInt();
            if (!r.has("car_pic_url")) r.addProperty("car_pic_url", server.serve("cars/" + id + ".png", photo("car " + id, id)));
            if (!r.has("shop_pic_url") && same(r, "order_type", "0")) r.addProperty("shop_pic_url", server.serve("shops/" + id + ".png", photo("shop " + id, -id)));
        }
    }

    static void register(StandInServer server) {
        CarApi car = new CarApi(server);
        car.route("GET", "api/order/wait_bid_order", (req, user, id) -> car.page(req, user,
                car.select(ORDERS, req, r -> car.biddable(r) && typeIs(r, req.param("order_type"))), car.carNums(req)));
        car.route("GET", "api/order/wait_bid_order_zb", (req, user, id) -> car.page(req, user,
                car.select(BATCHES, req, car::biddable), car.carNums(req)));
        car.route("GET", "api/wait_get_car_list", (req, user, id) -> car.work(req, user, id, "allocated"));
        car.route("GET", "api/wait_car_to_list", (req, user, id) -> car.work(req, user, id, "delivering"));
        car.route("GET", "api/car/car_order", (req, user, id) -> {
            String status = req.param("car_status");
            if (!status.equals("3") && !status.equals("4")) throw new StandInServer.Fail("参数错误");
            return car.work(req, user, id, status.equals("3") ? "delivered" : "failed");
        });
        car.route("POST", "api/bid_car", (req, user, id) -> car.grab(car.store.find(ORDERS, "order_id", req.param("order_id")), user, false));
        car.route("POST", "api/bid_car_zb", (req, user, id) -> car.grab(car.store.find(BATCHES, "order_id_zb", req.param("order_id_zb")), user, true));
        car.route("POST", "api/make_code", (req, user, id) ->
                code(car.mine(req.param("order_id"), id, "allocated", "该订单不在待提车列表"), Math.max(120, Math.min(1200, req.intParam("size", 300)))));
        car.route("POST", "api/get_site/{order_id}", (req, user, id) -> {
            JsonObject r = car.mine(req.vars.get("order_id"), id, "delivering", "该订单不在待运达列表");
            if (r.get("site_times").getAsInt() <= 0) throw new StandInServer.Fail("发送位置次数已用完");
            JsonObject site = new JsonObject();
            try {
                double lat = Double.parseDouble(req.param("lat")), lng = Double.parseDouble(req.param("lng"));
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new NumberFormatException();
                site.addProperty("lat", lat);
                site.addProperty("lng", lng);
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail("未能获取当前位置");
            }
            site.addProperty("address", req.param("address"));
            site.addProperty("time", format(car.now()));
            array(r, "sites").add(site);
            r.addProperty("site_times", r.get("site_times").getAsInt() - 1);
            return new StandInServer.Envelope(LoginApi.result("site_times", r.get("site_times").getAsString())).with("message", "位置发送成功");
        });
        car.route("GET", "api/finish_trans/{order_id}", (req, user, id) -> {
            JsonObject r = car.mine(req.vars.get("order_id"), id, "delivering", "该订单不在待运达列表");
            r.addProperty("state", "delivered");
            r.addProperty("car_to_time", format(car.now()));
            car.score(r, id, "add_score_to_time", "the_last_to_time", "on_time_trans", "out_time_trans");
            car.settle(r, id, "unfreeze");
            return new StandInServer.Envelope(LoginApi.result("order_id", r.get("order_id").getAsString())).with("message", "运达完成");
        });
        car.route("GET", "api/order/wait_bid_order_detail/{car_id}", (req, user, id) -> car.bidDetail(car.store.find(ORDERS, "car_id", req.vars.get("car_id")), id));
        car.route("GET", "api/order/wait_bid_order_detail_zb/{order_id_zb}", (req, user, id) -> {
            JsonObject batch = car.store.find(BATCHES, "order_id_zb", req.vars.get("order_id_zb")), data = new JsonObject(), order = car.bidDetail(batch, id);
            order.add("create_time_zb", batch.get("create_time"));
            JsonArray cars = new JsonArray();
            for (JsonObject c : car.cars(batch)) cars.add(car.detail(c, id));
            data.add("order_zb", order);
            data.add("cars", cars);
            return data;
        });
        car.route("GET", "api/wait_get_car_detail/{id}", (req, user, id) -> {
            JsonObject r = car.mine(req.vars.get("id"), id, "allocated", "该订单不在待提车列表");
            if (!r.has("code")) code(r, 300);
            return car.detail(r, id);
        });
        car.route("GET", "api/fail_car_act/{id}", (req, user, id) -> {
            JsonObject r = car.mine(req.vars.get("id"), id, "allocated", "该订单不在待提车列表");
            r.addProperty("state", "failed");
            r.addProperty("fail_type", 1);
            r.addProperty("fail_type_name", "承运方取消运输");
            r.addProperty("color", "red");
            r.addProperty("order_fail_time", car.now() / 1000);
            ScoreApi.record(car.store, id, "cancel_order", -10, text(r, "jz_order_long"));
            car.settle(r, id, "expend");
            return new StandInServer.Envelope(LoginApi.result("order_id", r.get("order_id").getAsString())).with("message", "取消成功");
        });
        // Pick-up done: the transport window starts (transfer_time days, at least 2) with three position reports.
        car.route("GET", "api/get_car_finish/{id}", (req, user, id) -> {
            JsonObject r = car.mine(req.vars.get("id"), id, "allocated", "该订单不在待提车列表");
            long now = car.now(), days = Math.max(2, r.has("transfer_time") ? r.get("transfer_time").getAsLong() : 0);
            car.score(r, id, "add_score_get_time", "the_last_get_time", "on_time_get_car", "not_on_time_get_car");
            for (String key : new String[] {feeKey(r), text(r, "order_id_zb")}) {
                DepositApi.frozenState(car.store, id, key, "运输中");
            }
            r.addProperty("state", "delivering");
            r.addProperty("get_car_time", format(now));
            r.addProperty("add_score_to_time", format(now + days * 86400000L));
            r.addProperty("plan_to_time", format(now + days * 86400000L));
            r.addProperty("the_last_to_time", format(now + (days + 1) * 86400000L));
            r.addProperty("site_times", 3);
            r.addProperty("times", 3);
            return new StandInServer.Envelope(LoginApi.result("order_id", r.get("order_id").getAsString())).with("message", "提车完成");
        });
        car.route("GET", "api/wait_car_to_detail/{id}", (req, user, id) -> car.detail(car.mine(req.vars.get("id"), id, "delivering", "该订单不在待运达列表"), id));
        // A delivered or failed order, with its score records (score) and deposit movements (money): the information fee
        // frozen at allocation, then unfrozen on delivery or spent on failure.
        car.route("GET", "api/car/car_info/{order_id}", (req, user, id) -> {
            JsonObject r = car.store.find(ORDERS, "order_id", req.vars.get("order_id"));
            if (r == null || !isMine(r, id) || !is(r, "delivered") && !is(r, "failed")) throw new StandInServer.Fail("该订单不在运达完成或运达失败列表");
            JsonArray scores = new JsonArray(), money = new JsonArray();
            for (JsonElement e : car.store.list("score_records")) {
                JsonObject s = e.getAsJsonObject(), row = new JsonObject();
                if (s.get("user_id").getAsInt() != id || !text(s, "jz_order_long").equals(text(r, "jz_order_long"))) continue;
                row.addProperty("score_type", ScoreApi.name(text(s, "type")));
                row.add("create_time", s.get("create_time"));
                row.add("score", s.get("score"));
                scores.add(row);
            }
            int fee = r.get("info_fee").getAsInt();
            if (fee > 0) {
                boolean done = is(r, "delivered");
                money.add(money("冻结", fee, text(r, "task_get_time"), 1));
                money.add(money(done ? "解冻" : "支出", fee, done ? text(r, "car_to_time") : format(r.get("order_fail_time").getAsLong() * 1000), done ? 0 : 1));
            }
            return new StandInServer.Envelope(car.detail(r, id)).with("score", scores).with("money", money);
        });
    }

    private static JsonObject money(String type, int amount, String time, int minus) {
        JsonObject m = new JsonObject();
        m.addProperty("oper_type", type);
        m.addProperty("oper_money", amount);
        m.addProperty("oper_time", time);
        m.addProperty("is_fushu", minus);
        return m;
    }

    /** Every path here: a known user, windows brought up to date first. */
    private void route(String method, String path, Action action) {
        server.route(method, path, req -> {
            JsonObject user = req.user();
            tick();
            keepTicking();
            return action.run(req, user, user.get("id").getAsInt());
        });
    }

    /** Opens scheduled records and closes bidding windows that are due, with their pushes. */
    private void tick() {
        long now = now();
        for (String list : new String[] {BATCHES, ORDERS}) {
            boolean batch = list.equals(BATCHES);
            String key = batch ? "order_id_zb" : "order_id", zb = batch ? "_zb" : "";
            for (JsonElement e : store.list(list)) {
                JsonObject r = e.getAsJsonObject();
                Map<String, String> data = LoginApi.result(key, r.get(key).getAsString());
                if (is(r, "scheduled") && now >= r.get("opens_at").getAsLong()) {
                    r.addProperty("state", "open");
                    server.sockets.pushAll("new_car" + zb, data);
                } else if (is(r, "bidding") && now >= r.get("bid_end").getAsLong()) {
                    server.sockets.pushAll("bid_stop" + zb, data);
                    int winner = winner(r);
                    allocate(r, winner);
                    if (batch) {
                        for (JsonElement o : array(r, "orders")) allocate(store.find(ORDERS, "order_id", o.getAsString()), winner);
                    }
                    for (JsonElement b : array(r, "bids")) {
                        int bidder = b.getAsJsonObject().get("user_id").getAsInt();
                        if (bidder == winner) {
                            DepositApi.frozenState(store, bidder, feeKey(r), "已中标");
                        } else {
                            DepositApi.settle(store, bidder, feeKey(r), "unfreeze");
                        }
                        server.sockets.push(bidder, (bidder == winner ? "bid_succeed" : "bid_failed") + zb, data);
                    }
                }
            }
        }
    }

    /** While the app is connected, a thread keeps closing windows on time (100 ms). */
    private void keepTicking() {
        if (ticker != null && ticker.isAlive()) return;
        ticker = new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (store) {
                    tick();
                }
            } while (!server.sockets.getConnections().isEmpty());
        }, "stand-in bidding windows");
        ticker.setDaemon(true);
        ticker.start();
    }

    /** The bidder with the highest score wins; the earlier bid among equals. */
    private int winner(JsonObject r) {
        int best = 0, bestScore = Integer.MIN_VALUE;
        for (JsonElement b : array(r, "bids")) {
            int id = b.getAsJsonObject().get("user_id").getAsInt();
            int score = store.userById(id).get("score").getAsInt();
            if (score > bestScore) {
                best = id;
                bestScore = score;
            }
        }
        return best;
    }

    private void allocate(JsonObject r, int carrier) {
        long now = now();
        r.addProperty("state", "allocated");
        r.addProperty("carrier_id", carrier);
        r.addProperty("task_get_time", format(now));
        r.addProperty("plan_get_car_time", format(now + 86400000L));
        r.addProperty("add_score_get_time", format(now + 86400000L));
        r.addProperty("the_last_get_time", format(now + 2 * 86400000L));
    }

    private Object grab(JsonObject r, JsonObject user, boolean batch) {
        if (r == null || !biddable(r)) throw new StandInServer.Fail("该车源已结束抢单");
        int id = user.get("id").getAsInt();
        if (batch && !Integer.valueOf(1).equals(UserApi.withCertification(user, new StandInServer.Envelope(null)).extra.get("renz_status"))) {
            throw new StandInServer.Fail("资质认证未通过，暂不能抢单");
        }
        if (hadBid(r, id)) throw new StandInServer.Fail("您已抢过该车源，请等待竞价结果");
        JsonObject bid = new JsonObject();
        bid.addProperty("user_id", id);
        bid.addProperty("time", now());
        array(r, "bids").add(bid);
        if (r.get("info_fee").getAsInt() > 0) {
            String names = cars(r).stream().map(c -> text(c, "car_name")).collect(Collectors.joining("、"));
            DepositApi.freeze(store, id, feeKey(r), r, names, r.get("info_fee").getAsInt());
        }
        String key = batch ? "order_id_zb" : "order_id";
        Map<String, String> data = LoginApi.result(key, r.get(key).getAsString());
        if (is(r, "open")) {
            r.addProperty("state", "bidding");
            r.addProperty("bid_end", now() + r.get("all_times").getAsLong() * 1000);
            data.put("left_time", r.get("all_times").getAsString());
            server.sockets.pushAll(batch ? "bid_start_zb" : "bid_start", data);
        }
        return new StandInServer.Envelope(LoginApi.result(key, r.get(key).getAsString())).with("message", "抢单成功，请等待竞价结果");
    }

    /**
     * Scores an act on the order done now, with the seed's score_rules: on time by the order's bonus
     * time (its last time where it gives no bonus time; with neither, on time), else late.
     */
    private void score(JsonObject r, int userId, String bonusTime, String lastTime, String onTime, String late) {
        String by = text(r, bonusTime).isEmpty() ? text(r, lastTime) : text(r, bonusTime);
        String type = by.isEmpty() || format(now()).compareTo(by) <= 0 ? onTime : late;
        ScoreApi.record(store, userId, type, store.data.getAsJsonObject("score_rules").get(type).getAsInt(), text(r, "jz_order_long"));
    }

    /** The key the information fee grabbing this record froze is kept under: an order's number, a batch's id. */
    private static String feeKey(JsonObject r) {
        return text(r, r.has("orders") ? "order_id_zb" : "jz_order_long");
    }

    /** Settles the fee frozen for the car: its own, and its batch's when spent or once all the batch's cars are delivered. */
    private void settle(JsonObject r, int userId, String type) {
        DepositApi.settle(store, userId, feeKey(r), type);
        JsonObject batch = store.find(BATCHES, "order_id_zb", text(r, "order_id_zb"));
        if (batch != null && (type.equals("expend") || cars(batch).stream().allMatch(c -> is(c, "delivered")))) {
            DepositApi.settle(store, userId, feeKey(batch), type);
        }
    }

    /** The user's order in the given state, or the refusal. */
    private JsonObject mine(String orderId, int userId, String state, String refusal) {
        JsonObject r = store.find(ORDERS, "order_id", orderId);
        if (r == null || !is(r, state) || r.get("carrier_id").getAsInt() != userId) throw new StandInServer.Fail(refusal);
        return r;
    }

    private Object work(StandInServer.Req req, JsonObject user, int userId, String state) {
        return page(req, user, select(ORDERS, req, r -> is(r, state) && isMine(r, userId) && typeIs(r, req.param("order_type"))), workNums(req, userId));
    }

    /** Tabs of the car list: all single orders open for bids, batches, high-quality and normal ones. */
    private List<Integer> carNums(StandInServer.Req req) {
        List<Integer> num = new ArrayList<>();
        num.add(select(ORDERS, req, this::biddable).size());
        num.add(select(BATCHES, req, this::biddable).size());
        num.add(select(ORDERS, req, r -> biddable(r) && typeIs(r, "2")).size());
        num.add(select(ORDERS, req, r -> biddable(r) && typeIs(r, "0")).size());
        return num;
    }

    /** Tabs of the work list: to pick up, to deliver, delivered, failed. */
    private List<Integer> workNums(StandInServer.Req req, int userId) {
        List<Integer> num = new ArrayList<>();
        for (String state : new String[] {"allocated", "delivering", "delivered", "failed"}) {
            num.add(select(ORDERS, req, r -> is(r, state) && isMine(r, userId) && typeIs(r, req.param("order_type"))).size());
        }
        return num;
    }

    private List<JsonObject> select(String list, StandInServer.Req req, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (which.test(r) && matches(r, req)) out.add(r);
        }
        return out;
    }

    /** The filter params of the list presenters, matched on the record (a batch: on any of its cars). */
    private boolean matches(JsonObject r, StandInServer.Req q) {
        String day = text(r, "create_time").length() >= 10 ? text(r, "create_time").substring(0, 10) : "";
        String start = day(q.param("create_time_start")), end = day(q.param("create_time_end"));
        double fee = fee(r);
        boolean car = false;
        for (JsonObject c : cars(r)) {
            car |= same(c, "brand_id", q.param("brand_id")) && text(c, "car_no").contains(q.param("car_no"))
                    && text(c, "jz_order_long").contains(q.param("jz_order_long"));
        }
        return car && same(r, "out_city", q.param("out_city")) && same(r, "in_city", q.param("in_city"))
                && text(r, "out_city_name").contains(q.param("out_place")) && text(r, "in_city_name").contains(q.param("in_place"))
                && text(r, "order_id_zb").contains(q.param("order_id_zb"))
                && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
                && (q.param("fee_start").isEmpty() || fee >= number(q.param("fee_start")))
                && (q.param("fee_end").isEmpty() || fee <= number(q.param("fee_end")));
    }

    /** One page of the records in order_by order (by create_time), as rows of this user. */
    private StandInServer.Envelope page(StandInServer.Req req, JsonObject user, List<JsonObject> records, List<Integer> num) {
        Comparator<JsonObject> order = Comparator.comparing((JsonObject r) -> text(r, "create_time"))
                .thenComparing(r -> text(r, "order_id") + text(r, "order_id_zb"));
        records.sort(req.param("order_by").equals("asc") ? order : order.reversed());
        int skip = Math.max(0, req.intParam("skip", 0)), take = Math.max(0, req.intParam("take", 20));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records.subList(Math.min(skip, records.size()), Math.min(skip + take, records.size()))) {
            rows.add(row(r, user.get("id").getAsInt()));
        }
        return UserApi.withCertification(user, new StandInServer.Envelope(rows).with("num", num));
    }

    /**
     * A record as this user's row: the record's own fields (create_time also as publish_time),
     * bid_status (1 open, 2 bidding, 3 won, 4 lost, 5 ended), had_bid, the fees (all_fee; a batch's
     * car_num, fee_all_car, fee_per_car) and the pick-up code image as qr_code_url. Detail handlers
     * can answer with it too.
     */
    JsonObject row(JsonObject r, int userId) {
        JsonObject row = r.deepCopy();
        for (String f : INTERNAL) row.remove(f);
        boolean had = hadBid(r, userId);
        row.addProperty("had_bid", had ? 1 : 0);
        row.add("publish_time", r.get("create_time"));
        row.addProperty("bid_status", is(r, "open") ? 1 : is(r, "bidding") ? 2 : isMine(r, userId) && had ? 3 : had ? 4 : 5);
        if (r.has("orders")) {
            row.addProperty("car_num", cars(r).size());
            row.addProperty("fee_all_car", (int) fee(r) - r.get("info_fee").getAsInt());
            row.addProperty("fee_per_car", ((int) fee(r) - r.get("info_fee").getAsInt()) / Math.max(1, cars(r).size()));
        } else {
            row.addProperty("all_fee", (int) fee(r));
            row.addProperty("qr_code_url", text(r, "code"));
        }
        return row;
    }

    /** A record as the detail beans read it: its row plus the provinces and total_fee, times not reached as "". */
    private JsonObject detail(JsonObject r, int userId) {
        JsonObject d = row(r, userId);
        for (String side : new String[] {"out", "in"}) {
            String city = text(r, side + "_city");
            d.addProperty(side + "_province_name", PROVINCES.getOrDefault(city.length() < 2 ? city : city.substring(0, 2), ""));
        }
        for (String time : TIMES) {
            if (!d.has(time)) d.addProperty(time, "");
        }
        d.addProperty("total_fee", (int) fee(r));
        return d;
    }

    /**
     * detail() with the bidding screen's status: bid_status 1 open, 2 bidding (have_times seconds
     * left), 3 ended, whose bid_status_view is the row's status (3 won, 4 lost, 5 ended unbid).
     */
    private JsonObject bidDetail(JsonObject r, int userId) {
        if (r == null) throw new StandInServer.Fail("该车源不存在");
        JsonObject d = detail(r, userId);
        int status = d.get("bid_status").getAsInt();
        d.addProperty("bid_status_view", status);
        d.addProperty("bid_status", Math.min(3, status));
        d.addProperty("have_times", is(r, "bidding") ? Math.max(0, (r.get("bid_end").getAsLong() - now()) / 1000) : 0);
        return d;
    }

    /** A batch's cars, or the order itself. */
    private List<JsonObject> cars(JsonObject r) {
        List<JsonObject> cars = new ArrayList<>();
        if (!r.has("orders")) {
            cars.add(r);
        } else {
            for (JsonElement o : array(r, "orders")) cars.add(store.find(ORDERS, "order_id", o.getAsString()));
        }
        return cars;
    }

    /** Transport plus information fee (a batch: of all its cars). */
    private double fee(JsonObject r) {
        double fee = r.get("info_fee").getAsDouble();
        for (JsonObject c : cars(r)) fee += c.get("transfer_fee").getAsDouble();
        return fee;
    }

    private boolean biddable(JsonObject r) {
        return is(r, "open") || is(r, "bidding");
    }

    private static boolean is(JsonObject r, String state) {
        return state.equals(text(r, "state"));
    }

    private static boolean isMine(JsonObject r, int userId) {
        return r.has("carrier_id") && r.get("carrier_id").getAsInt() == userId;
    }

    private static boolean hadBid(JsonObject r, int userId) {
        for (JsonElement b : array(r, "bids")) {
            if (b.getAsJsonObject().get("user_id").getAsInt() == userId) return true;
        }
        return false;
    }

    /** An order_type param: empty or -1 means all. */
    private static boolean typeIs(JsonObject r, String type) {
        return type.isEmpty() || type.equals("-1") || same(r, "order_type", type);
    }

    private static boolean same(JsonObject r, String field, String value) {
        return value.isEmpty() || value.equals(text(r, field));
    }

    private static String text(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    /** A date param as yyyy-MM-dd: the filter screen's date pickers send months and days unpadded (2018-5-1). */
    private static String day(String date) {
        try {
            return date.isEmpty() ? date : new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
        } catch (java.text.ParseException e) {
            throw new StandInServer.Fail("日期格式错误");
        }
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail("价格格式错误");
        }
    }

    private static JsonArray array(JsonObject r, String field) {
        if (!r.has(field)) r.add(field, new JsonArray());
        return r.getAsJsonArray(field);
    }

    /**
     * The stand-in's clock: real time (System.currentTimeMillis reads real time in the stand-in even
     * under Robolectric, whose clock only Android classes see) plus the time skip() passed over.
     */
    private long now() {
        return System.currentTimeMillis() + (store.data.has(SKIPPED) ? store.data.get(SKIPPED).getAsLong() : 0);
    }

    /** Moves the stand-in's clock on, so a test sees a schedule or bidding window pass without waiting it out. */
    public static void skip(StandInServer server, Duration time) {
        synchronized (server.store) {
            JsonElement skipped = server.store.data.get(SKIPPED);
            server.store.data.addProperty(SKIPPED, (skipped == null ? 0 : skipped.getAsLong()) + time.toMillis());
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Gives the order a pick-up code (kept) and its image at this size as "code"; returns the image. */
    private static String code(JsonObject r, int size) throws Exception {
        if (!r.has("pick_code")) r.addProperty("pick_code", String.format("%06d", new Random().nextInt(1000000)));
        r.addProperty("code", codeImage(r.get("pick_code").getAsString(), r.get("order_id").getAsInt(), size));
        return r.get("code").getAsString();
    }

    /** A stand-in photo: a PNG of a colour of its own (from seed) with the label. */
    private static byte[] photo(String label, int seed) {
        BufferedImage image = new BufferedImage(150, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(seed * 0.137f, 0.5f, 0.9f));
        g.fillRect(0, 0, 150, 100);
        g.setColor(Color.BLACK);
        g.drawString(label, 10, 55);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The pick-up code as a PNG in Base64: a pattern drawn from the order and code, and the digits. */
    private static String codeImage(String digits, int orderId, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        int cells = 21, cell = size * 3 / 4 / cells, left = (size - cells * cell) / 2;
        Random bits = new Random(orderId * 1000003L + Long.parseLong(digits));
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                if (bits.nextBoolean()) g.fillRect(left + x * cell, left / 3 + y * cell, cell, cell);
            }
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, size / 9));
        g.drawString(digits, (size - g.getFontMetrics().stringWidth(digits)) / 2, size - size / 30);
        g.dispose();
        return Base64.getEncoder().encodeToString(png(image));
    }
}
