// Stands for the app backend's database: an in-memory store seeded from seed.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public final List<JsonObject> users, categories, lives, videos, news, subjects, posters, dicts, ads,
            presents, packages, notices, comments;
    public final List<String> hotWords = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>(), histories = new ArrayList<>(),
            orders = new ArrayList<>(), gifts = new ArrayList<>();
    /** token -> userId */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> last verify code sent */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** keys made by {@link #key}: userId|TYPE|id, userId|focusedUserId, userId|topic */
    public final Set<String> likes = new HashSet<>(), collections = new HashSet<>(), follows = new HashSet<>(),
            topicFollows = new HashSet<>();
    /** collection key -> the id the old API knows it by */
    public final Map<String, String> collectionIds = new HashMap<>();
    /** liveId -> userId -> heat given */
    public final Map<String, Map<String, Long>> heat = new HashMap<>();
    public final Map<String, Integer> topicClicks = new HashMap<>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        users = list(seed, "users");
        categories = list(seed, "categories");
        lives = list(seed, "lives");
        videos = list(seed, "videos");
        news = list(seed, "news");
        subjects = list(seed, "subjects");
        posters = list(seed, "posters");
        dicts = list(seed, "dicts");
        ads = list(seed, "ads");
        presents = list(seed, "presents");
        packages = list(seed, "packages");
        notices = list(seed, "notices");
        comments = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hotWords")) hotWords.add(e.getAsString());
        for (JsonObject s : subjects) s.addProperty("content", s.get("content").toString());
        for (JsonObject c : list(seed, "comments")) addComment(user(str(c, "userId")), str(c, "type"), str(c, "objectId"), str(c, "content"), str(c, "createTime"));
    }

    static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    public static String key(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object p : parts) b.append(b.length() == 0 ? "" : "|").append(p);
        return b.toString();
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static JsonObject byId(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    public JsonObject user(String id) {
        return byId(users, id);
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (phone != null && phone.equals(str(u, "phone"))) return u;
        return null;
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** The list for LIVE, VIDEO, NEWS or SUBJECT (also TO_LIVE and the like), else null. */
    public List<JsonObject> resources(String type) {
        switch (type == null ? "" : type.replace("TO_", "")) {
            case "LIVE": return lives;
            case "VIDEO": return videos;
            case "NEWS": return news;
            case "SUBJECT": return subjects;
            default: return null;
        }
    }

    public boolean isCollected(String userId, String type, String id) {
        return collections.contains(key(userId, type, id));
    }

    public boolean isFocused(String userId, String focusedUserId) {
        return follows.contains(key(userId, focusedUserId));
    }

    public int fansNumber(String userId) {
        int n = 0;
        for (String f : follows) if (f.endsWith("|" + userId)) n++;
        return n;
    }

    public int bagNumber(String userId, String presentId) {
        JsonObject p = bagEntry(userId, presentId);
        return p == null ? 0 : p.get("number").getAsInt();
    }

    JsonObject bagEntry(String userId, String presentId) {
        for (JsonObject p : packages) if (userId.equals(str(p, "userId")) && presentId.equals(str(p, "presentId"))) return p;
        return null;
    }

    public List<JsonObject> comments(String type, String objectId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (type.equals(str(c, "type")) && objectId.equals(str(c, "objectId"))) l.add(0, c);
        return l;
    }

    JsonObject addComment(JsonObject user, String type, String objectId, String content, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("type", type);
        c.addProperty("objectId", objectId);
        c.addProperty("userId", str(user, "id"));
        c.addProperty("username", str(user, "username"));
        c.addProperty("avatar", str(user, "avatar"));
        c.addProperty("level", user.get("level").getAsInt());
        c.addProperty("content", content);
        c.addProperty("createTime", time);
        c.addProperty("likeNumber", 0);
        c.add("subComments", new JsonArray());
        comments.add(c);
        List<JsonObject> l = resources(type);
        JsonObject target = l == null ? null : byId(l, objectId);
        if (target != null) inc(target, "commentNumber", 1);
        return c;
    }

    static void inc(JsonObject o, String k, long d) {
        o.addProperty(k, (o.has(k) ? o.get(k).getAsLong() : 0) + d);
    }

    /** Heat ranking of a live, highest first. */
    public List<JsonObject> heatRanks(String liveId) {
        List<Map.Entry<String, Long>> l = new ArrayList<>(heat.getOrDefault(liveId, new LinkedHashMap<>()).entrySet());
        l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonObject> r = new ArrayList<>();
        for (Map.Entry<String, Long> e : l) {
            JsonObject u = user(e.getKey()), h = new JsonObject();
            h.addProperty("userId", e.getKey());
            h.addProperty("username", str(u, "username"));
            h.addProperty("avatar", str(u, "avatar"));
            h.addProperty("heat", e.getValue());
            r.add(h);
        }
        return r;
    }

    void addHeat(JsonObject live, String userId, long amount) {
        inc(live, "hotNumber", amount);
        if (userId != null) heat.computeIfAbsent(str(live, "id"), k -> new LinkedHashMap<>()).merge(userId, amount, Long::sum);
    }

    /** A live, video or news item with its author and category names filled in. */
    JsonObject detail(JsonObject item) {
        JsonObject d = item.deepCopy(), author = user(str(item, "authorId")), cat = byId(categories, str(item, "categoryId"));
        d.addProperty("authorName", str(author, "username"));
        d.addProperty("authorAvatar", str(author, "avatar"));
        d.addProperty("categoryName", str(cat, "name"));
        d.addProperty("shareTips", str(item, "title"));
        return d;
    }

    /** The ItemBriefInfo form of an item. */
    JsonObject brief(JsonObject item) {
        JsonObject b = detail(item);
        for (String k : new String[]{"content", "lookBacks", "previews", "heatRanks", "description"}) b.remove(k);
        b.addProperty("hot", item.has("isHot") && item.get("isHot").getAsBoolean());
        b.addProperty("username", str(b, "authorName"));
        b.addProperty("avatar", str(b, "authorAvatar"));
        return b;
    }

    boolean hasTopic(JsonObject item, String topic) {
        JsonElement t = item.get("topicLabels");
        if (t == null) return false;
        for (JsonElement e : t.getAsJsonArray()) if (e.getAsString().equals(topic)) return true;
        return false;
    }
}
