package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Lists for the filter and location screens. The app reads get_city's data through its toString
 * form (HttpClient's Class path), so ids are strings and names carry no spaces, commas or "=".
 * City ids are the out_city / in_city codes of the orders, brand ids their brand_id.
 */
final class FilterApi {

    private FilterApi() {
    }

    static void register(StandInServer server) {
        // The cities (id, city, pinyin) of the seed, for the A-Z lists.
        server.route("GET", "get_city", req -> Collections.singletonMap("citys", server.store.list("cities")));
        // The brands (id, name, pinyin) of the seed, in the city-shaped rows the filter screen reads.
        server.route("GET", "car_brand_with_spell", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.store.list("brands")) {
                JsonObject brand = e.getAsJsonObject(), row = new JsonObject();
                row.add("id", brand.get("id"));
                row.add("city", brand.get("name"));
                row.add("pinyin", brand.get("pinyin"));
                rows.add(row);
            }
            return Collections.singletonMap("citys", rows);
        });
    }
}
