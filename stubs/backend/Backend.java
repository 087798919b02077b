// Stand-in for the app's real server (not part of the app): a small HTTP server on 127.0.0.1 speaking the app's
// protocol. GET /Service.asmx/<Key> and /MoneyTransfer.asmx/<Key> with query Request (AES JSON) and Keydata
// (AES {"UserID","Token"}); reply 200 {"Status":"SUCCESS"|"FAILURE"|other,"Body":"<AES text>"}.
// State lives in memory, loaded from /backend/seed.json. A new endpoint is one handler method registered
// in the constructor's map under its router key.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Backend {

    /** What a handler gets: the decrypted Request text ("" when none) and the Keydata user (null for open keys). */
    public static final class Call {
        public final String request;
        public final User user;

        Call(String request, User user) {
            this.request = request;
            this.user = user;
        }

        /** The Request as a JSON object (empty when the Request is ""). */
        public JsonObject json() {
            return request.trim().isEmpty() ? new JsonObject() : GSON.fromJson(request, JsonObject.class);
        }

        /** A Request field as text, "" when absent or null. */
        public String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /** A handler's answer: the Status and the plain Body text (sent encrypted). */
    public static final class Reply {
        final String status;
        final String body;

        Reply(String status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply success(String body) {
            return new Reply("SUCCESS", body);
        }

        public static Reply failure(String body) {
            return new Reply("FAILURE", body);
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();
    /** Keys sent with Keydata "": no token check. */
    static final Set<String> OPEN_KEYS = new HashSet<>(Arrays.asList("Login", "LoginWithOTP", "ForgotPassword"));
    private static final String[] PREFIXES = {"/Service.asmx/", "/MoneyTransfer.asmx/"};

    final Map<String, Handler> handlers = new HashMap<>();
    Seed seed;
    /** Every money movement that the handlers record (recharges, bills, transfers), newest last. */
    final List<Txn> transactions = new ArrayList<>();
    /** Stock requests that users sent to their parents (DistributorHandlers' StockRequest), oldest first. */
    public final List<StockReq> stockRequests = new ArrayList<>();
    /** Last OTP issued, by key (a user name, or a money-transfer kind and its subject). */
    final Map<String, String> otps = new HashMap<>();
    final Random random = new SecureRandom();
    private HttpServer server;

    Backend() throws IOException {
        reset();
    }

    /** Back to the seed state: every user, balance and record as seed.json gives them, every handler anew. */
    public synchronized void reset() throws IOException {
        seed = load("seed.json", Seed.class);
        transactions.clear();
        stockRequests.clear();
        otps.clear();
        handlers.clear();
        handlers.put("Login", this::login);
        handlers.put("CheckAvailableBalance", this::checkAvailableBalance);
        // each area registers its own handlers here
        HomeHandlers.register(this);
        RechargeHandlers.register(this);
        AccountHandlers.register(this);
        PlanHandlers.register(this);
        MoneyHandlers.register(this);
        ReportHandlers.register(this);
        DistributorHandlers.register(this);
    }

    /** Reads a seed file of the stand-in backend from the class path (/backend/NAME). */
    static <T> T load(String name, Class<T> type) throws IOException {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        }
    }

    /** Starts a backend with fresh seed state on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The user with this user name (any case), or null. */
    public synchronized User user(String userName) {
        for (User u : seed.users) {
            if (u.userName.equalsIgnoreCase(userName)) return u;
        }
        return null;
    }

    public synchronized User userById(int userId) {
        for (User u : seed.users) {
            if (u.userId == userId) return u;
        }
        return null;
    }

    public synchronized List<User> users() {
        return seed.users;
    }

    public synchronized List<Seed.Operator> operators() {
        return seed.operators;
    }

    /** The last OTP issued under a key (what the user reads in the SMS): a login OTP under the user name, a
     *  money-transfer one under "REGISTRATION <mobile>", "REFUND <id>"...; null when none. */
    public synchronized String otp(String key) {
        return otps.get(key);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = null;
            String key = null;
            for (String prefix : PREFIXES) {
                if (path.startsWith(prefix)) {
                    key = path.substring(prefix.length());
                    handler = handlers.get(key);
                }
            }
            if (handler == null) {
                send(exchange, 404, "Not Found");
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            User user = null;
            if (!OPEN_KEYS.contains(key)) {
                user = tokenUser(query.get("Keydata"));
                if (user == null) {
                    send(exchange, 200, envelope("Invalid Token", ""));
                    return;
                }
            }
            String request = query.getOrDefault("Request", "");
            try {
                request = request.trim().isEmpty() ? "" : Aes.decrypt(request);
            } catch (Exception e) {
                send(exchange, 500, "Request cannot be decrypted");
                return;
            }
            Reply reply;
            try {
                reply = handler.handle(new Call(request, user));
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
                return;
            }
            send(exchange, 200, envelope(reply.status, Aes.encrypt(reply.body)));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** The Keydata's user when its token is that user's, else null. */
    private User tokenUser(String keydata) {
        try {
            JsonObject k = GSON.fromJson(Aes.decrypt(keydata), JsonObject.class);
            User u = userById(Integer.parseInt(k.get("UserID").getAsString().trim()));
            return u != null && u.token.equals(k.get("Token").getAsString()) ? u : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** URL-decodes the query; a ' ' (a '+' sent raw in a Base64 value) is turned back into '+'. */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            query.put(name, value.replace(' ', '+'));
        }
        return query;
    }

    private static String envelope(String status, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Body", body);
        return o.toString();
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** -1, 0 or 1 comparing dotted versions ("1.2" < "1.10"); the leading digits of each part count. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        String digits = s.replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The UserAccount JSON (com.lanbefen.model2.UserAccount) of a user. */
    public JsonObject account(User u) {
        User parent = userById(u.parentId);
        JsonObject o = new JsonObject();
        o.addProperty("UserID", u.userId);
        o.addProperty("UserName", u.userName);
        o.addProperty("Name", u.name);
        o.addProperty("UserType", u.userType);
        o.addProperty("ParentID", u.parentId);
        o.addProperty("ParentName", parent == null ? "" : parent.name);
        o.addProperty("CurrentBalance", u.rechargeBalance);
        o.addProperty("DMRBalance", u.dmrBalance);
        o.addProperty("EmailID", u.emailId);
        o.addProperty("MobileNo", u.mobileNo);
        o.addProperty("Token", u.token);
        return o;
    }

    static JsonArray arrayOf(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) a.add(e);
        return a;
    }

    // ---- handlers, one per router key ----

    /** Login {"UserName","Password","IpAddress","UserType","AndroidToken","AndroidVersion"}. */
    Reply login(Call call) {
        String version = call.str("AndroidVersion");
        if (!version.isEmpty() && compareVersions(version, seed.minAndroidVersion) < 0) {
            return Reply.failure("Please update android version");
        }
        User u = user(call.str("UserName"));
        if (u == null || !u.password.equals(call.str("Password"))) {
            return Reply.success("Invalid User");
        }
        if (u.otpLogin) {
            otps.put(u.userName, String.format("%06d", random.nextInt(1000000)));
            return Reply.success("OTP sent on your contact number");
        }
        return Reply.success(arrayOf(account(u)).toString());
    }

    /** CheckAvailableBalance (Request ""): the Keydata user's balances (com.lanbefen.model2.BalanceResponse). */
    Reply checkAvailableBalance(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("RechargeBalance", call.user.rechargeBalance);
        o.addProperty("DMRBalance", call.user.dmrBalance);
        o.addProperty("UtilityBalance", call.user.utilityBalance);
        o.addProperty("MinRecharge", seed.minRecharge);
        o.addProperty("MaxRecharge", seed.maxRecharge);
        return Reply.success(arrayOf(o).toString());
    }

    /** Starts the backend on port 8089 (or args[0]) and blocks. */
    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend listening at " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
