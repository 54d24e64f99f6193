// Stand-in server's api/common endpoints: login, tokens, the function menu, device information,
// one-time tokens and logout, computed from the accounts and menu seeded in stubs/server/data and
// the notification store (NotificationEndpoints).
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CommonEndpoints {
    static final String COMMON = "/mobilefpc/api/common/";
    /** Builds older than the minimum must update before the menu loads; older than the latest are told to. */
    static final String MINIMUM_VERSION = "6.0.0", LATEST_VERSION = "6.8.9";

    /** One seeded menu group; each function's iconURL is a path that this server serves. */
    static final class Group {
        int functionGroupID;
        String functionGroupCode;
        String functionGroupName;
        List<Map<String, Object>> functions;
    }

    static void register(StandInServer server) {
        List<Group> menu = server.seed("menu.json", new TypeToken<List<Group>>() { });
        server.register(COMMON + "login", call -> {
            StandInServer.Account account = server.accounts.get(call.field("account"));
            if (account == null || !account.password.equals(call.field("password"))) {
                throw new StandInServer.Reply("LOGIN_FAILED");
            }
            StandInServer.Session s = server.openSession(account, call.field("deviceID"));
            s.device.putAll(call.form);
            s.device.remove("password");
            Map<String, Object> reply = tokens(server.newPair(s));
            reply.put("aid", account.aid);
            reply.put("account", account.account);
            reply.put("name", account.name);
            return reply;
        });
        server.register(COMMON + "tokenExchange", call -> {
            for (StandInServer.Session s : server.sessions.values()) {
                if (s.refreshTokens.contains(call.field("refreshToken")) && call.field("deviceID").equals(s.deviceID)) {
                    return tokens(server.newPair(s));
                }
            }
            throw new StandInServer.Reply("TOKEN_INVALID");
        });
        server.register(COMMON + "mainMenu", call -> {
            String account = call.session().account.account;
            String version = call.field("appVersion");
            if (older(version, LATEST_VERSION)) {
                boolean force = older(version, MINIMUM_VERSION);
                throw new StandInServer.Reply(force ? "APP_FORCE_UPDATE" : "APP_UPDATE_TIP", Map.of(
                        "storeAppURL", server.baseUrl + "/app/download.html", "webDownloadAppURL", server.baseUrl + "/app/download.html",
                        "updateComment", (force ? "此版本已停止服務，請更新至 " : "新版本 ") + LATEST_VERSION));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            int order = 0;
            for (Group g : menu) {
                List<Map<String, Object>> functions = new ArrayList<>();
                for (Map<String, Object> f : g.functions) {
                    Map<String, Object> function = new LinkedHashMap<>(f);
                    function.put("iconURL", server.baseUrl + "/" + f.get("iconURL"));
                    if (!"".equals(f.get("webURL"))) function.put("webURL", server.baseUrl + "/" + f.get("webURL"));
                    function.put("sortOrder", functions.size());
                    functions.add(function);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("functionGroupID", g.functionGroupID);
                group.put("sortOrder", order++);
                group.put("functionGroupCode", g.functionGroupCode);
                group.put("functionGroupName", g.functionGroupName);
                group.put("functions", functions);
                groups.add(group);
            }
            int unread = NotificationEndpoints.unread(server, account);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("menu", groups);
            reply.put("notification", Map.of("unreadNotifications", unread));
            reply.put("storeAppURL", server.baseUrl + "/app/download.html");
            reply.put("webDownloadAppURL", server.baseUrl + "/app/download.html");
            reply.put("pushTokenNeedRefreshFlag", false);
            return reply;
        });
        server.register(COMMON + "updateDeviceInformation", call -> {
            StandInServer.Session s = call.session();
            s.device.putAll(call.form);
            s.device.remove("accessToken");
            return new LinkedHashMap<>();
        });
        server.register(COMMON + "getDisposableToken", call -> {
            call.session();
            String token = UUID.randomUUID().toString().replace("-", "");
            server.disposableTokens.put(token, call.field("accessToken"));
            return Map.of("data", Map.of("accessTokenSHA256", token));
        });
        server.register(COMMON + "logout", call -> {
            server.close(call.session());
            return new LinkedHashMap<>();
        });
    }

    /** Whether version a (e.g. "6.5.0") comes before version b. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static Map<String, Object> tokens(String[] pair) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("accessToken", pair[0]);
        reply.put("refreshToken", pair[1]);
        return reply;
    }
}
