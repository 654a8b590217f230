// Stand-in for the GoGame server and the channels' own pay servers (see the class comment).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minidev.json.JSONValue;

/**
 * Stand-in for the GoGame server (BaseRequest.BASE_URL_*: interface_v2.php?c=...&m=ACTION, the actions
 * named below) and for the channels' own servers the code names (Gionee's order/create, vivo's
 * vcoin/trade). An HTTP server on 127.0.0.1 that keeps its accounts, sessions and records in memory.
 * It is a billing stand-in too: it creates orders and pays none.
 *
 * GoGame actions take the request objects' JSON (APPID, CHANNEL_ID, PLATFORM_ID, SIGN, ...) and answer
 * {"code":N,"msg":"...","data":{...}}: code 1 done, 2 app unknown or SIGN wrong, 0 refused (msg says
 * why); sign-ins carry in "data" the fields UserSession.fromJson reads, orders "order_number".
 */
public final class GoGameServer {
    private final HttpServer server;
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, Map<String, String>> users = new HashMap<>(); // GoGame user id -> account
    private final Map<String, String> names = new HashMap<>(); // login name -> GoGame user id
    private final Map<String, String> channelUsers = new HashMap<>(); // appId/channelId/uid -> GoGame user id
    private int sequence;

    private GoGameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0: a free one) that knows no app yet. */
    public static GoGameServer start(int port) throws IOException {
        return new GoGameServer(port);
    }

    /** Starts a server that knows the given apps (appId -> appKey). */
    public static GoGameServer start(int port, Map<String, String> apps) throws IOException {
        GoGameServer s = new GoGameServer(port);
        apps.forEach(s::addApp);
        return s;
    }

    public synchronized void addApp(String appId, String appKey) {
        apps.put(appId, appKey);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received for a GoGame action (e.g. "IGameLogout") or a channel server's path, oldest first. */
    public synchronized List<Map<String, Object>> requests(String action) {
        List<Map<String, Object>> list = records.get(action);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void main(String[] args) throws IOException {
        GoGameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.addApp("10001", "gogame-test-key");
        System.out.println(s.address());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, Object> req = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String action = (String) form(ex.getRequestURI().getRawQuery()).get("m");
            String key = action != null ? action : ex.getRequestURI().getPath();
            records.computeIfAbsent(key, k -> new ArrayList<>()).add(req);
            answer = action != null ? game(action, req) : channel(key, req);
            if (answer == null) {
                status = 404;
                answer = "no such action: " + key;
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = (answer instanceof Map ? JSONValue.toJSONString(answer) : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof Map ? "application/json; charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Map<String, Object> game(String action, Map<String, Object> r) {
        String appKey = apps.get(String.valueOf(r.get("APPID")));
        if (appKey == null) {
            return result(2, "app " + r.get("APPID") + " is not authorised");
        }
        switch (action) {
        case "IGameActivation":
            return activate(r, appKey);
        case "IRegister":
            return register(text(r.get("login_name")), text(r.get("password")));
        case "ICheckLogin":
            return checkLogin(r);
        case "ISaveGameInfo":
            return text(r.get("user_id")) == null ? result(0, "user_id is missing") : result(1, "game info saved");
        case "IGetOrderNumber":
            return order(r);
        case "IGameLogout":
            return logout(r);
        default:
            return null;
        }
    }

    /** The app's activation (signed as BaseRequest.sign), or a channel user's sign-in (signed as UserSession "LogoutOther"). */
    private Map<String, Object> activate(Map<String, Object> r, String appKey) {
        String base = "APPID=" + r.get("APPID") + "CHANNEL_ID=" + r.get("CHANNEL_ID") + "PLATFORM_ID=" + r.get("PLATFORM_ID");
        boolean channelUser = r.containsKey("Uin") || r.containsKey("sid");
        if (channelUser) {
            base += "sid=" + r.get("sid") + "phone_md5_code=" + r.get("phone_md5_code");
        }
        if (!md5(r.get("APPID") + base + appKey).equals(r.get("SIGN"))) {
            return result(2, "SIGN does not match the app's key");
        }
        if (!channelUser) {
            return result(1, "activated");
        }
        String uid = text(r.get("Uin")) != null ? text(r.get("Uin")) : text(r.get("sid"));
        if (uid == null) {
            return result(0, "no channel user (Uin or sid)");
        }
        String channelKey = r.get("APPID") + "/" + r.get("CHANNEL_ID") + "/" + uid;
        String id = channelUsers.get(channelKey);
        if (id == null) {
            id = newUser("c" + r.get("CHANNEL_ID") + "_" + uid, null, uid);
            channelUsers.put(channelKey, id);
        }
        return signIn(id, "signed in");
    }

    private Map<String, Object> register(String name, String password) {
        if (name == null || password == null) {
            return result(0, "login_name and password are needed");
        }
        if (names.containsKey(name)) {
            return result(0, "account " + name + " exists");
        }
        return signIn(newUser(name, password, null), "registered");
    }

    /** A GoGame account's sign-in by login_name with its password. */
    private Map<String, Object> checkLogin(Map<String, Object> r) {
        Map<String, String> user = users.get(names.get(text(r.get("login_name"))));
        if (user == null) {
            return result(0, "no such account");
        }
        if (r.get("password") != null && r.get("password").equals(user.get("password"))) {
            return signIn(user.get("id"), "signed in");
        }
        return result(0, "wrong password");
    }

    /** A new order number each time; the order stays unpaid (no action here pays it). */
    private Map<String, Object> order(Map<String, Object> r) {
        String userId = text(r.get("user_id"));
        if (userId == null || userId.equals("null")) {
            return result(0, "user_id is missing");
        }
        return map("code", 1, "msg", "order created", "data", map("order_number", r.get("APPID")
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", ++sequence)));
    }

    private Map<String, Object> logout(Map<String, Object> r) {
        Map<String, String> user = users.get(text(r.get("user_id")));
        if (user == null || user.remove("session_id") == null) {
            return result(0, "user " + r.get("user_id") + " is not signed in");
        }
        return result(1, "signed out");
    }

    /** The channels' own order servers, as their callers read them; the orders they create are not paid. */
    private Map<String, Object> channel(String path, Map<String, Object> r) {
        if (path.endsWith("/order/create")) { // Gionee, from payment.OrderRequestThread
            String missing = missing(r, "api_key", "out_order_no", "total_fee", "sign");
            return missing != null ? map("status", "400", "description", missing + " is missing")
                    : map("status", "200010000", "out_order_no", r.get("out_order_no"), "api_key", r.get("api_key"),
                            "submit_time", r.get("submit_time"));
        }
        if (path.endsWith("/vcoin/trade")) { // vivo, from vivo.VivoOrderThread
            String missing = missing(r, "appId", "cpOrderNumber", "orderAmount", "signature");
            return missing != null ? map("respCode", "400", "respMsg", missing + " is missing")
                    : map("respCode", "200", "respMsg", "order created", "orderNumber", "T" + String.format("%08d", ++sequence),
                            "accessKey", token());
        }
        return null;
    }

    private String newUser(String name, String password, String sdkUserId) {
        String id = String.valueOf(100001 + users.size());
        Map<String, String> user = new HashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("password", password);
        user.put("sdk_user_id", sdkUserId != null ? sdkUserId : id);
        users.put(id, user);
        names.put(name, id);
        return id;
    }

    /** Answers the fields UserSession.fromJson reads; each sign-in gets a new session. */
    private Map<String, Object> signIn(String id, String msg) {
        Map<String, String> user = users.get(id);
        user.put("session_id", token());
        user.put("access_token", token());
        user.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
        return map("code", 1, "msg", msg, "data", map("sdk_user_id", user.get("sdk_user_id"), "gogame_user_account",
                user.get("name"), "gogame_user_id", id, "session_id", user.get("session_id"), "logintime",
                user.get("logintime"), "access_token", user.get("access_token")));
    }

    private static Map<String, Object> result(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String missing(Map<String, Object> r, String... keys) {
        for (String k : keys) {
            if (text(r.get(k)) == null) {
                return k;
            }
        }
        return null;
    }

    private static String text(Object o) {
        return o == null || o.toString().isEmpty() ? null : o.toString();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A JSON object body, else a form body (a=1&b=2), else the raw text under "body". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> parse(String body) {
        Object json = body.trim().startsWith("{") ? JSONValue.parse(body) : null;
        if (json instanceof Map) {
            return (Map<String, Object>) json;
        }
        return body.contains("=") ? form(body) : map("body", body);
    }

    private static Map<String, Object> form(String query) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** LogUtil.digest: MD5, lower-case hex. */
    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
