// Stand-in for the app's back-end server (every host that API.java names): a JDK HttpServer on
// 127.0.0.1 and an ephemeral port, started in-process by the tests and the start example. It keeps
// accounts, tokens and each job's data in memory, seeded from the JSON files in stubs/server/data,
// and answers API.post's form POSTs with JSON computed from the request and that store.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    /** Where the seed files and served files lie, relative to the project's root. */
    static final Path DATA = Paths.get("stubs/server/data");
    /** How long an access token lasts; passTime moves the server's clock past it. */
    public static final long TOKEN_LIFETIME = 30 * 60 * 1000L;

    private static StandInServer running;

    public final String baseUrl;
    final Gson gson = new Gson();
    final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** One-time tokens (getDisposableToken) not yet spent, each bound to the access token it was issued for. */
    final Map<String, String> disposableTokens = new ConcurrentHashMap<>();
    /** Files uploaded to the server, served by GET under their path (e.g. FilePhotoUrl + id). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;
    private long clockOffset;

    /** One endpoint: returns the reply's fields (result SUCCESS is added), or throws Reply for another result. */
    public interface Endpoint {
        Map<String, Object> handle(Call call) throws Reply;
    }

    /** A reply whose result is not SUCCESS, e.g. TOKEN_INVALID, with the fields that go with it. */
    public static final class Reply extends Exception {
        final String result;
        final Map<String, Object> fields;

        public Reply(String result) {
            this(result, Map.of());
        }

        public Reply(String result, Map<String, Object> fields) {
            super(result);
            this.result = result;
            this.fields = fields;
        }
    }

    public static final class Account {
        public String account;
        public String password;
        public String name;
        public int aid;
    }

    /** One login of an account on a device; every token pair issued to it stays its own until logout. */
    public static final class Session {
        public Account account;
        String deviceID;
        final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
        final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
        public final Map<String, String> device = new HashMap<>();
    }

    /** One request: its path and form fields, and the session its access token names. */
    public final class Call {
        public final String path;
        public final Map<String, String> form;
        /** The file parts of a multipart/form-data request, by field name. */
        public final Map<String, Multipart.Part> files = new LinkedHashMap<>();
        Session session;

        Call(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        public String field(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }

        /**
         * The page of rows that pageSize and the page number name (all rows when they are absent);
         * the app sends the number as pageNumber or PageNumber.
         */
        public <T> List<T> page(List<T> rows) {
            int size = field("pageSize").isEmpty() ? rows.size() : Integer.parseInt(field("pageSize"));
            String number = field("PageNumber").isEmpty() ? field("pageNumber") : field("PageNumber");
            int from = number.isEmpty() ? 0 : (Integer.parseInt(number) - 1) * size;
            return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
        }

        /** The caller's session: TOKEN_INVALID for an unknown token, TOKEN_EXPIRED for a timed-out one. */
        public Session session() throws Reply {
            if (session == null) {
                Session found = sessions.get(field("accessToken"));
                if (found == null) throw new Reply("TOKEN_INVALID");
                if (now() > found.accessTokens.get(field("accessToken"))) throw new Reply("TOKEN_EXPIRED");
                session = found;
            }
            return session;
        }
    }

    /** Starts the server once per class loader and points the app at it (system property mobilefpc.server). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
            System.setProperty("mobilefpc.server", running.baseUrl);
        }
        return running;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        for (Account a : this.<Account[]>seed("accounts.json", Account[].class)) {
            accounts.put(a.account, a);
        }
        CommonEndpoints.register(this);
        TravelPlanEndpoints.register(this);
        PersonalEndpoints.register(this);
        SocialWall.register(this);
        StoreEndpoints.register(this);
        TradeCenterEndpoints.register(this);
        NotificationEndpoints.register(this);
        EmployeeEndpoints.register(this);
        ExtensionEndpoints.register(this);
        GuestCommunicationEndpoints.register(this);
        ProductSalesEndpoints.register(this);
        VisitHistoryEndpoints.register(this);
        CustomerEndpoints.register(this);
        BusinessTripEndpoints.register(this);
        HomeTrackingEndpoints.register(this);
        ShipCostEndpoints.register(this);
        MarketPriceEndpoints.register(this);
        OrderEndpoints.register(this);
        ReportFileEndpoints.register(this);
        BusinessReportEndpoints.register(this);
        SalesReportEndpoints.register(this);
        CountrySituationEndpoints.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Reads a seed file of stubs/server/data as the given type. */
    <T> T seed(String file, Type type) {
        try (Reader in = Files.newBufferedReader(DATA.resolve(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    <T> T seed(String file, TypeToken<T> type) {
        return seed(file, type.getType());
    }

    void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server's clock on, e.g. past TOKEN_LIFETIME so that access tokens expire. */
    public void passTime(long millis) {
        clockOffset += millis;
    }

    Session openSession(Account account, String deviceID) {
        Session s = new Session();
        s.account = account;
        s.deviceID = deviceID;
        return s;
    }

    /**
     * Issues the session a new token pair and returns it. Earlier refresh tokens stay good, so two
     * requests that find their access token expired at once can both exchange it.
     */
    String[] newPair(Session s) {
        String[] pair = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        s.accessTokens.put(pair[0], now() + TOKEN_LIFETIME);
        s.refreshTokens.add(pair[1]);
        sessions.put(pair[0], s);
        return pair;
    }

    /** Logout: none of the session's tokens works any more. */
    void close(Session s) {
        sessions.keySet().removeAll(s.accessTokens.keySet());
        s.accessTokens.clear();
        s.refreshTokens.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Path file = DATA.resolve("files").resolve(path.substring(1)).normalize();
                String query = exchange.getRequestURI().getQuery();
                // a page's one-time token comes as mobilefpcToken, or under the key its address ends in
                java.util.regex.Matcher token = java.util.regex.Pattern.compile("(?:^|&)(?:mobilefpcToken|token)=([^&]*)")
                        .matcher(query == null ? "" : query);
                String oneTime = token.find() ? token.group(1) : null;
                if (uploads.containsKey(path)) {
                    send(exchange, 200, null, uploads.get(path));
                } else if (!file.startsWith(DATA.resolve("files")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else if (oneTime != null && disposableTokens.remove(oneTime) == null) {
                    send(exchange, 403, "text/plain", new byte[0]); // a one-time token works once
                } else {
                    send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                }
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Call call = new Call(path, new LinkedHashMap<>());
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, call.form, call.files);
            } else {
                call.form.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Map<String, Object> fields = endpoint.handle(call);
                reply.put("result", "SUCCESS");
                reply.putAll(fields);
            } catch (Reply r) {
                reply.put("result", r.result);
                reply.putAll(r.fields);
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
