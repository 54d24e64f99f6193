// Stand-in server's VisitHistory endpoints (重要客戶拜訪履歷): the list of visits newest first, paged
// and searched by text or date range, and one visit's whole record with its customer, attachments
// and posts, computed from stubs/server/data/visithistory.json and customers.json. The posts are
// the social wall's (SocialWall), seeded from visithistoryposts.json.
package standin;

import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class VisitHistoryEndpoints {
    static final String VISIT = "/mobilefpc/api/CRM_MVCWebAPI/VisitHistory/";

    static final class Annotation {
        String id;
        String author;
        String authorName;
        String subject;
        String noteText;
        String fileName;
        String modified;
    }

    /** One visit to a customer (cuno), filed by author; start and end as "yyyy-MM-dd HH:mm". */
    static final class Visit {
        String id;
        String subject;
        String cuno;
        String author;
        String authorName;
        String unit;
        String start;
        String end;
        String modified;
        String info;
        String response;
        List<Annotation> annotations = new ArrayList<>();
    }

    static void register(StandInServer server) {
        List<Visit> visits = server.seed("visithistory.json", new TypeToken<List<Visit>>() { });
        List<Map<String, Object>> customers = server.seed("customers.json", new TypeToken<List<Map<String, Object>>>() { });
        SocialWall.seed(server, "visithistoryposts.json");
        visits.sort(Comparator.comparing((Visit v) -> v.modified).reversed());
        server.register(VISIT + "getVisitHistoryList", call -> {
            call.session();
            Stream<Visit> rows = visits.stream();
            if (call.field("timeFunction").equals("before")) {
                rows = rows.filter(v -> v.modified.compareTo(call.field("time")) < 0);
            }
            return Map.of("data", call.page(rows.collect(Collectors.toList())).stream().map(v -> row(server, v, customers)).collect(Collectors.toList()));
        });
        server.register(VISIT + "searchVisitHistoryList", call -> {
            call.session();
            String pattern = call.field("pattern");
            Stream<Visit> rows = visits.stream();
            if (!pattern.isEmpty()) {
                rows = rows.filter(v -> Stream.of(v.subject, customer(customers, v.cuno).get("name"), v.info, v.response)
                        .anyMatch(text -> String.valueOf(text).contains(pattern)));
            } else {
                // a date search: visits that start within startTime..endTime (yyyy-MM-dd), both days included
                rows = rows.filter(v -> v.start.substring(0, 10).compareTo(call.field("startTime")) >= 0
                        && v.start.substring(0, 10).compareTo(call.field("endTime")) <= 0);
            }
            return Map.of("data", rows.map(v -> row(server, v, customers)).collect(Collectors.toList()));
        });
        server.register(VISIT + "getVisitHistoryContent", call -> {
            String account = call.session().account.account;
            for (Visit v : visits) {
                if (!v.id.equals(call.field("objGUID"))) continue;
                Map<String, Object> customer = customer(customers, v.cuno);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("gcrm_importcovisitresumeid", v.id);
                record.put("gcrm_name", v.subject);
                record.put("gcrm_visitstarttime", v.start);
                record.put("gcrm_visitendtime", v.end);
                record.put("gcrm_infomation", v.info);
                record.put("gcrm_response", v.response);
                record.put("createdon", v.start);
                record.put("modifiedon", v.modified);
                record.put("ownerid", Map.of("Id", v.author, "LogicalName", "systemuser", "Name", v.authorName));
                record.put("isOwner", v.author.equals(account));
                record.put("gcrm_co", Map.of("Id", customer.get("accountid"), "LogicalName", "account", "Name", customer.get("name")));
                record.put("LogicalName", "gcrm_importcovisitresume");
                List<Map<String, Object>> annotations = new ArrayList<>();
                for (Annotation a : v.annotations) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a.id);
                    row.put("owner", a.authorName);
                    row.put("ownerid", a.author);
                    row.put("subject", a.subject);
                    row.put("noteText", a.noteText);
                    row.put("fileName", a.fileName);
                    row.put("modieftime", a.modified);
                    row.put("isOwner", a.author.equals(account));
                    row.put("isCreater", a.author.equals(v.author));
                    annotations.add(row);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("visithistoryrecord", record);
                data.put("accountrecord", customer);
                data.put("annotation", annotations);
                data.put("post", SocialWall.posts(v.id, account));
                return Map.of("data", data);
            }
            throw new StandInServer.Reply("NO_DATA");
        });
    }

    static Map<String, Object> customer(List<Map<String, Object>> customers, String cuno) {
        return customers.stream().filter(c -> cuno.equals(c.get("accountnumber"))).findFirst().orElseThrow();
    }

    /** A list row: personalimage names the author's photo when the server has one. */
    private static Map<String, Object> row(StandInServer server, Visit v, List<Map<String, Object>> customers) {
        Map<String, Object> customer = customer(customers, v.cuno);
        boolean photo = Files.isRegularFile(StandInServer.DATA.resolve("files/mobilefpc/api/mobileFPCFile/photo/" + v.author + ".jpg"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", v.id);
        row.put("title", v.subject);
        row.put("owner", v.authorName);
        row.put("motifyTime", v.modified);
        row.put("businessunit", v.unit);
        row.put("personalimage", photo ? v.author : "");
        row.put("visitStartTime", v.start);
        row.put("visitEndTime", v.end);
        row.put("coname", customer.get("name"));
        row.put("coid", customer.get("accountid"));
        row.put("notesID", v.annotations.isEmpty() ? "" : v.annotations.get(0).id);
        row.put("CreatedByName", v.authorName);
        return row;
    }
}
