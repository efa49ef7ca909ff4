/*
 * Accounts, SMS codes, sessions, mini accounts, orders and role ids live only in this object's
 * maps and counters, so they last until stop or the end of the process, unlike the real platform
 * server, which keeps players' accounts between runs.
 */
package com.ixretix.htc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game platform's server: sign-in (account, phone + SMS code, carrier token),
 * mini accounts, orders and role reports. A plain in-memory stand-in for the tests and the
 * example, listening on 127.0.0.1:PORT and speaking the SDK's JSON protocol. It sends no SMS:
 * it prints each code it issues to System.out and keeps it (see smsCode).
 */
public class PlatformServer {
    public static final int PORT = 18080;

    private static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String SCENE_LOGIN = "login";
    private static final String SCENE_REG = "reg";
    private static final String[] IMAGE_KEYS = {"android_float_ball_img", "android_left_float_ball_img",
            "android_right_float_ball_img", "float_ball_avatar_img", "float_ball_mine_img",
            "float_ball_no_active_img", "float_ball_no_coupon_img", "float_ball_no_game_order_img",
            "float_ball_no_gift_img", "float_ball_no_search_img", "float_ball_no_strategy_img",
            "float_ball_no_announcement_img", "float_ball_service_img", "float_ball_strategy_img",
            "float_ball_welfare_img", "landscape_lunch_img", "login_logo_img", "pns_login_logo_img",
            "portrait_lunch_img", "selected_img", "switch_login_img", "update_check_img"};
    /** Page name, title and text of the h5 pages (pay.html is built apart). */
    private static final String[][] PAGES = {
            {"float", "个人中心", "悬浮球页面。"},
            {"user_agreement", "用户协议", "这是测试用的用户协议。"},
            {"privacy_agreement", "隐私政策", "这是测试用的隐私政策。"},
            {"forget_account", "找回账号", "请联系客服找回账号。"},
            {"forget_password", "找回密码", "请联系客服重置密码。"},
            {"service", "客服中心", "这是测试用的客服页面。"}};
    private static PlatformServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Random random = new Random();
    private final JsonObject initData = buildInitData();

    private final Map<String, User> users = new HashMap<>();            // user id -> user
    private final Map<String, String> smsCodes = new HashMap<>();       // scene:phone -> code
    private final Map<String, String> lastSmsCodes = new HashMap<>();   // phone -> last code
    private final Map<String, String> tokens = new HashMap<>();         // session token -> user id
    private final Set<String> usedCarrierTokens = new HashSet<>();
    private final Map<String, JsonArray> minis = new HashMap<>();       // user id -> [{id, nickname}]
    private final Map<String, JsonObject> orders = new HashMap<>();     // order id -> order
    private final Map<String, String> roleIds = new HashMap<>();        // user|server|role -> role id
    private int nextUserId = 100001;
    private int nextMiniId = 1001;

    private static class User {
        String id;
        String account;
        String password;
        String phone = "";
    }

