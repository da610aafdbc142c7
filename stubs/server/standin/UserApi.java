package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user record: the personal center's summary, saving profile fields, uploading a picture. */
final class UserApi {

    /** The fields of the user record the app reads (RespPersonalInfoBean). */
    private static final String[] CENTER = {"secu_deposit", "score", "telephone", "comp_name", "realname", "user_url", "mail", "address", "created_at",
            "lastlogtime", "person_renz_status", "comp_renz_status"};

    /** The profile fields a user may change. */
    private static final String[] EDITABLE = {"mail", "user_url", "address"};

    private UserApi() {
    }

    /**
     * Adds the certification fields the list envelopes carry, from the user record's statuses
     * (0 none, 1 passed, 2 under review, 3 refused): renz_status is the furthest of the two.
     */
    static StandInServer.Envelope withCertification(JsonObject user, StandInServer.Envelope envelope) {
        int person = user.get("person_renz_status").getAsInt();
        int company = user.get("comp_renz_status").getAsInt();
        int renz = 0;
        for (int status : new int[] {3, 2, 1}) {
            if (person == status || company == status) {
                renz = status;
            }
        }
        return envelope.with("renz_status", renz).with("renz_notice", user.get("renz_notice"))
                .with("person_renz_status", person).with("comp_renz_status", company);
    }

    static void register(StandInServer server) {
        server.route("GET", "api/user/center", req -> {
            JsonObject user = req.user();
            Map<String, JsonElement> data = new LinkedHashMap<>();
            for (String field : CENTER) {
                data.put(field, user.get(field));
            }
            data.put("person", user.get("person_renz_status"));
            data.put("company", user.get("comp_renz_status"));
            data.put("new_info", PersonalApi.newInfo(server.store, user));
            data.put("warning_num", PersonalApi.warningNum(server.store, user));
            return data;
        });

        server.route("POST", "api/user/save_information", req -> {
            JsonObject user = req.user();
            boolean changed = false;
            for (String field : EDITABLE) {
                if (req.params.containsKey(field)) {
                    user.addProperty(field, req.required(field, "请填写完整信息"));
                    changed = true;
                }
            }
            if (!changed) {
                throw new StandInServer.Fail("没有要修改的信息");
            }
            return LoginApi.result("user_id", user.get("id").getAsString());
        });

        // Uploads carry no token (ApiWrapper adds none): the picture is stored and served back.
        server.route("POST", "upload_img", req -> {
            byte[] picture = req.files.get("up_img");
            if (picture == null || picture.length == 0) {
                throw new StandInServer.Fail("请选择图片");
            }
            return LoginApi.result("url", server.serve("uploads/" + server.store.newId() + ".png", picture));
        });
    }
}
