// Stand-in server's extension table (appPermission/getExtensionTable, its own full URL) read by the
// QR scanner: the code of each site and the phone number that "<code>-<extension>" is dialled
// through, seeded from stubs/server/data/extensions.json.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class ExtensionEndpoints {
    static void register(StandInServer server) {
        List<Map<String, Object>> table = server.seed("extensions.json", new TypeToken<List<Map<String, Object>>>() { });
        server.register("/appPermission/getExtensionTable", call -> {
            call.session();
            return Map.of("data", table);
        });
    }
}
