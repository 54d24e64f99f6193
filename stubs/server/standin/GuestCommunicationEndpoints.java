// Stand-in server's GuestCommunication endpoints (來賓業務交流): the guests grouped by type and one
// guest's communications with their attachments, computed from stubs/server/data/guests.json,
// and their posts and comments from the social wall (seeded from guestwall.json).
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GuestCommunicationEndpoints {
    static final String GUEST = "/mobilefpc/api/CRM_MVCWebAPI/GuestCommunication/";

    static final class Guest {
        String id;
        String name;
        String type;
        List<Map<String, Object>> communications;
    }

    static void register(StandInServer server) {
        List<Guest> guests = server.seed("guests.json", new TypeToken<List<Guest>>() { });
        SocialWall.seed(server, "guestwall.json");
        server.register(GUEST + "getGuestList", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Guest g : guests) data.add(Map.of("id", g.id, "name", g.name, "type", g.type));
            return Map.of("data", data);
        });
        server.register(GUEST + "getCommunicationList", call -> {
            String account = call.session().account.account;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Guest g : guests) {
                if (!g.id.equals(call.field("pattern"))) continue;
                for (Map<String, Object> c : g.communications) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    StandInServer.Account creator = server.accounts.get(c.get("CreatedBy"));
                    row.put("QueryUserId", account);
                    row.put("owner", creator.name);
                    row.put("isOwner", creator.account.equals(account));
                    row.put("guestID", g.id);
                    row.put("guestName", g.name);
                    row.put("createdOn", c.get("datetime") + " 09:00");
                    row.put("account", Map.of("Id", c.get("companyID"), "LogicalName", "account", "Name", c.get("company")));
                    row.put("post", SocialWall.posts((String) c.get("id"), account));
                    data.add(row);
                }
            }
            return Map.of("data", data);
        });
    }
}
