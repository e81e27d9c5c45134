// Stands for the app's backend server: the api/RetrofitService.kt endpoints, the old ApiService calls of the user's list screens and the /live websocket on one port.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import static stubs.backend.Store.byId;
import static stubs.backend.Store.inc;
import static stubs.backend.Store.key;
import static stubs.backend.Store.str;

public class BackendServer extends Dispatcher {
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final MockWebServer server = new MockWebServer();
    private final Store store = Store.load();
    private final Map<String, Set<WebSocket>> sockets = new HashMap<>();
    private final Random random = new Random();

    /** Starts on 127.0.0.1 at the given port (0 = a free one). */
    public static BackendServer start(int port) {
        MWS_LOG.setLevel(Level.WARNING);
        BackendServer b = new BackendServer();
        b.server.setDispatcher(b);
        try {
            // Binds to the loopback address only, so only clients on this same machine can reach
            // it, unlike a backend deployed for the app.
            b.server.start(InetAddress.getLoopbackAddress(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b;
    }

    public int port() {
        return server.getPort();
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Store store() {
        return store;
    }

    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return store.verifyCodes.get(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 7000);
        String host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + b.port();
        System.out.println("Backend stand-in on http://" + host + "/ (websocket ws://" + host + "/live)");
        new CountDownLatch(1).await();
    }

    static class ApiError extends RuntimeException {
        final int code, http;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int http) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        List<String> segs = new ArrayList<>(url.pathSegments());
        segs.remove("");
        if (segs.equals(java.util.Collections.singletonList("live")) && "websocket".equalsIgnoreCase(req.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new LiveSocket(url.queryParameter("subscribeId")));
        }
        JsonObject oldEnv;
        synchronized (store) {
            oldEnv = oldApi(req.getMethod(), segs, url);
        }
        if (oldEnv != null) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(oldEnv));
        }
        JsonObject env = new JsonObject();
        int status = 200;
        try {
            JsonElement data;
            synchronized (store) {
                data = GSON.toJsonTree(route(req.getMethod(), segs, url, req));
            }
            env.addProperty("code", 0);
            env.addProperty("message", "OK");
            env.add("data", data);
        } catch (NumberFormatException | com.google.gson.JsonParseException e) {
            env.addProperty("code", 400);
            env.addProperty("message", "参数错误");
        } catch (ApiError e) {
            status = e.http;
            env.addProperty("code", e.code);
            env.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            env.addProperty("code", 500);
            env.addProperty("message", "服务器错误");
        }
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(env));
    }

    /** The wildcard values if method and path fit the pattern (e.g. "GET lives/*"), else null. */
    private static String[] match(String method, List<String> segs, String pattern) {
        String[] mp = pattern.split(" "), p = mp[1].split("/");
        if (!mp[0].equals(method) || p.length != segs.size()) return null;
        List<String> vals = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) vals.add(segs.get(i));
            else if (!p[i].equals(segs.get(i))) return null;
        }
        return vals.toArray(new String[0]);
    }

    private Object route(String m, List<String> s, HttpUrl url, RecordedRequest req) {
        String[] v;
        if (match(m, s, "GET users/info") != null) return withoutPassword(me(req));
        if (match(m, s, "PUT users/info") != null) return modifyUserInfo(me(req), body(req));
        if (match(m, s, "POST verify-codes") != null) return sendVerifyCode(url.queryParameter("phone"));
        if (match(m, s, "POST register") != null) return register(body(req));
        if (match(m, s, "POST auth/authorizes") != null) return login(body(req));
        if (match(m, s, "PUT users") != null) return resetPassword(body(req));
        if (match(m, s, "GET lives") != null) return page(briefs(filter(store.lives, url)), url);
        if (match(m, s, "GET videos") != null) return page(briefs(filter(store.videos, url)), url);
        if (match(m, s, "GET news") != null) return page(briefs(filter(store.news, url)), url);
        if (match(m, s, "GET lives/recently") != null) return recently(store.lives, "lives", url);
        if (match(m, s, "GET videos/recently") != null) return recently(store.videos, "videos", url);
        if (match(m, s, "GET news/recently") != null) return recently(store.news, "news", url);
        if (match(m, s, "GET lives/recommended") != null) return slice(briefs(store.lives), url);
        if (match(m, s, "GET videos/topics/hot") != null) return hotTopics(store.videos);
        if (match(m, s, "GET news/topics/hot") != null) return hotTopics(store.news);
        if ((v = match(m, s, "GET lives/*/heat-ranks")) != null) return heatRanks(v[0]);
        if ((v = match(m, s, "GET lives/*")) != null) return liveDetail(v[0], req);
        if ((v = match(m, s, "GET videos/*")) != null) return viewed(store.videos, "VIDEO", "playNumber", v[0], req);
        if ((v = match(m, s, "GET news/*")) != null) return viewed(store.news, "NEWS", "readNumber", v[0], req);
        if (match(m, s, "GET comments") != null) return liveChat(url);
        if ((v = match(m, s, "GET comments/*/*")) != null) return commentList(v[0], v[1], url);
        if (match(m, s, "POST comments") != null) return makeComment(me(req), body(req));
        if (match(m, s, "POST likes/heat-up") != null) return heatUp(req, body(req));
        if (match(m, s, "GET likes/is-liked") != null) return isMarked(store.likes, me(req), url);
        if (match(m, s, "GET collections/is-collected") != null) return isMarked(store.collections, me(req), url);
        if (match(m, s, "POST likes") != null) return mark(store.likes, "likeNumber", me(req), body(req), true);
        if (match(m, s, "DELETE likes") != null) return mark(store.likes, "likeNumber", me(req), body(req), false);
        if (match(m, s, "POST collections") != null) return mark(store.collections, "collectionNumber", me(req), body(req), true);
        if (match(m, s, "DELETE collections") != null) return mark(store.collections, "collectionNumber", me(req), body(req), false);
        if (match(m, s, "POST reports") != null) return report(me(req), body(req));
        if (match(m, s, "GET posters") != null) return where(store.posters, "type", url.queryParameter("type"));
        if (match(m, s, "GET categories/posters") != null) return where(store.posters, "categoryId", url.queryParameter("id"));
        if (match(m, s, "GET categories/labels") != null) return found(byId(store.categories, url.queryParameter("id"))).get("labels");
        if ((v = match(m, s, "GET categories/type/*")) != null) return categories(v[0]);
        if (match(m, s, "GET topics") != null) return topicSummary(req, need(url.queryParameter("topic")));
        if ((v = match(m, s, "GET topics/*")) != null) return topicList(v[0], url);
        if (match(m, s, "POST topics/follow") != null) return set(store.topicFollows, key(id(me(req)), need(url.queryParameter("topic"))), true);
        if (match(m, s, "POST topics/unfollow") != null) return set(store.topicFollows, key(id(me(req)), need(url.queryParameter("topic"))), false);
        if (match(m, s, "GET search/hot-words") != null) return store.hotWords.subList(0, Math.min(store.hotWords.size(), intParam(url, "size", 10)));
        if (match(m, s, "GET search") != null) return search(url.queryParameter("title"));
        if (match(m, s, "GET share") != null) return shareLink(req, url);
        if (match(m, s, "GET subjects") != null) return page(subjects(url.queryParameter("authorId")), url);
        if ((v = match(m, s, "GET subjects/*")) != null) return subjectDetail(v[0]);
        if (match(m, s, "POST focus") != null) return follow(me(req), str(body(req), "focusUserId"));
        if ((v = match(m, s, "DELETE focus/focused-user/*")) != null) return set(store.follows, key(id(me(req)), v[0]), false);
        if ((v = match(m, s, "GET focus/*/is-focused")) != null) return store.isFocused(id(me(req)), v[0]);
        if ((v = match(m, s, "GET notice/*")) != null) return page(where(store.notices, "type", v[0]), url);
        if (match(m, s, "GET presents") != null) return where(store.presents, "presentGroupId", url.queryParameter("presentGroupId"));
        if (match(m, s, "GET presents/packages") != null) return bag(me(req));
        if (match(m, s, "POST presents") != null) return sendPresent(me(req), body(req));
        if ((v = match(m, s, "GET users/info/*")) != null) return authorInfo(v[0], req);
        if ((v = match(m, s, "GET users/*/fans-number")) != null) return store.fansNumber(id(found(store.user(v[0]))));
        if (match(m, s, "GET histories") != null) return histories(me(req));
        if (match(m, s, "GET pay/wechat/recharge/app") != null) return recharge(me(req), url);
        if (match(m, s, "GET dicts") != null) return store.dicts;
        if (match(m, s, "GET advertisements") != null) return store.ads;
        throw new ApiError(404, "接口不存在", 404);
    }

    private static String set(Set<String> set, String key, boolean add) {
        if (add) set.add(key);
        else set.remove(key);
        return "OK";
    }

    // ---- helpers

    private static JsonObject body(RecordedRequest req) {
        String b = req.getBody().readUtf8();
        JsonElement e = b.isEmpty() ? null : JsonParser.parseString(b);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonObject me(RecordedRequest req) {
        String token = req.getHeader("token");
        if (token == null || token.isEmpty()) throw new ApiError(401, "请先登录");
        JsonObject u = store.userByToken(token);
        if (u == null) throw new ApiError(401, "登录已失效，请重新登录");
        return u;
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static String need(String value) {
        if (value == null || value.isEmpty()) throw new ApiError(400, "参数错误");
        return value;
    }

    private static JsonObject found(JsonObject o) {
        if (o == null) throw new ApiError(404, "内容不存在");
        return o;
    }

    private static int intParam(HttpUrl url, String name, int def) {
        String p = url.queryParameter(name);
        return p == null || p.isEmpty() ? def : Integer.parseInt(p);
    }

    private static List<JsonObject> slice(List<JsonObject> all, HttpUrl url) {
        int page = Math.max(1, intParam(url, "page", 1)), size = Math.max(1, intParam(url, "size", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject page(List<JsonObject> all, HttpUrl url) {
        JsonObject c = new JsonObject();
        c.addProperty("total", all.size());
        c.add("list", GSON.toJsonTree(slice(all, url)));
        return c;
    }

    private static List<JsonObject> where(List<JsonObject> l, String field, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (value != null && value.equals(str(o, field))) r.add(o);
        return r;
    }

    private static List<JsonObject> filter(List<JsonObject> l, HttpUrl url) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) {
            if (fits(o, "categoryId", url.queryParameter("categoryId")) && fits(o, "authorId", url.queryParameter("authorId"))) r.add(o);
        }
        return r;
    }

    private static boolean fits(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || value.equals(str(o, field));
    }

    private List<JsonObject> briefs(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(store.brief(o));
        return r;
    }

    private JsonObject withoutPassword(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    // ---- accounts

    private JsonObject modifyUserInfo(JsonObject u, JsonObject b) {
        for (String k : new String[]{"username", "sex", "avatar", "email", "address", "realName"}) {
            if (str(b, k) != null) u.addProperty(k, str(b, k));
        }
        if (str(b, "age") != null) {
            try {
                u.addProperty("age", Integer.parseInt(str(b, "age").trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "年龄格式不正确");
            }
        }
        u.addProperty("updateTime", Store.now());
        return withoutPassword(u);
    }

    private String sendVerifyCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        store.verifyCodes.put(phone, code);
        // The code goes to standard output and into the store instead of being sent by SMS as a
        // real verify-code service would; read it from the console or through lastVerifyCode.
        System.out.println("[backend] verify code for " + phone + ": " + code);
        return "OK";
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(store.verifyCodes.get(phone))) throw new ApiError(1, "验证码错误");
        store.verifyCodes.remove(phone);
    }

    private String register(JsonObject b) {
        String phone = str(b, "phone"), password = str(b, "password");
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        if (password == null || password.isEmpty()) throw new ApiError(400, "密码不能为空");
        if (store.userByPhone(phone) != null) throw new ApiError(1, "该手机号已注册");
        checkCode(phone, str(b, "verifyCode"));
        JsonObject u = new JsonObject();
        u.addProperty("id", store.newId());
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("username", "用户" + phone.substring(7));
        u.addProperty("level", 1);
        u.addProperty("balance", 0);
        u.addProperty("type", "NORMAL");
        u.addProperty("status", "ENABLED");
        u.addProperty("createTime", Store.now());
        store.users.add(u);
        return "OK";
    }

    private JsonObject login(JsonObject b) {
        JsonObject u = store.userByPhone(str(b, "phone"));
        if (u == null || str(b, "password") == null || !str(b, "password").equals(str(u, "password"))) {
            throw new ApiError(1, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, id(u));
        JsonObject r = new JsonObject();
        r.addProperty("userId", id(u));
        r.addProperty("token", token);
        return r;
    }

    private String resetPassword(JsonObject b) {
        String phone = str(b, "phone"), password = str(b, "password");
        JsonObject u = store.userByPhone(phone);
        if (u == null) throw new ApiError(1, "该手机号未注册");
        if (password == null || password.isEmpty()) throw new ApiError(400, "密码不能为空");
        checkCode(phone, str(b, "verifyCode"));
        u.addProperty("password", password);
        return "OK";
    }

    private JsonObject authorInfo(String authorId, RecordedRequest req) {
        JsonObject u = found(store.user(authorId)), a = new JsonObject();
        for (String k : new String[]{"id", "username", "avatar", "level", "sex", "tag", "createTime", "introduce", "phoneBackground"}) {
            if (u.has(k)) a.add(k, u.get(k));
        }
        JsonObject me = store.userByToken(req.getHeader("token"));
        a.addProperty("isIsFocused", me != null && store.isFocused(id(me), authorId));
        long plays = 0, published = 0;
        for (List<JsonObject> l : java.util.Arrays.asList(store.lives, store.videos, store.news)) {
            for (JsonObject o : where(l, "authorId", authorId)) {
                published++;
                plays += o.has("playNumber") ? o.get("playNumber").getAsLong() : 0;
            }
        }
        a.addProperty("totalPlayNumber", plays);
        a.addProperty("fansNumber", store.fansNumber(authorId));
        a.addProperty("publishedNumber", published);
        return a;
    }

    private String follow(JsonObject me, String focusUserId) {
        found(store.user(need(focusUserId)));
        if (focusUserId.equals(id(me))) throw new ApiError(1, "不能关注自己");
        store.follows.add(key(id(me), focusUserId));
        return "OK";
    }

    // ---- content

    private List<JsonObject> categories(String type) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : store.categories) {
            if (type.equalsIgnoreCase(str(c, "type"))) {
                JsonObject o = c.deepCopy();
                o.remove("labels");
                r.add(o);
            }
        }
        return r;
    }

    private List<JsonObject> recently(List<JsonObject> items, String listName, HttpUrl url) {
        int size = intParam(url, "size", 3);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : store.categories) {
            List<JsonObject> l = briefs(where(items, "categoryId", id(c)));
            if (l.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.addProperty("categoryId", id(c));
            g.addProperty("categoryName", str(c, "name"));
            g.add(listName, GSON.toJsonTree(l.subList(0, Math.min(size, l.size()))));
            r.add(g);
        }
        return r;
    }

    private JsonObject liveDetail(String liveId, RecordedRequest req) {
        JsonObject live = found(byId(store.lives, liveId));
        addHistory(req, "LIVE", live);
        JsonObject d = store.detail(live);
        List<JsonObject> ranks = store.heatRanks(liveId);
        d.add("heatRanks", GSON.toJsonTree(ranks.subList(0, Math.min(3, ranks.size()))));
        return d;
    }

    private JsonObject viewed(List<JsonObject> l, String type, String counter, String itemId, RecordedRequest req) {
        JsonObject o = found(byId(l, itemId));
        inc(o, counter, 1);
        addHistory(req, type, o);
        return store.detail(o);
    }

    private void addHistory(RecordedRequest req, String type, JsonObject item) {
        JsonObject u = store.userByToken(req.getHeader("token"));
        if (u == null) return;
        store.histories.removeIf(h -> id(u).equals(str(h, "userId")) && type.equals(str(h, "resourceType")) && id(item).equals(str(h, "resourceId")));
        JsonObject h = new JsonObject();
        h.addProperty("userId", id(u));
        h.addProperty("resourceId", id(item));
        h.addProperty("resourceType", type);
        h.addProperty("title", str(item, "title"));
        h.addProperty("cover", str(item, "mediumCover") != null ? str(item, "mediumCover") : str(item, "cover"));
        h.addProperty("createTime", Store.now());
        store.histories.add(0, h);
    }

    private List<JsonObject> histories(JsonObject me) {
        return where(store.histories, "userId", id(me));
    }

    private List<JsonObject> subjects(String authorId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject s : store.subjects) if (fits(s, "authorId", authorId)) r.add(subject(s));
        return r;
    }

    private JsonObject subject(JsonObject s) {
        JsonObject d = s.deepCopy(), author = store.user(str(s, "authorId"));
        d.addProperty("authorName", str(author, "username"));
        d.addProperty("authorAvatar", str(author, "avatar"));
        d.addProperty("shareTips", str(s, "title"));
        return d;
    }

    private JsonObject subjectDetail(String subjectId) {
        JsonObject s = found(byId(store.subjects, subjectId));
        inc(s, "readNumber", 1);
        return subject(s);
    }

    private List<String> hotTopics(List<JsonObject> items) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject o : items) {
            if (o.has("topicLabels")) for (JsonElement t : o.getAsJsonArray("topicLabels")) count.merge(t.getAsString(), 1, Integer::sum);
        }
        List<String> r = new ArrayList<>(count.keySet());
        r.sort((a, b) -> count.get(b) - count.get(a));
        return r;
    }

    private List<JsonObject> withTopic(List<JsonObject> l, String topic) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (store.hasTopic(o, topic)) r.add(o);
        return r;
    }

    private JsonObject topicList(String kind, HttpUrl url) {
        List<JsonObject> l = store.resources(kind.equals("lives") ? "LIVE" : kind.equals("videos") ? "VIDEO" : kind.equals("news") ? "NEWS" : null);
        if (l == null) throw new ApiError(404, "接口不存在");
        return page(briefs(withTopic(l, need(url.queryParameter("topic")))), url);
    }

    private JsonObject topicSummary(RecordedRequest req, String topic) {
        store.topicClicks.merge(topic, 1, Integer::sum);
        List<JsonObject> lives = withTopic(store.lives, topic), videos = withTopic(store.videos, topic), news = withTopic(store.news, topic);
        Set<String> labels = new LinkedHashSet<>();
        String cover = null;
        for (List<JsonObject> l : java.util.Arrays.asList(videos, news, lives)) {
            for (JsonObject o : l) {
                if (cover == null) cover = str(o, "cover");
                for (JsonElement t : o.getAsJsonArray("topicLabels")) labels.add(t.getAsString());
            }
        }
        labels.remove(topic);
        JsonObject me = store.userByToken(req.getHeader("token")), s = new JsonObject();
        s.addProperty("clickNumber", String.valueOf(store.topicClicks.get(topic)));
        s.addProperty("cover", cover);
        s.addProperty("focused", me != null && store.topicFollows.contains(key(id(me), topic)));
        s.add("labels", GSON.toJsonTree(labels));
        s.addProperty("liveNumber", String.valueOf(lives.size()));
        s.addProperty("newsNumber", String.valueOf(news.size()));
        s.addProperty("videoNumber", String.valueOf(videos.size()));
        return s;
    }

    private List<JsonObject> search(String title) {
        String q = title == null ? "" : title.trim().toLowerCase();
        List<JsonObject> r = new ArrayList<>();
        for (String type : new String[]{"LIVE", "VIDEO", "NEWS"}) {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : store.resources(type)) {
                if (!q.isEmpty() && str(o, "title").toLowerCase().contains(q)) hits.add(store.brief(o));
            }
            JsonObject g = new JsonObject();
            g.addProperty("resourceItem", type);
            g.add("resources", GSON.toJsonTree(hits));
            r.add(g);
        }
        return r;
    }

    private Map<String, String> shareLink(RecordedRequest req, HttpUrl url) {
        String type = need(url.queryParameter("resourceType")), resId = need(url.queryParameter("resourceId"));
        List<JsonObject> l = store.resources(type);
        if (l != null) found(byId(l, resId));
        else if (!"AUTHOR".equals(type)) throw new ApiError(400, "参数错误");
        Map<String, String> m = new HashMap<>();
        m.put("shareLink", "http://" + req.getHeader("Host") + "/share/" + type + "/" + resId);
        return m;
    }

    // ---- comments, likes, collections, reports

    private List<JsonObject> commentList(String type, String objectId, HttpUrl url) {
        List<JsonObject> l = store.comments(type, objectId);
        return url.queryParameter("page") == null && url.queryParameter("size") == null ? l : slice(l, url);
    }

    private List<JsonObject> liveChat(HttpUrl url) {
        String start = url.queryParameter("startCommentId");
        int size = intParam(url, "size", 15);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : store.comments(need(url.queryParameter("commentType")), need(url.queryParameter("objectId")))) {
            if (r.size() == size) break;
            if (start == null || start.isEmpty() || Long.parseLong(id(c)) < Long.parseLong(start)) r.add(c);
        }
        return r;
    }

    private String makeComment(JsonObject me, JsonObject b) {
        String content = str(b, "content"), type = str(b, "type"), objectId = need(str(b, "objectId"));
        if (content == null || content.trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
        List<JsonObject> l = store.resources(type);
        if (l == null || type == null || !type.startsWith("TO_")) throw new ApiError(400, "评论类型不正确");
        JsonObject target = found(byId(l, objectId));
        if (target.has("commentAble") && !target.get("commentAble").getAsBoolean()) throw new ApiError(1, "评论已关闭");
        store.addComment(me, type, objectId, content, Store.now());
        if (type.equals("TO_LIVE")) push(target, "COMMENT", content);
        return "OK";
    }

    private JsonObject resource(JsonObject b) {
        List<JsonObject> l = store.resources(need(str(b, "resourceType")));
        if (l == null) throw new ApiError(400, "资源类型不正确");
        return found(byId(l, need(str(b, "resourceId"))));
    }

    private String mark(Set<String> set, String counter, JsonObject me, JsonObject b, boolean add) {
        JsonObject item = resource(b);
        String k = key(id(me), str(b, "resourceType"), id(item));
        if (add ? set.add(k) : set.remove(k)) inc(item, counter, add ? 1 : -1);
        return "OK";
    }

    private boolean isMarked(Set<String> set, JsonObject me, HttpUrl url) {
        return set.contains(key(id(me), need(url.queryParameter("resourceType")), need(url.queryParameter("resourceId"))));
    }

    private String report(JsonObject me, JsonObject b) {
        JsonObject item = resource(b), r = new JsonObject();
        r.addProperty("userId", id(me));
        r.addProperty("resourceId", id(item));
        r.addProperty("resourceType", str(b, "resourceType"));
        r.addProperty("type", str(b, "type"));
        r.addProperty("createTime", Store.now());
        store.reports.add(r);
        return "OK";
    }

    // ---- the old ApiService calls of the bookings, favourites and comments screens

    /** In the old {status, success, msg, result} envelope; null if the path is not one of them. */
    private JsonObject oldApi(String m, List<String> s, HttpUrl url) {
        Object r;
        if (match(m, s, "POST live/getFocusLives") != null) r = collected(store.user(url.queryParameter("id")), "LIVE");
        else if (match(m, s, "GET ops/collections") != null) r = collected(store.user(url.queryParameter("userId")), null);
        else if (match(m, s, "POST ops/deleteCollections") != null) r = uncollect(url.queryParameterValues("idS"));
        else if (match(m, s, "GET user/selAllComment.htm") != null) r = myComments(store.userByToken(url.queryParameter("token")));
        else return null;
        JsonObject env = new JsonObject();
        env.addProperty("status", r != null ? "ok" : "fail");
        env.addProperty("success", String.valueOf(r != null));
        env.addProperty("msg", r != null ? "OK" : "请先登录");
        env.add("result", GSON.toJsonTree(r));
        return env;
    }

    /** LIVE gives the booked lives (LiveListItemModel), null every collection (MyCollectionItem, worksid = the collection's id). */
    private List<JsonObject> collected(JsonObject u, String type) {
        if (u == null) return null;
        List<JsonObject> r = new ArrayList<>();
        for (String k : store.collections) {
            String[] p = k.split("\\|");
            JsonObject item = p[0].equals(id(u)) && (type == null || type.equals(p[1])) ? byId(store.resources(p[1]), p[2]) : null;
            if (item == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id(item));
            o.addProperty("title", str(item, "title"));
            o.addProperty("img", str(item, "cover"));
            if (type == null) {
                o.addProperty("worksid", store.collectionIds.computeIfAbsent(k, x -> store.newId()));
            } else {
                String st = str(item, "status");
                o.addProperty("status", "LIVE".equals(st) ? "1" : "LOOK_BACK".equals(st) ? "2" : "0");
                o.addProperty("plays_count", item.get("playNumber").getAsInt());
            }
            r.add(o);
        }
        return r;
    }

    private List<JsonObject> uncollect(List<String> ids) {
        for (String k : new ArrayList<>(store.collections)) {
            if (!ids.contains(store.collectionIds.get(k))) continue;
            store.collections.remove(k);
            String[] p = k.split("\\|");
            inc(byId(store.resources(p[1]), p[2]), "collectionNumber", -1);
        }
        return new ArrayList<>();
    }

    private List<JsonObject> myComments(JsonObject u) {
        if (u == null) return null;
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : store.comments) {
            if (!id(u).equals(str(c, "userId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("content", str(c, "content"));
            o.addProperty("createDate", str(c, "createTime"));
            o.addProperty("head", str(c, "avatar"));
            o.addProperty("username", str(c, "username"));
            r.add(0, o);
        }
        return r;
    }

    // ---- heat, gifts, pay

    private String heatUp(RecordedRequest req, JsonObject b) {
        JsonObject live = found(byId(store.lives, need(str(b, "resourceId"))));
        int clicks = b.has("clickCount") ? b.get("clickCount").getAsInt() : 0;
        if (clicks <= 0) throw new ApiError(400, "参数错误");
        JsonObject u = store.userByToken(req.getHeader("token"));
        store.addHeat(live, u == null ? null : id(u), clicks);
        push(live, "LIVE_STATUS", "OK");
        return "OK";
    }

    private JsonObject heatRanks(String liveId) {
        JsonObject live = found(byId(store.lives, liveId)), r = new JsonObject();
        r.add("ranks", GSON.toJsonTree(store.heatRanks(liveId)));
        r.addProperty("totalHeat", live.get("hotNumber").getAsDouble());
        return r;
    }

    private List<JsonObject> bag(JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : where(store.packages, "userId", id(me))) {
            JsonObject present = byId(store.presents, str(p, "presentId"));
            if (present == null || p.get("number").getAsInt() <= 0) continue;
            JsonObject c = present.deepCopy();
            c.addProperty("presentNumber", p.get("number").getAsInt());
            r.add(c);
        }
        return r;
    }

    private String sendPresent(JsonObject me, JsonObject b) {
        JsonObject present = found(byId(store.presents, need(str(b, "presentId"))));
        JsonObject live = found(byId(store.lives, need(str(b, "resourceId"))));
        int number = b.has("number") ? b.get("number").getAsInt() : 0;
        boolean usePackage = b.has("usePackage") && b.get("usePackage").getAsBoolean();
        if (number <= 0) throw new ApiError(400, "礼物数量不正确");
        if (usePackage) {
            if (store.bagNumber(id(me), id(present)) < number) throw new ApiError(1, "背包中礼物数量不足");
            inc(store.bagEntry(id(me), id(present)), "number", -number);
        } else {
            double cost = present.get("price").getAsDouble() * number;
            if (me.get("balance").getAsDouble() < cost) throw new ApiError(1, "余额不足，请先充值");
            me.addProperty("balance", me.get("balance").getAsDouble() - cost);
        }
        store.addHeat(live, id(me), Math.round(present.get("heat").getAsDouble() * number));
        JsonObject g = new JsonObject();
        g.addProperty("userId", id(me));
        g.addProperty("presentId", id(present));
        g.addProperty("liveId", id(live));
        g.addProperty("number", number);
        g.addProperty("usePackage", usePackage);
        g.addProperty("createTime", Store.now());
        store.gifts.add(g);
        push(live, "LIVE_STATUS", "OK");
        return "OK";
    }

    private JsonObject recharge(JsonObject me, HttpUrl url) {
        long fee = Long.parseLong(need(url.queryParameter("totalFee")));
        if (fee <= 0) throw new ApiError(400, "充值金额不正确");
        // Nothing here calls WeChat Pay. The app id and partner id are fixed text, and the prepay
        // id, nonce and sign are random, so the client's WeChat payment cannot go through with
        // them. The copy kept in the store is marked NOTPAY.
        JsonObject r = new JsonObject();
        r.addProperty("appid", "wx-stand-in");
        r.addProperty("partnerid", "stand-in-partner");
        r.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("noncestr", Long.toHexString(random.nextLong()));
        r.addProperty("package", "Sign=WXPay");
        r.addProperty("pkg", "Sign=WXPay");
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("sign", Long.toHexString(random.nextLong()).toUpperCase());
        JsonObject order = r.deepCopy();
        order.addProperty("userId", id(me));
        order.addProperty("totalFee", fee);
        order.addProperty("status", "NOTPAY");
        order.addProperty("createTime", Store.now());
        store.orders.add(order);
        return r;
    }

    // ---- websocket

    private void push(JsonObject live, String type, String message) {
        Set<WebSocket> set = sockets.get(id(live));
        if (set == null || set.isEmpty()) return;
        JsonObject msg = new JsonObject(), data = new JsonObject();
        for (String k : new String[]{"id", "title", "status", "playNumber", "hotNumber"}) data.add(k, live.get(k));
        data.addProperty("id", id(live));
        msg.addProperty("wsNotificationType", type);
        msg.addProperty("message", message);
        msg.add("data", data);
        for (WebSocket ws : set) ws.send(GSON.toJson(msg));
    }

    private class LiveSocket extends WebSocketListener {
        private final String liveId;

        LiveSocket(String liveId) {
            this.liveId = String.valueOf(liveId);
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (store) {
                sockets.computeIfAbsent(liveId, k -> new HashSet<>()).add(ws);
                JsonObject live = byId(store.lives, liveId);
                if (live != null) {
                    inc(live, "playNumber", 1);
                    push(live, "LIVE_STATUS", "OK");
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            gone(ws);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            gone(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            gone(ws);
        }

        private void gone(WebSocket ws) {
            synchronized (store) {
                Set<WebSocket> set = sockets.get(liveId);
                if (set != null) set.remove(ws);
            }
        }
    }
}
