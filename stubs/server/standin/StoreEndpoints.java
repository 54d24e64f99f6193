// Stand-in server's contract store endpoints (特約商店, api/Contract_store/ContractStore): the stores of
// one group (storeType) and one store's record by its id, from stubs/server/data/stores.json; the
// stores' attachment files are served from stubs/server/data/files/storeAttachment.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StoreEndpoints {
    static final String STORE = "/mobilefpc/api/Contract_store/ContractStore/";

    static void register(StandInServer server) {
        List<Map<String, Object>> stores = server.seed("stores.json", new TypeToken<List<Map<String, Object>>>() { });
        server.register(STORE + "getStoreListByType2", call -> {
            call.session();
            List<Map<String, Object>> list = stores.stream()
                    .filter(s -> s.get("storetype").equals(call.field("storeType"))).collect(Collectors.toList());
            return Map.of("data", Map.of("storeList", list));
        });
        server.register(STORE + "getStoreByID2", call -> {
            call.session();
            for (Map<String, Object> s : stores) {
                if (s.get("uniqueid").equals(call.field("objGUID"))) return Map.of("data", Map.of("store", List.of(s)));
            }
            throw new StandInServer.Reply("NO_DATA");
        });
    }
}
