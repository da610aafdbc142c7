package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Login module paths: SMS captcha, register, log in, reset password. */
final class LoginApi {

    private LoginApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.route("GET", "api/sms_captcha", req -> {
            String tel = phone(req);
            String type = req.required("captcha_type", "验证码类型错误");
            boolean known = store.find("users", "telephone", tel) != null;
            if (type.equals("register") && known) {
                throw new StandInServer.Fail("该手机号已注册");
            }
            if (!type.equals("register") && !known) {
                throw new StandInServer.Fail("该手机号未注册");
            }
            store.newCaptcha(tel, type);
            return result("telephone", tel);
        });

        server.route("POST", "api/register", req -> {
            String tel = phone(req);
            String password = checkPasswords(req);
            if (store.find("users", "telephone", tel) != null) {
                throw new StandInServer.Fail("该手机号已注册");
            }
            if (!store.takeCaptcha(tel, "register", req.param("captcha"))) {
                throw new StandInServer.Fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", store.newId());
            user.addProperty("telephone", tel);
            user.addProperty("password", password);
            user.addProperty("invitcode", req.param("invitcode"));
            user.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            for (String field : new String[] {"realname", "comp_name", "mail", "address", "user_url"}) {
                user.addProperty(field, "");
            }
            for (String field : new String[] {"lastlogtime", "person_renz_status", "comp_renz_status", "renz_notice", "score"}) {
                user.addProperty(field, 0);
            }
            user.addProperty("secu_deposit", "0.00");
            store.list("users").add(user);
            return result("user_id", user.get("id").getAsString());
        });

        server.route("POST", "api/login", req -> {
            String tel = phone(req);
            JsonObject user = store.find("users", "telephone", tel);
            // The code or the password, whichever is given, lets the user in; a wrong code alone is refused as such.
            String captcha = req.param("captcha"), password = req.param("password");
            if (user == null || !(!password.isEmpty() && user.get("password").getAsString().equals(password)
                    || !captcha.isEmpty() && store.takeCaptcha(tel, "login", captcha))) {
                throw new StandInServer.Fail(password.isEmpty() && !captcha.isEmpty() ? "验证码错误" : "手机号或密码错误");
            }
            // A login elsewhere ends the sessions this user has open.
            server.sockets.push(user.get("id").getAsInt(), "logout", result("user_id", user.get("id").getAsString()));
            user.addProperty("lastlogtime", System.currentTimeMillis() / 1000);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.newToken(user));
            data.put("user_id", user.get("id").getAsInt());
            return data;
        });

        server.route("POST", "api/reset_password", req -> {
            String tel = phone(req);
            String password = checkPasswords(req);
            JsonObject user = store.find("users", "telephone", tel);
            if (user == null) {
                throw new StandInServer.Fail("该手机号未注册");
            }
            if (!store.takeCaptcha(tel, "reset_password", req.param("captcha"))) {
                throw new StandInServer.Fail("验证码错误");
            }
            user.addProperty("password", password);
            return result("telephone", tel);
        });
    }

    private static String phone(StandInServer.Req req) {
        String tel = req.param("telephone");
        if (!tel.matches("1\\d{10}")) {
            throw new StandInServer.Fail("请输入正确的手机号");
        }
        return tel;
    }

    private static String checkPasswords(StandInServer.Req req) {
        String password = req.required("password", "请输入密码");
        if (!password.equals(req.param("password_confirmation"))) {
            throw new StandInServer.Fail("两次输入的密码不一致");
        }
        return password;
    }

    static Map<String, String> result(String key, String value) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }
}
