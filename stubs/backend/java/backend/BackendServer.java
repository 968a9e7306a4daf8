/* Stand-in for the app's backend: the Java gateway, the PHP backend (papi/, index.php/) and the mall
 * (h5app/wxapp/), served on this machine by okhttp3 mockwebserver. Routes each method and path the
 * app calls to a handler working on in-memory state; catalog content comes from data/*.json. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The backend the app talks to, on 127.0.0.1:18765 (the port of the string resource server_url).
 * {@link #start()} starts it with fresh state, {@link #shutdown()} stops it. Tests read and seed the
 * state through the few methods below.
 */
public final class BackendServer {
    public static final int PORT = 18765;
    static final Gson GSON = new Gson();
    private static BackendServer current;

    private final MockWebServer web = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    final Map<String, JsonArray> shared = new HashMap<>();
    String captcha;
    /** The versionCode the version file announces; null keeps the data file's. */
    public Integer versionCode;
    private int ids = 1000;

    /** Starts a server with fresh state (stopping one left running). */
    public static synchronized BackendServer start() {
        shutdown();
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        BackendServer s = new BackendServer();
        Accounts.install(s);
        Catalog.install(s);
        Orders.install(s);
        Mall.install(s);
        Homes.install(s);
        Community.install(s);
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.serve(request);
            }
        });
        try {
            s.web.start(InetAddress.getByName("127.0.0.1"), PORT);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + PORT, e);
        }
        current = s;
        return s;
    }

    public static synchronized void shutdown() {
        if (current == null) return;
        try {
            current.web.shutdown();
        } catch (Exception ignored) {
        }
        current = null;
    }

    /** The running server, or null. */
    public static BackendServer get() {
        return current;
    }

    // ------------------------------------------------------------------ test API

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i)[0].equals(mobile)) return outbox.get(i)[1];
        return null;
    }

    /** Every SMS sent, as {mobile, code}, oldest first. */
    public synchronized List<String[]> smsOutbox() {
        return new ArrayList<>(outbox);
    }

    /** The text drawn on the last image captcha served, or null (none served, or used by an SMS). */
    public synchronized String captcha() {
        return captcha;
    }

    /** Registers a user (or returns the one with this mobile); its token is user.token. */
    public synchronized User register(String mobile, String password) {
        User u = users.get(mobile);
        return u != null ? u : Accounts.create(this, mobile, password);
    }

    /** The user with this mobile, or null. */
    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** Moves a service order on as the dispatch side would: 20 dispatched, 30 technician assigned,
     *  40 in service, 100 done (then it can be rated and invoiced). */
    public synchronized void orderStatus(String orderCode, int status) {
        try {
            Orders.advance(this, orderCode, status);
        } catch (Fail f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    /** Hands a home over to the user as the delivery side does after a renovation: the home (its id
     *  answered) with its delivery manual. It syncs on the user's next home list, which answers 100. */
    public synchronized String deliverHome(User u, String name) {
        return Homes.deliver(this, u, name);
    }

    /**
     * Sends one request as the app would, signed in as the user (null: signed out), and answers the
     * reply's JSON (a text "404 ..." for a path it does not serve). For seeding state through the real handlers, e.g.
     * call(u, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"王\",\"mobile\":\"13800000000\",\"areaId\":\"110105\",\"address\":\"1号\"}}").
     */
    public JsonElement call(User u, String method, String path, String json) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url("http://127.0.0.1:" + PORT + "/" + path);
        if (u != null) b.header("jr_sso_token", u.token).header("authorization", "Bearer " + u.bToken);
        if (json != null || !method.equals("GET"))
            b.method(method, okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json == null ? "" : json));
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            String text = r.body().string();
            return r.code() == 200 ? JsonParser.parseString(text) : new JsonPrimitive(r.code() + " " + text);
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    /** "METHOD path" of every request served, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** A registered account and everything it owns (addresses, orders, cart, homes ...). */
    public static final class User {
        public final int id;
        public String mobile, password, token, bToken, nickname, avatar = "", birthday = "";
        /** What papi/sys/login/person answers: the merchant name and role (null for none). */
        public String admToken = "", merchant, role;
        public int gender;
        final Map<String, List<JsonObject>> lists = new HashMap<>();

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        /** A list the user owns by name: addresses, orders, cart, fastbuy, shopOrders, coupons,
         *  titles (invoice titles), invoices, homes, messages, projects, favourites. Its items have the
         *  keys the app's beans read; tests may read and change them. */
        public List<JsonObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler h;

        Route(String method, String[] parts, Handler h) {
            this.method = method;
            this.parts = parts;
            this.h = h;
        }
    }

    /** Registers a handler, e.g. on("GET papi/app/home/{home_id}/info", q -> ...). */
    void on(String spec, Handler h) {
        String[] mp = spec.split(" ", 2);
        routes.add(new Route(mp[0], mp[1].split("/"), h));
    }

    int nextId() {
        return ++ids;
    }

    JsonArray shared(String name) {
        return shared.computeIfAbsent(name, k -> new JsonArray());
    }

    synchronized MockResponse serve(RecordedRequest rr) {
        HttpUrl url = rr.getRequestUrl();
        String path = url.encodedPath().replaceAll("^/+", "");
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (Exception ignored) {
        }
        log.add(rr.getMethod() + " " + path);
        String[] segs = path.split("/");
        Route best = null;
        Map<String, String> vars = null;
        int bestScore = -1;
        for (Route r : routes) {
            if (!r.method.equals(rr.getMethod()) || r.parts.length != segs.length) continue;
            Map<String, String> v = new HashMap<>();
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (r.parts[i].startsWith("{")) v.put(r.parts[i].substring(1, r.parts[i].length() - 1), segs[i]);
                else if (r.parts[i].equals(segs[i])) score++;
                else ok = false;
            }
            if (ok && score > bestScore) {
                best = r;
                vars = v;
                bestScore = score;
            }
        }
        if (best == null) return new MockResponse().setResponseCode(404).setBody("no route " + path);
        Req q = new Req(this, rr, path, vars);
        Object out;
        try {
            out = best.h.handle(q);
        } catch (Fail f) {
            out = new Reply(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return respond(path, out);
    }

    private static MockResponse respond(String path, Object out) {
        MockResponse m = new MockResponse().setResponseCode(200);
        if (out instanceof byte[]) {
            return m.setHeader("Content-Type", "image/png").setBody(new Buffer().write((byte[]) out));
        }
        Reply r = out instanceof Reply ? (Reply) out : new Reply(200, null, (JsonElement) out);
        if (r.html != null) return m.setHeader("Content-Type", "text/html;charset=utf-8").setBody(r.html);
        if (r.bytes != null) return m.setHeader("Content-Type", r.type).setBody(new Buffer().write(r.bytes));
        JsonElement body;
        if (r.raw != null) {
            body = r.raw;
        } else if (path.startsWith("papi/") || path.startsWith("index.php/")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", r.code);
            o.addProperty("msg", r.msg != null ? r.msg : "success");
            o.add("data", r.data == null ? JsonNull.INSTANCE : r.data);
            body = o;
        } else if (path.startsWith("h5app/")) {
            JsonObject o = new JsonObject();
            if (r.code == 200) {
                o.add("data", r.data == null ? JsonNull.INSTANCE : r.data);
            } else {
                JsonObject e = new JsonObject();
                e.addProperty("code", r.code);
                e.addProperty("message", r.msg);
                o.add("error", e);
            }
            body = o;
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("statusCode", r.code);
            o.addProperty("errorInfo", r.msg != null ? r.msg : "success");
            o.add("data", r.data == null ? JsonNull.INSTANCE : r.data);
            body = o;
        }
        return m.setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
    }

    // ------------------------------------------------------------------ replies

    /** A reply with its own code (201, 202 ...) or a body sent as it is (raw). */
    static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;
        JsonElement raw;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        String html;

        static Reply raw(JsonElement body) {
            Reply r = new Reply(200, null, null);
            r.raw = body;
            return r;
        }

        byte[] bytes;
        String type;

        static Reply bytes(byte[] body, String type) {
            Reply r = new Reply(200, null, null);
            r.bytes = body;
            r.type = type;
            return r;
        }

        static Reply html(String page) {
            Reply r = new Reply(200, null, null);
            r.html = page;
            return r;
        }
    }

    /** An error reply: PHP code/msg, Java statusCode/errorInfo, mall error.message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    // ------------------------------------------------------------------ requests

    /** One request: path variables, then body (JSON or form), then query, by key. */
    static final class Req {
        final BackendServer s;
        final RecordedRequest raw;
        final String path;
        final Map<String, String> vars;
        final JsonObject body = new JsonObject();
        final boolean hasBody;
        final List<String> files = new ArrayList<>();

        Req(BackendServer s, RecordedRequest raw, String path, Map<String, String> vars) {
            this.s = s;
            this.raw = raw;
            this.path = path;
            this.vars = vars;
            String type = String.valueOf(raw.getHeader("Content-Type"));
            String text = raw.getBody().clone().readString(StandardCharsets.UTF_8);
            hasBody = !text.trim().isEmpty();
            if (type.contains("multipart")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
                while (m.find()) files.add(m.group(1));
            } else if (type.contains("form-urlencoded")) {
                for (String kv : text.split("&")) {
                    if (kv.isEmpty()) continue;
                    String[] p = kv.split("=", 2);
                    String k = dec(p[0]), v = p.length > 1 ? dec(p[1]) : "";
                    if (k.endsWith("[]")) {
                        k = k.substring(0, k.length() - 2);
                        if (!body.has(k)) body.add(k, new JsonArray());
                        body.getAsJsonArray(k).add(v);
                    } else {
                        body.addProperty(k, v);
                    }
                }
            } else if (hasBody) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) body.add(kv.getKey(), kv.getValue());
                    else body.add("_", e);
                } catch (Exception ignored) {
                }
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        JsonElement j(String key) {
            if (vars.containsKey(key)) return new JsonPrimitive(vars.get(key));
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e;
            String v = raw.getRequestUrl().queryParameter(key);
            return v == null ? null : new JsonPrimitive(v);
        }

        /** The value under key as text (objects and arrays as JSON), or null. */
        String s(String key) {
            JsonElement e = j(key);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The first non-empty value among these keys, or null. */
        String any(String... keys) {
            for (String k : keys) {
                String v = s(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (Exception e) {
                return def;
            }
        }

        /** The signed-in user by jr_sso_token (or mall Bearer b_token), or null. */
        User userOrNull() {
            String bearer = raw.getHeader("authorization");
            if (bearer != null && bearer.startsWith("Bearer ")) {
                User u = s.tokens.get(bearer.substring(7).trim());
                if (u != null) return u;
            }
            String t = raw.getHeader("jr_sso_token");
            return t == null ? null : s.tokens.get(t);
        }

        /** The signed-in user; unknown tokens answer 401 "请先登录". */
        User user() throws Fail {
            User u = userOrNull();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }

        int page() {
            return Math.max(1, i("page", i("page_no", i("startPage", i("pageNo", i("pageNum", 1))))));
        }

        int size(int def) {
            return Math.max(1, i("page_size", i("pageSize", i("rows", i("nums", i("limit", def))))));
        }
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A JSON object from key/value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(tree(it));
        return a;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of the list (1-based page of size). */
    static JsonArray page(List<? extends JsonElement> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(list.get(i).deepCopy());
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** True when keyword is empty or one of the fields contains it. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.contains(keyword)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ data files

    private static final Map<String, JsonObject> DATA = new HashMap<>();

    /** A data file (backend/NAME.json on the class path), parsed once; callers get copies. */
    static synchronized JsonObject data(String name) {
        JsonObject d = DATA.get(name);
        if (d == null) {
            try (JsonReader r = new JsonReader(new InputStreamReader(
                    BackendServer.class.getResourceAsStream("/backend/" + name + ".json"), StandardCharsets.UTF_8))) {
                r.setLenient(true);
                d = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("backend data " + name, e);
            }
            DATA.put(name, d);
        }
        return d.deepCopy();
    }

    /** A list in a data file, as objects. */
    static List<JsonObject> list(String file, String key) {
        JsonElement e = data(file).get(key);
        return e == null ? Collections.emptyList() : objects(e.getAsJsonArray());
    }

    /** The item whose key equals value, from a list in a data file. */
    static JsonObject find(String file, String key, String field, String value) throws Fail {
        for (JsonObject o : list(file, key)) if (String.valueOf(value).equals(str(o, field))) return o;
        throw new Fail(404, "内容不存在");
    }
}
