/*
 * Part of the stand-in for the app's backend: its in-memory state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named collections of JSON objects with numeric ids, seeded from the data file. A string value
 * "@coll", "@coll?field=value&..." or "@coll/ID" stands for the live items of another collection
 * (all, matching, or the one with that id) and is filled in whenever an item is read.
 */
final class Store {

    private final Map<String, List<JsonObject>> mColls = new LinkedHashMap<>();
    private long mNextId = 1000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> items = coll(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
        }
    }

    synchronized List<JsonObject> coll(String name) {
        return mColls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized long nextId() {
        return mNextId++;
    }

    /** Items of a collection whose fields match every filter (a filter value may list several). */
    synchronized List<JsonObject> find(String name, Map<String, JsonElement> filters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : coll(name)) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
                ok &= values(f.getValue()).contains(norm(item.get(f.getKey())));
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    synchronized JsonObject first(String name, String key, Object value) {
        for (JsonObject item : coll(name)) {
            if (norm(item.get(key)).equals(norm(value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(String.valueOf(value))))) {
                return item;
            }
        }
        return null;
    }

    /** Adds the item at the head of the collection, giving it an id and a creation time. */
    synchronized JsonObject add(String name, JsonObject item) {
        if (!item.has("id") || item.get("id").isJsonNull()) {
            item.addProperty("id", nextId());
        }
        if (!item.has("createTime")) {
            item.addProperty("createTime", now());
        }
        coll(name).add(0, item);
        return item;
    }

    synchronized void remove(String name, List<JsonObject> items) {
        coll(name).removeAll(items);
    }

    /** A copy of the element with every "@..." reference replaced by the items it names. */
    synchronized JsonElement resolve(JsonElement e, int depth) {
        if (e == null || depth > 6) {
            return e == null ? JsonNull.INSTANCE : e;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getKey(), resolve(x.getValue(), depth + 1)));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(resolve(x, depth + 1)));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            String ref = e.getAsString().substring(1);
            String[] parts = ref.split("[?/]", 2);
            if (mColls.containsKey(parts[0])) {
                if (ref.contains("/")) {
                    JsonObject item = first(parts[0], "id", parts[1]);
                    return item == null ? JsonNull.INSTANCE : resolve(item, depth + 1);
                }
                Map<String, JsonElement> filters = new LinkedHashMap<>();
                if (parts.length > 1) {
                    for (String f : parts[1].split("&")) {
                        String[] kv = f.split("=", 2);
                        filters.put(kv[0], new JsonPrimitive(kv[1]));
                    }
                }
                JsonArray out = new JsonArray();
                find(parts[0], filters).forEach(x -> out.add(resolve(x, depth + 1)));
                return out;
            }
        }
        return e;
    }

    /** The values a filter accepts: an array's items, or a comma-separated list. */
    static Set<String> values(JsonElement want) {
        Set<String> out = new HashSet<>();
        if (want != null && want.isJsonArray()) {
            want.getAsJsonArray().forEach(x -> out.add(norm(x)));
        } else if (want != null && want.isJsonPrimitive() && want.getAsString().matches("[-\\d,]+,[-\\d]+")) {
            for (String s : want.getAsString().split(",")) {
                out.add(norm(new JsonPrimitive(s)));
            }
        } else {
            out.add(norm(want));
        }
        return out;
    }

    /** A value as comparable text: 5, 5.0 and "5" are all "5". */
    static String norm(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (!e.isJsonPrimitive()) {
            return e.toString();
        }
        String s = e.getAsString().trim();
        try {
            double d = Double.parseDouble(s);
            if (d == Math.rint(d) && !Double.isInfinite(d) && !s.isEmpty()) {
                return String.valueOf((long) d);
            }
        } catch (NumberFormatException ignored) {
            // not a number
        }
        return s;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
