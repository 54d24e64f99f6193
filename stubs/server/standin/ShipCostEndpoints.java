// Stand-in server's shipping fee endpoints (運費查詢, api/nodeapi on the server and appcloud hosts):
// the search options (carriers, products, export ports with the destinations each serves,
// containers) and the fee history of one route, filtered by the five posted fields, with the
// average fee per closing date, all computed from stubs/server/data/shipcost.json.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ShipCostEndpoints {
    static final String[] FIELDS = {"SHIPCO", "PDID", "EXPPORT", "DSTPORT", "CYKD"};

    static final class Option {
        String id;
        String name;
    }

    static final class Fee {
        String SHIPCO;
        String PDID;
        String EXPPORT;
        String DSTPORT;
        String CYKD;
        int SHPF1;
        String CLODAT;

        String field(String name) {
            switch (name) {
                case "SHIPCO": return SHIPCO;
                case "PDID": return PDID;
                case "EXPPORT": return EXPPORT;
                case "DSTPORT": return DSTPORT;
                default: return CYKD;
            }
        }
    }

    static final class Seed {
        List<Option> listSHIPCO;
        List<Option> listPDID;
        List<Option> listEXPPORT;
        List<Option> listDSTPORT;
        List<Option> listCYKD;
        /** Export port id to the ids of the destinations it serves. */
        Map<String, List<String>> routes;
        List<Fee> fees;
    }

    static void register(StandInServer server) {
        Seed seed = server.seed("shipcost.json", Seed.class);
        server.register("/mobilefpc/api/nodeapi/getShipCostSearchOptions", call -> {
            call.session();
            // one entry per export port, in the order of listEXPPORT
            List<Map<String, Object>> exp2dst = new ArrayList<>();
            for (Option exp : seed.listEXPPORT) {
                List<Option> dst = new ArrayList<>();
                for (String id : seed.routes.getOrDefault(exp.id, List.of())) {
                    seed.listDSTPORT.stream().filter(o -> o.id.equals(id)).forEach(dst::add);
                }
                exp2dst.add(Map.of("expport", exp.id, "dstportlist", dst));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("listPDID", seed.listPDID);
            data.put("listEXPPORT", seed.listEXPPORT);
            data.put("listCYKD", seed.listCYKD);
            data.put("listSHIPCO", seed.listSHIPCO);
            data.put("listDSTPORT", seed.listDSTPORT);
            data.put("listEXP2DSTPORT", exp2dst);
            return Map.of("data", data);
        });
        server.register("/mobileapp/api/nodeapi/getShipCostData", call -> {
            call.session();
            List<Fee> rows = new ArrayList<>();
            for (Fee f : seed.fees) {
                boolean match = true;
                for (String name : FIELDS) {
                    // an empty carrier means every carrier; the other four are required
                    if (!(name.equals("SHIPCO") && call.field(name).isEmpty()) && !call.field(name).equals(f.field(name))) {
                        match = false;
                    }
                }
                if (match) rows.add(f);
            }
            rows.sort(Comparator.comparing((Fee f) -> f.CLODAT));
            Map<String, int[]> byDate = new TreeMap<>();
            for (Fee f : rows) {
                int[] sum = byDate.computeIfAbsent(f.CLODAT, d -> new int[2]);
                sum[0] += f.SHPF1;
                sum[1]++;
            }
            List<Map<String, Object>> graph = new ArrayList<>();
            byDate.forEach((date, sum) -> graph.add(Map.of("CLODAT", date, "AVG", (float) sum[0] / sum[1])));
            return Map.of("data", Map.of("listData", rows, "graphData", graph));
        });
    }
}
