package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's state, in memory: the seed files' collections (users, orders, cities …) as JSON
 * records, plus what the requests add (tokens, captchas). Every handler runs under its lock.
 */
public final class Store {

    /** The seed file's top-level collections, changed in place by the handlers. */
    public final JsonObject data;
    private final Map<String, String> captchas = new HashMap<>();
    private int nextId = 1000;

    private Store(JsonObject data) {
        this.data = data;
    }

    /** Reads the seed: each *.json file of the folder adds its top-level collections. */
    static Store load(File seedDir) throws IOException {
        JsonObject data = new JsonObject();
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        return new Store(data);
    }

    /** A collection of the seed file (created empty when absent). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of a collection whose field equals the value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public synchronized int newId() {
        return nextId++;
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public synchronized JsonObject userById(int id) {
        return find("users", "id", String.valueOf(id));
    }

    /** Makes a six-digit code for this phone and use, keeps it and prints it (no SMS gateway here). */
    public synchronized String newCaptcha(String telephone, String type) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        captchas.put(telephone + "/" + type, code);
        System.out.println("stand-in sms: " + telephone + " " + type + " code " + code);
        return code;
    }

    /** The code last sent to this phone for this use: what the SMS would carry. */
    public synchronized String sentCaptcha(String telephone, String type) {
        return captchas.get(telephone + "/" + type);
    }

    /** Checks and uses up a code. */
    public synchronized boolean takeCaptcha(String telephone, String type, String code) {
        String key = telephone + "/" + type;
        if (code == null || code.isEmpty() || !code.equals(captchas.get(key))) {
            return false;
        }
        captchas.remove(key);
        return true;
    }

    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }
}
