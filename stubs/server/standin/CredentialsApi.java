package standin;

import com.google.gson.JsonObject;

/**
 * Personal and company certification: each user's last submission per kind (collections
 * renz_person / renz_company keyed by user_id), and the user record's status for it.
 */
final class CredentialsApi {

    private static final String[] PERSON = {"realname", "idcode", "idcard_front_pic", "idcard_back_pic"};
    private static final String[] COMPANY = {"comp_name", "org_code", "comp_addr", "contact_people", "contact_phone",
            "org_pic", "com_pic", "allow_pic"};

    private CredentialsApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "api/renz/get_per_renz_log", req -> log(server, req.user(), "renz_person", "person_renz_status"));
        server.route("POST", "api/renz/get_company_renz_log", req -> log(server, req.user(), "renz_company", "comp_renz_status"));
        server.route("POST", "api/renz/person_renz_act", req -> submit(server, req, "renz_person", "person_renz_status", PERSON));
        server.route("POST", "api/renz/company_renz_act", req -> submit(server, req, "renz_company", "comp_renz_status", COMPANY));
    }

    /** The user's last submission, with the status the user record holds now. */
    private static JsonObject log(StandInServer server, JsonObject user, String list, String status) {
        JsonObject record = server.store.find(list, "user_id", user.get("id").getAsString());
        if (record == null) {
            throw new StandInServer.Fail("暂无认证信息");
        }
        JsonObject answer = record.deepCopy();
        answer.add("auth_status", user.get(status));
        return answer;
    }

    /** Stores a complete submission in place of the last one and puts it under review (2). */
    private static StandInServer.Envelope submit(StandInServer server, StandInServer.Req req, String list, String status,
                                                 String[] fields) {
        JsonObject user = req.user();
        int current = user.get(status).getAsInt();
        if (current == 1 || current == 2) {
            throw new StandInServer.Fail(current == 1 ? "已通过认证，无需重复提交" : "认证审核中，请耐心等待");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", server.store.newId());
        record.add("user_id", user.get("id"));
        for (String field : fields) {
            record.addProperty(field, req.required(field, "请填写完整的认证信息"));
        }
        record.addProperty("reject_reason", "");
        JsonObject old = server.store.find(list, "user_id", user.get("id").getAsString());
        if (old != null) {
            server.store.list(list).remove(old);
        }
        server.store.list(list).add(record);
        user.addProperty(status, 2);
        return new StandInServer.Envelope(LoginApi.result("id", record.get("id").getAsString()))
                .with("message", "提交成功，请等待审核");
    }
}
