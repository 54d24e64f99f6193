// Stand-in server's manufacturing report file endpoints (生產/效獎/產銷/品質報表, api/<kind>/getReportFiles):
// each kind's report files seeded in stubs/server/data/reportfiles.json, newest first, with the
// year, season, month and day their type (D daily, M monthly, S seasonal, Y yearly) names and the
// size of the file served under api/<kind>/public/<uuid> from stubs/server/data/files.
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportFileEndpoints {
    static final class ReportFile {
        int fid;
        String type;
        String date;
        String filename;
        String uuid;
    }

    static void register(StandInServer server) {
        Map<String, List<ReportFile>> seed = server.seed("reportfiles.json", new TypeToken<Map<String, List<ReportFile>>>() { });
        seed.forEach((kind, files) -> server.register("/mobilefpc/api/" + kind + "/getReportFiles", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            files.stream().sorted(Comparator.comparing((ReportFile f) -> f.date).reversed()).forEach(f -> {
                LocalDate date = LocalDate.parse(f.date);
                String parts = "YSMD".substring(0, "YSMD".indexOf(f.type) + 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fid", f.fid);
                row.put("type", f.type);
                row.put("year", date.getYear());
                row.put("season", parts.contains("S") ? (date.getMonthValue() + 2) / 3 : 0);
                row.put("month", parts.contains("M") ? date.getMonthValue() : 0);
                row.put("day", parts.contains("D") ? date.getDayOfMonth() : 0);
                row.put("filename", f.filename);
                row.put("uuid", f.uuid);
                try {
                    row.put("size", Files.size(StandInServer.DATA.resolve("files/mobilefpc/api/" + kind + "/public/" + f.uuid)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                row.put("timestamp", date.atStartOfDay(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli());
                row.put("uploaddate", f.date);
                data.add(row);
            });
            return Map.of("data", data);
        }));
    }
}
