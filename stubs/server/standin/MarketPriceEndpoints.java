// Stand-in server's raw-material market price endpoints (原料行情, api/FPC_CONTACTS/MarketPrice):
// weekly price series per kind, product and area, seeded in stubs/server/data/marketprices.json
// oldest first, the newest dated the server's today and each earlier one a week before. The
// latest prices give each series' last close and its change against the close before; the trend
// gives a series' points dated within the posted time span.
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketPriceEndpoints {
    static final String PRICE = "/mobilefpc/api/FPC_CONTACTS/MarketPrice/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    static final class Series {
        String typeKind;
        String typeKindCHT;
        String typeProd;
        String typeProdCHT;
        String typeArea;
        String typeAreaCHT;
        String typeCycle;
        String typeCycleCHT;
        String dataSource;
        String extraInformation;
        /** Weekly {low, high, close}, oldest first. */
        List<double[]> points;

        LocalDate date(int i) {
            return LocalDate.now().minusWeeks(points.size() - 1 - i);
        }
    }

    static void register(StandInServer server) {
        List<Series> seed = server.seed("marketprices.json", new TypeToken<List<Series>>() { });
        server.register(PRICE + "getLatestPrice3", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Series s : seed) {
                int last = s.points.size() - 1;
                double[] p = s.points.get(last);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("typeKind", s.typeKind);
                row.put("typeProd", s.typeProd);
                row.put("typeArea", s.typeArea);
                row.put("typeCycle", s.typeCycle);
                row.put("dataSource", s.dataSource);
                row.put("dataTimestamp", s.date(last) + " 00:00:00");
                row.put("dataLow", number(p[0]));
                row.put("dataHigh", number(p[1]));
                row.put("dataClose", p[2]);
                row.put("typeKindCHT", s.typeKindCHT);
                row.put("typeProdCHT", s.typeProdCHT);
                row.put("typeAreaCHT", s.typeAreaCHT);
                row.put("typeCycleCHT", s.typeCycleCHT);
                row.put("diffPrice", last == 0 ? 0 : p[2] - s.points.get(last - 1)[2]);
                row.put("extraInformation", s.extraInformation);
                data.add(row);
            }
            return Map.of("data", data);
        });
        server.register(PRICE + "getPriceTrend4", call -> {
            call.session();
            LocalDate start = call.field("startTime").isEmpty() ? LocalDate.MIN : LocalDate.parse(call.field("startTime"), DAY);
            LocalDate end = call.field("endTime").isEmpty() ? LocalDate.MAX : LocalDate.parse(call.field("endTime"), DAY);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Series s : seed) {
                // kind, product and area name the series; cycle and source narrow it when sent
                if (!s.typeKind.equals(call.field("typeKind")) || !s.typeProd.equals(call.field("typeProd"))
                        || !s.typeArea.equals(call.field("typeArea"))
                        || !call.field("typeCycle").isEmpty() && !s.typeCycle.equals(call.field("typeCycle"))
                        || !call.field("dataSource").isEmpty() && !s.dataSource.equals(call.field("dataSource"))) {
                    continue;
                }
                for (int i = 0; i < s.points.size(); i++) {
                    if (s.date(i).isBefore(start) || s.date(i).isAfter(end)) continue;
                    double[] p = s.points.get(i);
                    data.add(Map.of("typeCycle", s.typeCycle, "dataTimestamp", s.date(i) + " 00:00:00",
                            "dataLow", p[0], "dataHigh", p[1], "dataClose", p[2]));
                }
            }
            return Map.of("data", data);
        });
    }

    /** A price as the list sends its low and high: text, without a needless ".0". */
    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
