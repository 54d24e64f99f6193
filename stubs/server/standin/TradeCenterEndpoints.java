// Stand-in server's overseas trade centre endpoint (駐外單位, api/Contract_store/abroadtradecenter):
// every centre of stubs/server/data/tradecenters.json, each with the address of its web page, which
// this server serves from stubs/server/data/files/web/tradecenter.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TradeCenterEndpoints {
    static final String CENTRE = "/mobilefpc/api/Contract_store/abroadtradecenter/";

    static void register(StandInServer server) {
        List<Map<String, Object>> centres = server.seed("tradecenters.json", new TypeToken<List<Map<String, Object>>>() { });
        server.register(CENTRE + "gettradecenterlist", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : centres) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("uniturl", server.baseUrl + "/web/tradecenter/" + row.remove("page") + ".html");
                data.add(row);
            }
            return Map.of("data", data);
        });
    }
}
