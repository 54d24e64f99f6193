// Stand-in server's country-situation endpoint (api/CRM_MVCWebAPI/CountrySituation, 國家情勢): one
// row per country with its comment, the keyword that finds its business reports and its attachment
// file (served under FilePhotoUrl + its id). Seed: countries.json in stubs/server/data.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CountrySituationEndpoints {
    static final class Country {
        String id;
        String country;
        String comment;
        String keyword;
        String account;
        String time;
        String fileId;
        String fileName;
    }

    static void register(StandInServer server) {
        List<Country> countries = server.seed("countries.json", new TypeToken<List<Country>>() { });
        server.register("/mobilefpc/api/CRM_MVCWebAPI/CountrySituation/getCountryList", call -> {
            String account = call.session().account.account;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Country c : countries) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("country", c.country);
                row.put("comment", c.comment);
                row.put("keyword", c.keyword);
                row.put("CreatedBy", c.account);
                row.put("CreatedByName", BusinessReportEndpoints.name(c.account));
                row.put("CreatedOn", c.time);
                row.put("QueryUserId", account);
                row.put("isOwner", c.account.equals(account));
                row.put("annotation", c.fileId == null ? List.of() : List.of(Map.of("id", c.fileId, "fileName", c.fileName, "owner", BusinessReportEndpoints.name(c.account),
                        "ownerid", c.account, "modieftime", c.time, "isOwner", c.account.equals(account))));
                row.put("post", List.of());
                data.add(row);
            }
            return Map.of("data", data);
        });
    }
}
