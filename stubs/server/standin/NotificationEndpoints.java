// Stand-in server's api/common/notification endpoint (訊息中心): the logged-in account's messages,
// newest first, a page at a time after the nid asked for, from stubs/server/data/notifications.json
// and the notes other endpoints add (push); the menu's unread count is counted from the same store.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class NotificationEndpoints {
    /** Messages in one page of the list. */
    static final int PAGE = 8;
    private static final Map<StandInServer, List<Note>> stores = new ConcurrentHashMap<>();

    /** A notification kept for one account. */
    static final class Note {
        String account;
        int nid;
        String type;
        String typeText;
        String message;
        String jsondata = "";
        long timestamp;
        boolean isRead;
    }

    static void register(StandInServer server) {
        server.register(CommonEndpoints.COMMON + "notification", call -> {
            String account = call.session().account.account;
            int after = Integer.parseInt(call.field("nid").isEmpty() ? "0" : call.field("nid"));
            List<Note> page = new ArrayList<>();
            synchronized (notes(server)) {
                notes(server).stream().filter(n -> n.account.equals(account) && (after == 0 || n.nid < after))
                        .sorted(Comparator.comparingInt((Note n) -> n.nid).reversed()).limit(PAGE).forEach(page::add);
            }
            return Map.of("data", page);
        });
    }

    /** The server's notes, seeded on first use. */
    static List<Note> notes(StandInServer server) {
        return stores.computeIfAbsent(server, s -> {
            List<Note> seeded = s.seed("notifications.json", new TypeToken<List<Note>>() { });
            for (Note n : seeded) n.jsondata = n.jsondata.replace("{base}", s.baseUrl); // links to pages this server serves
            return new ArrayList<>(seeded);
        });
    }

    /** The account's unread messages. */
    static int unread(StandInServer server, String account) {
        synchronized (notes(server)) {
            return (int) notes(server).stream().filter(n -> n.account.equals(account) && !n.isRead).count();
        }
    }

    /** Stores a new unread message for account as the newest one, as a push to it leaves it. */
    static void add(StandInServer server, String account, String type, String typeText, String message, String jsondata) {
        List<Note> notes = notes(server);
        synchronized (notes) {
            Note n = new Note();
            n.account = account;
            n.nid = notes.stream().mapToInt(x -> x.nid).max().orElse(0) + 1;
            n.type = type;
            n.typeText = typeText;
            n.message = message;
            n.jsondata = jsondata;
            n.timestamp = server.now();
            notes.add(n);
        }
    }
}
