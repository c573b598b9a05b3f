// Stand-in for the game's server (the publisher's backend is not served here): the JDK's HttpServer on
// 127.0.0.1:18765 serving the config document, the order check, plain pages and the api/ endpoints that
// HttpUtils calls, each answering {"Code":0,"Message":"","Data":{...}} made from the request; and the
// time source on 127.0.0.1:18766, whose Date header is now(). All state is in memory, fresh per instance.
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public static final String HOST = "http://127.0.0.1:18765/";
    public static final String SIGN_KEY = "starboom-local-sign-key";

    /** One received request: path ("//" read as "/"), body fields (or GET query), Authorization header. */
    public static class Req {
        public String method, path, authorization;
        public JSONObject fields;
        public boolean signOk;
        public int code; // the reply's Code (HTTP status for non-api paths)
    }

    public static class User {
        public int userId;
        public String firebaseUserId;
        public String email = "";
        public boolean deleted, banned;
        private int logins;
        private String regType = "";
        private final long regTime = System.currentTimeMillis() / 1000;
    }

    public final JSONObject config = obj("GameId", 1, "Version", "1.0.0", "SystemId", 1, "ApiHost", HOST,
            "EventCollectHost", HOST, "LoginTypes", "google,facebook,email,guest", "AppleStoreId", "", "GooglePlayId", "",
            "IsCheckTerms", "0", "IsShowCompliancePopup", "1", "PrivacyUrl", page("privacy"),
            "UserAgreementUrl", page("terms"), "GuestOauthTypes", "guest", "FacebookHomePage", page("fbhome"),
            "FacebookSocietyPage", page("fbsociety"), "IosWriteReviewUrl", "", "GooglePlayUrl", page("googleplay"),
            "IsShowPrivacy", 1, "IsShowSplash", 0, "SdkTheme", 0, "FacebookShareUrl", page("fbshare"),
            "FacebookShareUrlType", "link", "PreRegistrationItemCode", "prereg_item", "ThirdPyNotifyUrl", page("thirdpay"),
            "FacebookPageId", "", "LoungePopupCnt", 0, "LoungePopupSwitch", 0, "FacebookAppId", "", "StoreCommentUrl", "",
            "ChannelName", "google", "WorkOrderUrl", page("workorder"), "SandboxHost", "", "SandboxUniDeviceId", "",
            "AppsflyerKey", "", "OfficialPy", 1, "ThirdPy", 1,
            "OpenServiceCfg", obj("OpenServicePopupSwitch", 0, "OpenServicePopupH5Url", page("openservice")),
            "NaverCfg", obj("NaverSwitch", 1, "NaverLoungeId", "starboom_lounge", "NaverClientId", "naver-client-id",
                    "NaverClientSecret", "naver-client-secret", "NaverPostId", "12", "NaverNoticeId", "34", "NaverPopupCnt", 0),
            "FbH5Url", page("fbh5"), "BindEmailH5Url", page("bindemail"), "FbLikeUrl", page("fblike"),
            "FbCommunityUrl", page("fbcommunity"), "FbRecordPay", "1", "ThirdPyCfg", payChannels());
    /** Data of api/sdkConfig/getOpenServiceCfg (OpenServiceBean's keys). */
    public final JSONObject openService = obj("OpenServicePopupSwitch", 0,
            "OpenServiceTimestamp", now() + 86400000L, "OpenServicePopupH5Url", page("openservice"),
            "OpenServiceTime", "", "CountdownBgImage", "", "OpenServiceJumpUrl", page("openservicejump"),
            "OpenServiceJumpType", 0, "GameScreenType", 0, "CountDownTime", 0);
    public volatile String countryIso = "US";
    public final List<Req> requests = new CopyOnWriteArrayList<>();
    /** The last code sent per email. */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** Users by UserId; set deleted/banned/email on them. */
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Amount per ItemCode (0.99 when absent). */
    public final Map<String, Double> prices = new ConcurrentHashMap<>();

    private final Map<String, User> accounts = new ConcurrentHashMap<>(); // "fb:"+uid or "third:"+type+":"+id
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>(); // email+"/"+type -> code
    /** Orders by OrderSn; a callback for an order not here is answered 6600. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final List<JSONObject> rewards = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private int orderSeq;
    private HttpServer server;
    private ServerSocket timeSource;
    /** How far the server's clock is ahead of this machine's (a step's wait moves it). */
    public volatile long ahead;

    // Fields that callers may put as null: JSON drops them, but the app signed them as "null".
    private static final Map<String, String> NULLABLE = new HashMap<>();
    static {
        NULLABLE.put("/api/lp1-ra2-y3/submit", "GameOrderSn RoleId RoleName ServerId PayWith RoleVipLv RoleLv ServerName ItemCode RoleCreateTime CPExtra");
        NULLABLE.put("/api/login/firebase", "FirebaseUserId LoginType");
        NULLABLE.put("/api/login/third", "ThirdUserId Type");
        NULLABLE.put("/api/user/bindThirdUser", "FirebaseUserId Type ThirdUserId");
        NULLABLE.put("/api/award/index", "Action RoleId RoleName ServerId ServerName GoogleSignature GooglePurchase");
        NULLABLE.put("/api/event/collect", "Action SessionId UserKey ServerId ServerName RoleName RoleId RoleLv VipLv UserId");
        NULLABLE.put("/api/lp1-ra2-y3/callback/google", "OrderSn GoogleSignature GooglePurchase");
        NULLABLE.put("/api/lp1-ra2-y3/callback/onestore", "OrderSn ProductId PurchaseToken");
        NULLABLE.put("/api/lp1-ra2-y3/callback/samsung", "OrderSn PurchaseId");
    }

    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();

    public GameServer() {
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return active.get() > 0;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", ex -> {
            active.incrementAndGet();
            try {
                handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(t));
            } finally {
                active.decrementAndGet();
            }
        });
        server.start();
        try {
            timeSource = new ServerSocket(18766, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Thread t = new Thread(this::tell);
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        try {
            if (timeSource != null) timeSource.close();
        } catch (IOException ignored) {
        }
    }

    /** The server's clock. */
    public long now() {
        return System.currentTimeMillis() + ahead;
    }

    // The time source answers each request with its clock in the Date header, which the JDK's
    // HttpServer would fill from this machine's clock: so it is a plain socket.
    private void tell() {
        while (!timeSource.isClosed()) {
            try {
                answer(timeSource.accept());
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void answer(Socket socket) {
        active.incrementAndGet();
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            while (line != null && !line.isEmpty()) line = in.readLine();
            String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(now()).atOffset(ZoneOffset.UTC));
            s.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Type: text/plain\r\n"
                    + "Content-Length: 2\r\nConnection: close\r\n\r\nok").getBytes(StandardCharsets.ISO_8859_1));
            Req r = new Req();
            r.method = "GET";
            r.path = "/time";
            r.code = 200;
            r.fields = new JSONObject();
            requests.add(r);
            System.out.println("server: GET /time -> 200 (" + date + ")");
        } catch (IOException e) {
            // the app hung up
        } finally {
            active.decrementAndGet();
        }
    }

    /** The app's Utils.getSign: md5 of sorted key=urlencoded(value) joined by "&", plus "&" + SignKey. */
    public static String sign(Map<String, ?> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<>(fields).entrySet()) {
            sb.append(e.getKey()).append('=').append(URLEncoder.encode("" + e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        sb.append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("md5").digest(sb.toString().getBytes())) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // The raw request target: URI.getPath() would read "//api/x" as authority "api".
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Req r = new Req();
        r.method = method;
        r.path = path;
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        r.fields = new JSONObject();
        r.signOk = true;
        if (q >= 0) {
            for (String kv : target.substring(q + 1).split("&")) {
                String[] p = kv.split("=", 2);
                r.fields.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        String type = "application/json; charset=utf-8";
        String out;
        int status = 200;
        if (path.equals("/config")) {
            out = config.toJSONString();
        } else if (path.equals("/ordercheck")) {
            JSONObject f = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            r.fields.putAll(f);
            type = "text/plain";
            // Answers 1 as soon as packageName, productId and purchaseToken are present, without
            // checking the token with Google Play.
            out = notEmpty(f, "packageName") && notEmpty(f, "productId") && notEmpty(f, "purchaseToken") ? "1" : "0";
        } else if (path.startsWith("/page/")) {
            String name = path.substring(6);
            type = "text/html; charset=utf-8";
            out = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        } else if (path.startsWith("/api/")) {
            JSONObject env;
            if (method.equals("POST")) {
                JSONObject f = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
                String sign = (String) f.remove("Sign");
                // GoogleSignature/GooglePurchase are URL-encoded after signing: decode before checking.
                for (String k : new String[]{"GoogleSignature", "GooglePurchase"}) {
                    if (f.get(k) != null) f.put(k, URLDecoder.decode(f.getString(k), StandardCharsets.UTF_8));
                }
                r.fields.putAll(f);
                r.signOk = signOk(path, f, sign);
                env = r.signOk ? post(path, f, r.authorization == null ? "" : r.authorization)
                        : env(1001, "sign error", new JSONObject());
            } else {
                env = get(path, r.fields);
            }
            r.code = env.getIntValue("Code");
            out = env.toJSONString();
        } else {
            status = 404;
            out = env(404, "not found", new JSONObject()).toJSONString();
        }
        if (!path.startsWith("/api/")) r.code = status;
        requests.add(r);
        System.out.println("server: " + method + " " + path + " -> " + r.code);
        send(ex, status, type, out);
    }

    private boolean signOk(String path, JSONObject f, String sign) {
        if (sign == null) return false;
        if (sign.equals(sign(f))) return true;
        if (!NULLABLE.containsKey(path)) return false;
        Map<String, Object> g = new HashMap<>(f);
        for (String k : NULLABLE.get(path).split(" ")) g.putIfAbsent(k, "null");
        return sign.equals(sign(g));
    }

    private JSONObject get(String path, JSONObject f) {
        switch (path) {
            case "/api/sdkConfig/getOpenServiceCfg":
                // a game with no open-service settings gets an error and no data
                return openService.isEmpty() ? env(404, "no open service", null) : env(0, "", openService);
            case "/api/sdkConfig/getPayList":
                return env(0, "", obj("ThirdPySw", 1, "ThirdPyNotifyUrl", page("thirdpay"), "ThirdPyCfg", payChannels()));
            case "/api/sdkConfig/getItemList": {
                JSONArray items = new JSONArray();
                for (Map.Entry<String, Double> e : prices.entrySet()) {
                    items.add(obj("ItemCode", e.getKey(), "ItemName", e.getKey(), "Amount", e.getValue(), "Currency", "USD"));
                }
                return env(0, "", obj("GameId", f.getIntValue("GameId"), "List", items));
            }
            default:
                return env(404, "not found", new JSONObject());
        }
    }

    private synchronized JSONObject post(String path, JSONObject f, String token) {
        User u = tokens.get(token);
        switch (path) {
            case "/api/sdkConfig/init":
                return env(0, "", obj("countryIso", countryIso, "isSandbox", 0));
            case "/api/login/firebase": {
                User user = account("fb:" + f.getString("FirebaseUserId"), f.getString("FirebaseUserId"));
                user.regType = user.logins == 0 ? f.getString("LoginType") : user.regType;
                return login(user);
            }
            case "/api/login/third": {
                String id = f.getString("Type") + ":" + f.getString("ThirdUserId");
                User user = account("third:" + id, id);
                user.regType = user.logins == 0 ? f.getString("Type") : user.regType;
                return login(user);
            }
            case "/api/login/token":
                return u == null ? env(403, "token invalid", new JSONObject()) : login(u);
            case "/api/user/status": {
                JSONObject bad = check(u);
                if (bad != null) return bad;
                return env(0, "", userData(u).fluentPut("GameId", f.getIntValue("GameId")).fluentPut("AppId", f.getIntValue("AppId"))
                        .fluentPut("RegTime", (int) u.regTime));
            }
            // No mail is sent: the code is only stored and printed, and emailCodes lets a test
            // read it.
            case "/api/user/sendEmailCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(f.getString("Email") + "/" + f.getString("Type"), code);
                emailCodes.put(f.getString("Email"), code);
                System.out.println("server: email code for " + f.getString("Email") + ": " + code);
                return env(0, "", new JSONObject());
            }
            case "/api/user/checkEmailCode": {
                String code = codes.get(f.getString("Email") + "/" + f.getString("Type"));
                if (code == null || !code.equals(f.getString("Code"))) return env(2001, "verification code error", new JSONObject());
                // The app tells the server nothing else when it binds an email: a passed bind_email check binds it.
                if ("bind_email".equals(f.getString("Type")) && u != null) u.email = f.getString("Email");
                return env(0, "", new JSONObject());
            }
            case "/api/user/cancel":
                if (u == null) return env(403, "token invalid", new JSONObject());
                u.deleted = true;
                return env(0, "", obj("UserId", u.userId));
            case "/api/user/logout":
                if (u == null) return env(403, "token invalid", new JSONObject());
                tokens.remove(token);
                return env(0, "", new JSONObject());
            case "/api/user/bindThirdUser": {
                User owner = account("fb:" + f.getString("FirebaseUserId"), f.getString("FirebaseUserId"));
                accounts.put("third:" + f.getString("Type") + ":" + f.getString("ThirdUserId"), owner);
                return env(0, "", obj("UserId", owner.userId));
            }
            case "/api/lp1-ra2-y3/submit": {
                String item = f.getString("ItemCode");
                String sn = "SB" + System.currentTimeMillis() + (++orderSeq);
                JSONObject order = obj("OrderSn", sn, "PayUrl", HOST + "page/pay?OrderSn=" + sn, "AuthCode", "",
                        "Payload", sn + "_" + (u == null ? 0 : u.userId), "Amount", prices.getOrDefault(item, 0.99),
                        "Currency", "USD", "ItemCode", item, "ItemName", item);
                orders.put(sn, order);
                return env(0, "", order);
            }
            case "/api/lp1-ra2-y3/callback/google":
            case "/api/lp1-ra2-y3/callback/onestore":
            case "/api/lp1-ra2-y3/callback/samsung": {
                // Marks the order paid on its OrderSn alone, so the receipt fields sent with it
                // are never verified with the store.
                JSONObject order = f.getString("OrderSn") == null ? null : orders.get(f.getString("OrderSn"));
                if (order == null) return env(6600, "order not found", new JSONObject());
                order.put("Paid", true);
                return env(0, "", obj("OrderSn", order.get("OrderSn"), "Amount", order.get("Amount"),
                        "Currency", order.get("Currency"), "ItemCode", order.get("ItemCode")));
            }
            case "/api/award/index": {
                JSONObject key = obj("UserId", u == null ? 0 : u.userId, "RoleId", f.getString("RoleId"),
                        "ServerId", f.getString("ServerId"), "Type", f.getIntValue("Type"));
                if ("give".equals(f.getString("Action"))) {
                    rewards.add(key);
                    return env(0, "", obj("Type", key.get("Type")));
                }
                // query: succeeds when a reward of that type (any type for 0) was given to the role
                for (JSONObject g : rewards) {
                    if (g.get("UserId").equals(key.get("UserId")) && String.valueOf(g.get("RoleId")).equals(String.valueOf(key.get("RoleId")))
                            && (key.getIntValue("Type") == 0 || g.getIntValue("Type") == key.getIntValue("Type"))) {
                        return env(0, "", obj("Type", g.get("Type")));
                    }
                }
                return env(4001, "no reward", new JSONObject());
            }
            case "/api/event/collect":
            case "/api/preReg/gp/callback":
                return env(0, "", new JSONObject());
            default:
                return env(404, "not found", new JSONObject());
        }
    }

    private User account(String key, String firebaseUserId) {
        User u = accounts.get(key);
        if (u == null) {
            u = new User();
            u.userId = 10001 + users.size();
            u.firebaseUserId = firebaseUserId;
            users.put(u.userId, u);
            accounts.put(key, u);
        }
        return u;
    }

    private JSONObject check(User u) {
        if (u == null) return env(403, "token invalid", new JSONObject());
        if (u.deleted) return env(3010, "account deleted", obj("UserId", u.userId));
        if (u.banned) return env(3011, "account banned", obj("UserId", u.userId));
        return null;
    }

    private JSONObject login(User u) {
        JSONObject bad = check(u);
        if (bad != null) return bad;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return env(0, "", userData(u).fluentPut("IsNewUser", u.logins++ == 0 ? 1 : 0).fluentPut("UserAuthToken", token)
                .fluentPut("OauthAccount", new JSONArray()));
    }

    private JSONObject userData(User u) {
        return obj("UserId", u.userId, "UserName", "user" + u.userId, "NickName", "Player" + u.userId,
                "Email", u.email == null ? "" : u.email, "Status", 1, "RegType", 1, "RegTypeName", u.regType, "Avatar", "",
                "UserSign", sign(obj("UserId", u.userId)), "FirebaseUserId", u.firebaseUserId);
    }

    private static JSONObject env(int code, String message, JSONObject data) {
        return obj("Code", code, "Message", message, "Data", data);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String page(String name) {
        return HOST + "page/" + name;
    }

    private static JSONArray payChannels() {
        JSONArray a = new JSONArray();
        for (String c : new String[]{"gp", "mc", "ig", "mol"}) a.add(obj("Code", c));
        return a;
    }

    private static boolean notEmpty(JSONObject f, String k) {
        return f.getString(k) != null && !f.getString(k).isEmpty();
    }

    private static void send(HttpExchange ex, int status, String type, String out) throws IOException {
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