    /** An error answer: the JSON code and its Chinese message. */
    private static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private PlatformServer() throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(server::start, "platform-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized PlatformServer start() {
        if (running == null) {
            try {
                running = new PlatformServer();
            } catch (IOException e) {
                throw new IllegalStateException("platform server could not start on port " + PORT, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (PlatformServer.class) {
            server.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public JsonObject initData() {
        return initData;
    }

    public synchronized String smsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    public synchronized void addAccount(String account, String password) {
        User user = findByAccount(account);
        if (user == null) {
            user = newUser();
            user.account = account;
        }
        user.password = password;
    }

    /** A JSON object from key/value pairs; values are JsonElement, String, Number or Boolean. */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject buildInitData() {
        JsonObject images = new JsonObject();
        for (String key : IMAGE_KEYS) {
            // Every image URL in this stub's init data is the empty string, so the SDK gets no
            // images from it, where the real platform server supplies the game's own images.
            images.addProperty(key, "");
        }
        JsonObject colors = json("primary_color", "#FF6A00", "agreement_link_color", "#16C5CE",
                "coupon_date_color", "#999999", "coupon_record_color", "#FF6A00",
                "coupon_text_color", "#333333", "coupon_title_color", "#222222",
                "float_ball_bottom_color", "#FFFFFF");
        return json("channel_id", 1,
                "login_way", json("phone", 1, "account", 1, "quick", 1, "pns", 1),
                "skin_config", json("colors", colors, "images", images, "login_page_text", "欢迎来到游戏",
                        "sdk_pay_discount", false, "float_ball_show_app", false),
                "native_pay_url", BASE + "h5/pay.html",
                "sdk_float_url", BASE + "h5/float.html",
                "user_agreement_url", BASE + "h5/user_agreement.html",
                "privacy_agreement_url", BASE + "h5/privacy_agreement.html",
                "forget_account_url", BASE + "h5/forget_account.html",
                "forget_password_url", BASE + "h5/forget_password.html",
                "service_h5_url", BASE + "h5/service.html",
                "root_domain", "127.0.0.1",
                "is_float_ball", 1, "orientation", 1, "login_seconds", 0, "role_seconds", 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("h5/")) {
                String page = page(path);
                int status = page == null ? 404 : 200;
                System.out.println("[PlatformServer] " + path + " -> " + status);
                send(exchange, status, "text/html; charset=utf-8", page == null ? "not found" : page);
                return;
            }
            JsonObject answer;
            try {
                answer = json("code", 200, "msg", "success", "data", api(path, readBody(exchange)));
            } catch (ApiError e) {
                answer = json("code", e.code, "msg", e.getMessage(), "data", null);
            }
            System.out.println("[PlatformServer] " + path + " -> " + answer.get("code").getAsInt());
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } finally {
            exchange.close();
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException, ApiError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement body = JsonParser.parseString(text);
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON: refused below
        }
        throw new ApiError(400, "请求格式错误");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonElement api(String path, JsonObject body) throws ApiError {
        // The init answer is the same fixed data whatever body is sent, where the real platform
        // server answers with each game's own settings.
        if (path.equals("sdk/v1/game/init")) {
            synchronized (initData) {
                return initData.deepCopy();
            }
        }
        synchronized (this) {
            switch (path) {
                case "sdk/v1/game/user_agreement":
                    return new JsonPrimitive(pageText("user_agreement"));
                case "sdk/v1/game/privacy_agreement":
                    return new JsonPrimitive(pageText("privacy_agreement"));
                case "sdk/v1/login/quick_login_sms":
                    issueSms(SCENE_LOGIN, need(body, "phone"));
                    return null;
                case "sdk/v1/login/account_reg_sms":
                    issueSms(SCENE_REG, need(body, "phone"));
                    return null;
                case "sdk/v1/login/quick_login":
                    return quickLogin(body);
                case "sdk/v1/login/account_reg":
                    return accountReg(body);
                case "sdk/v1/login/account_login":
                    return accountLogin(body, false);
                case "sdk/v1/login/quick_account_login":
                    return accountLogin(body, true);
                case "sdk/v1/login/generate_account_pwd":
                    return generateAccount();
                case "sdk/v1/login/pns_login":
                    return pnsLogin(body);
                case "sdk/v1/float_user/get_mini_user_list":
                    return miniUserList(session(body));
                case "sdk/v1/float_user/add_mini_user": {
                    User user = session(body);
                    return addMini(user, need(body, "nickname"));
                }
                case "sdk/v1/login/user_mini_login":
                    return userMiniLogin(session(body), need(body, "user_mini_id"));
                case "sdk/v1/order/create_order":
                    return createOrder(session(body), body);
                case "sdk/v1/user/upload_role":
                    return uploadRole(session(body), body);
                default:
                    throw new ApiError(404, "接口不存在");
            }
        }
    }

    /** The field as trimmed text, or null when it is missing or empty. */
    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String need(JsonObject body, String name) throws ApiError {
        String s = text(body, name);
        if (s == null) {
            throw new ApiError(400, "缺少参数：" + name);
        }
        return s;
    }

    /** The logged-in user of this request, from its token (and user_id when sent). */
    private User session(JsonObject body) throws ApiError {
        String token = text(body, "token");
        String userId = token == null ? null : tokens.get(token);
        String claimed = text(body, "user_id");
        if (userId == null || (claimed != null && !claimed.equals(userId))) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return users.get(userId);
    }

    private void issueSms(String scene, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(scene + ":" + phone, code);
        lastSmsCodes.put(phone, code);
        System.out.println("[PlatformServer] SMS code for " + phone + " (" + scene + "): " + code);
    }

    private void checkSms(String scene, String phone, String code) throws ApiError {
        String key = scene + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            throw new ApiError(1002, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        users.put(user.id, user);
        return user;
    }

    private User findByAccount(String account) {
        for (User user : users.values()) {
            if (account.equals(user.account)) {
                return user;
            }
        }
        return null;
    }

    /** Hands out a new session token for the user: the LoginEntity answer. */
    private JsonObject login(User user, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        // Each login answers age 18, is_real false and new_user_reward false, fixed in this stub
        // for every user, where the real platform server reports each player's own values.
        return json("token", token, "is_real", false, "user_id", user.id, "age", 18,
                "new_user_reward", false, "is_new_user", isNew ? 1 : 0, "phone", user.phone);
    }

    private JsonObject quickLogin(JsonObject body) throws ApiError {
        String phone = need(body, "phone");
        checkSms(SCENE_LOGIN, phone, text(body, "code"));
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return login(user, false);
            }
        }
        User user = newUser();
        user.phone = phone;
        return login(user, true);
    }

    private JsonObject accountReg(JsonObject body) throws ApiError {
        String account = need(body, "account");
        String password = need(body, "password");
        String phone = need(body, "phone");
        if (findByAccount(account) != null) {
            throw new ApiError(1003, "账号已存在");
        }
        checkSms(SCENE_REG, phone, text(body, "code"));
        User user = newUser();
        user.account = account;
        user.password = password;
        user.phone = phone;
        return login(user, true);
    }

    private JsonObject accountLogin(JsonObject body, boolean createUnknown) throws ApiError {
        String account = need(body, "account");
        String password = need(body, "password");
        User user = findByAccount(account);
        if (user == null && createUnknown) {
            user = newUser();
            user.account = account;
            user.password = password;
            return login(user, true);
        }
        if (user == null || !password.equals(user.password)) {
            throw new ApiError(1001, "账号或密码错误");
        }
        return login(user, false);
    }

    private JsonObject generateAccount() {
        String account;
        do {
            account = "yk" + (10000000 + random.nextInt(90000000));
        } while (findByAccount(account) != null);
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(chars.charAt(random.nextInt(chars.length())));
        }
        return json("account", account, "password", password.toString());
    }

    private JsonObject pnsLogin(JsonObject body) throws ApiError {
        String carrierToken = text(body, "access_token");
        // Any non-empty access_token not seen before is accepted and makes a new user with no
        // phone number; this stub never asks a carrier to check the token or give the number, as
        // the server behind a real one-tap login does.
        if (carrierToken == null || !usedCarrierTokens.add(carrierToken)) {
            throw new ApiError(1004, "本机号码认证失败，请使用其他方式登录");
        }
        return login(newUser(), true);
    }

    private JsonObject addMini(User user, String nickname) {
        JsonObject mini = json("id", nextMiniId++, "nickname", nickname);
        JsonArray list = minis.get(user.id);
        if (list == null) {
            list = new JsonArray();
            minis.put(user.id, list);
        }
        list.add(mini);
        return mini;
    }

    private JsonObject miniUserList(User user) {
        if (!minis.containsKey(user.id)) {
            addMini(user, "小号1");
        }
        JsonArray list = minis.get(user.id);
        JsonObject first = list.get(0).getAsJsonObject();
        return json("count", String.valueOf(list.size()), "id", first.get("id"),
                "nickname", first.get("nickname"), "list", list.deepCopy());
    }

    private JsonObject userMiniLogin(User user, String miniId) throws ApiError {
        JsonArray list = minis.get(user.id);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(miniId)) {
                return json("user_id", user.id, "user_mini_id", miniId, "cp_user_mini_id", user.id + "_" + miniId);
            }
        }
        throw new ApiError(400, "小号不存在");
    }

    private JsonObject createOrder(User user, JsonObject body) throws ApiError {
        BigDecimal cents;
        try {
            cents = new BigDecimal(need(body, "order_money")).movePointRight(2).setScale(0, RoundingMode.HALF_UP);
        } catch (ApiError | RuntimeException e) {
            throw new ApiError(400, "订单金额无效");
        }
        if (cents.signum() <= 0) {
            throw new ApiError(400, "订单金额无效");
        }
        String orderId = String.valueOf(System.currentTimeMillis()) + (1000 + random.nextInt(9000));
        String goodsName = text(body, "cp_goods_name");
        JsonObject order = json("game_name", "测试游戏", "goods_name", goodsName == null ? "" : goodsName,
                "order_id", orderId, "order_money", cents.toPlainString(),
                "order_number", "SN" + UUID.randomUUID().toString().replace("-", "").substring(0, 20),
                "ratio", "10", "username", user.account != null ? user.account : user.phone);
        orders.put(orderId, order);
        return order;
    }

    private JsonElement uploadRole(User user, JsonObject body) throws ApiError {
        String key = user.id + "|" + need(body, "cp_server_id") + "|" + need(body, "cp_role_id");
        String roleId = roleIds.get(key);
        if (roleId == null) {
            roleId = String.valueOf(5001 + roleIds.size());
            roleIds.put(key, roleId);
        }
        return new JsonPrimitive(roleId);
    }

    /** The short HTML text of a page, by its name (e.g. "service"), or null. */
    private static String pageText(String name) {
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                return "<h3>" + page[1] + "</h3><p>" + page[2] + "</p>";
            }
        }
        return null;
    }

    private static String page(String path) {
        // The pay page charges nothing: its two buttons only report "0" or "1" through
        // onNativePaymentResult, where a real pay page takes the player through a payment.
        String body = path.equals("h5/pay.html")
                ? "<h3>确认订单</h3><pre id=\"order\"></pre>"
                + "<button onclick=\"window.android.onNativePaymentResult('0')\">支付成功</button> "
                + "<button onclick=\"window.android.onNativePaymentResult('1')\">支付失败</button>"
                + "<script>document.getElementById('order').textContent = window.android.getGameOrderData();</script>"
                : path.endsWith(".html") ? pageText(path.substring(3, path.length() - 5)) : null;
        return body == null ? null
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }
}
