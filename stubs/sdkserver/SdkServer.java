// Plain stand-in for the SDK's own server: answers every request path the SDK's request classes use, from memory, on 127.0.0.1 only.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class SdkServer {
    private static final String CONFIG_RESOURCE = "/sdkserver/init_config.json";
    /** Known JSON paths and the fields each one requires (absent, JSON null or "" counts as missing). */
    private static final Map<String, List<String>> REQUIRED = new HashMap<>();

    static {
        need("init");
        need("login pay/order pay/history ad/start ad/scene", "user_id");
        need("pay/notify pay/delivery", "order_id");
        need("rebate role", "user_id", "role_id");
        need("gift", "user_id", "gift_code");
        need("ad/click ad/watch ad/video ad/close ad/reward", "scene_id");
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject initConfig;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(); // order_id -> order (with user_id)
    private final Set<String> usedGifts = new HashSet<>();                // user_id + '\0' + gift_code
    private int counter;

    private SdkServer(HttpServer server, ExecutorService executor, JSONObject initConfig) {
        this.server = server;
        this.executor = executor;
        this.initConfig = initConfig;
    }

    /** Binds 127.0.0.1:port (0 = any free port, see {@link #port()}), starts serving and returns the server. */
    public static SdkServer start(int port) throws IOException {
        JSONObject config;
        try (InputStream in = SdkServer.class.getResourceAsStream(CONFIG_RESOURCE)) {
            if (in == null) {
                throw new IOException("class path resource " + CONFIG_RESOURCE + " not found");
            }
            config = new JSONObject(new String(in.readAllBytes(), UTF_8));
        } catch (JSONException e) {
            throw new IOException("class path resource " + CONFIG_RESOURCE + " is not a JSON object", e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "SdkServer");
            t.setDaemon(true);
            return t;
        });
        SdkServer s = new SdkServer(http, pool, config);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port actually bound. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The live init config; changes (e.g. put("is_online", 0)) show up in later replies. */
    public synchronized JSONObject initConfig() {
        return initConfig;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String type;
            byte[] out;
            int code;
            if (path.equals("faq")) {
                type = "text/html; charset=utf-8";
                out = faq(query(ex.getRequestURI().getRawQuery())).getBytes(UTF_8);
                code = 0;
            } else {
                JSONObject reply = reply(path, new String(ex.getRequestBody().readAllBytes(), UTF_8));
                type = "application/json; charset=utf-8";
                out = reply.toString().getBytes(UTF_8);
                code = reply.optInt("code");
            }
            System.out.println("SdkServer " + path + " -> " + code);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private JSONObject reply(String path, String body) {
        List<String> required = REQUIRED.get(path);
        if (required == null) {
            return result(404, "未知接口", new JSONObject());
        }
        JSONObject b;
        try {
            b = body.isBlank() ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            return result(400, "请求格式错误", new JSONObject());
        }
        for (String field : required) {
            if (b.isNull(field) || b.opt(field).toString().isEmpty()) {
                return result(1, "缺少参数 " + field, new JSONObject());
            }
        }
        try {
            return answer(path, b);
        } catch (RuntimeException e) {
            return result(500, "服务器内部错误", new JSONObject());
        }
    }

    /** Answers a known path whose required fields are present. */
    private synchronized JSONObject answer(String path, JSONObject b) {
        String userId = b.optString("user_id");
        switch (path) {
            case "init":
                return ok(copy(initConfig));
            case "login": {
                String uuid = UUID.nameUUIDFromBytes(("user:" + userId).getBytes(UTF_8)).toString().replace("-", "");
                return ok(put(new JSONObject(), "user_id", b.opt("user_id"), "uuid", uuid, "login_type", b.opt("login_type")));
            }
            case "pay/order": {
                String orderId = newId("SO");
                orders.put(orderId, put(new JSONObject(), "order_id", orderId, "user_id", userId,
                        "amount", or(b, "amount", "0"), "cp_product_id", or(b, "cp_product_id", ""), "pay_status", 0));
                JSONObject ext = put(new JSONObject(), "zone_id", or(b, "server_id", "1").toString(),
                        "yxb", or(b, "amount", "0").toString());
                return ok(put(copy(b), "order_id", orderId,
                        "sdk_notify_url", "http://127.0.0.1:" + port() + "/pay/callback", "ext", ext));
            }
            case "pay/notify":
            case "pay/delivery": {
                String orderId = b.optString("order_id");
                JSONObject order = orders.get(orderId);
                if (order == null) {
                    return result(2, "订单不存在", new JSONObject());
                }
                if (path.equals("pay/delivery")) {
                    return ok(put(new JSONObject(), "order_id", orderId, "delivered", 1));
                }
                put(order, "pay_status", 1);
                return ok(put(new JSONObject(), "order_id", orderId, "is_online", initConfig.opt("is_online"), "pay_status", 1));
            }
            case "pay/history": {
                JSONArray list = new JSONArray();
                for (JSONObject o : orders.values()) {
                    if (userId.equals(o.optString("user_id"))) {
                        list.put(put(new JSONObject(), "order_id", o.opt("order_id"), "amount", o.opt("amount"),
                                "cp_product_id", o.opt("cp_product_id"), "pay_status", o.opt("pay_status")));
                    }
                }
                return ok(put(new JSONObject(), "orders", list));
            }
            case "rebate":
                return ok(put(copy(b), "rebate_id", newId("RB")));
            case "gift": {
                String code = b.optString("gift_code");
                if (!usedGifts.add(userId + '\0' + code)) {
                    return result(3, "礼包码已使用", new JSONObject());
                }
                return ok(put(new JSONObject(), "gift_code", code, "reward", "钻石x100"));
            }
            default: // role, ad/*: accepted, nothing to report
                return ok(new JSONObject());
        }
    }

    private String newId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++counter);
    }

    private static String faq(Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head>\n"
                + "<body><h1>帮助中心</h1>\n<ul>\n");
        for (String k : List.of("user_id", "uuid", "role_id", "role_name", "server_id")) {
            sb.append("<li>").append(k).append("：").append(escape(q.getOrDefault(k, ""))).append("</li>\n");
        }
        return sb.append("</ul>\n<p>如有问题，请联系客服。</p></body></html>\n").toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** The sent value of field, or fallback when it is absent, null or "". */
    private static Object or(JSONObject b, String field, Object fallback) {
        return b.isNull(field) || b.opt(field).toString().isEmpty() ? fallback : b.opt(field);
    }

    private static JSONObject ok(JSONObject data) {
        return result(0, "成功", data);
    }

    private static JSONObject result(int code, String message, JSONObject data) {
        return put(new JSONObject(), "code", code, "message", message, "data", data);
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts key/value pairs into o (a null value leaves the key out) and returns o. */
    private static JSONObject put(JSONObject o, Object... keysAndValues) {
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void need(String paths, String... fields) {
        for (String p : paths.split(" ")) {
            REQUIRED.put(p, List.of(fields));
        }
    }
}
