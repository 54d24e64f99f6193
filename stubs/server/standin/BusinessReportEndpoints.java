// Stand-in server's business-report endpoints (api/CRM_MVCWebAPI/businessreport, 市場拓展及商情資訊):
// the list paged, paged by time and searched by keywords or dates, one report with its attachments,
// posts (SocialWall) and readers, creation, deletion by the owner, and the multipart attachment
// upload whose file is then served under FilePhotoUrl + its id. Seeds: businessreports.json and
// businessreport-wall.json in stubs/server/data; attachment files under files/mobilefpc/api/mobileFPCFile/file.
package standin;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

final class BusinessReportEndpoints {
    static final String REPORT = "/mobilefpc/api/CRM_MVCWebAPI/businessreport/";
    static final String FILES = "/mobilefpc/api/mobileFPCFile/file/";
    static final List<String> CLASSES = List.of("市場分析", "文章分享", "技術服務", "其他");

    /** A colleague as the reader lists show one. */
    static final class Person {
        String HumanName;
        String OrgUnitName = "";
        String ExtDutName = "";
        String Image = "";
    }

    static final class Report {
        String id;
        String subject;
        String account;
        String reporter;
        String reportDate;
        String time;
        String keywords = "";
        String content = "";
        int reportClass = 1;
        List<String> readers = new CopyOnWriteArrayList<>();
        List<Annotation> annotations = new ArrayList<>();

        boolean matches(String words) {
            for (String word : words.trim().split("\\s+")) {
                if (!(subject + " " + content + " " + keywords).toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) return false;
            }
            return true;
        }
    }

    /** An attachment of a record (business or sales report), uploaded by account. */
    static final class Annotation {
        String id;
        String account;
        String subject = "";
        String noteText = "";
        String fileName;
        String time;
    }

    static final class Seed {
        Map<String, Person> people;
        List<Report> reports;
    }

    static Map<String, Person> people;
    /** Every account the server knows, whose name stands where people lists none. */
    static Map<String, StandInServer.Account> accounts;
    /** The owner account of every record that takes attachments, by record id. */
    static final Map<String, String> owners = new ConcurrentHashMap<>();
    /** Attachments by record id. */
    static final Map<String, List<Annotation>> annotations = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        Seed seed = server.seed("businessreports.json", new TypeToken<Seed>() { });
        people = new ConcurrentHashMap<>(seed.people);
        accounts = server.accounts;
        List<Report> reports = new CopyOnWriteArrayList<>(seed.reports);
        for (Report r : reports) {
            if (r.reporter == null) r.reporter = name(r.account);
            if (r.reportDate == null) r.reportDate = r.time.substring(0, 10);
            owners.put(r.id, r.account);
            annotations.put(r.id, new CopyOnWriteArrayList<>(r.annotations));
        }
        SocialWall.seed(server, "businessreport-wall.json");

        server.register(REPORT + "getList", call -> {
            call.session();
            return list(newest(reports).collect(Collectors.toList()), call);
        });
        server.register(REPORT + "getListByTime", call -> {
            call.session();
            String time = call.field("time");
            boolean before = !"after".equals(call.field("timeFunction"));
            return list(newest(reports).filter(r -> before ? r.time.compareTo(time) < 0 : r.time.compareTo(time) > 0)
                    .collect(Collectors.toList()), call);
        });
        server.register(REPORT + "searchListByKeywords", call -> {
            call.session();
            String words = call.field("keywords");
            return list(newest(reports).filter(r -> !words.isBlank() && r.matches(words)).collect(Collectors.toList()), call);
        });
        server.register(REPORT + "searchListByTime", call -> {
            call.session();
            String from = call.field("startTime"), to = call.field("endTime");
            return list(newest(reports).filter(r -> r.time.substring(0, 10).compareTo(from) >= 0
                    && r.time.substring(0, 10).compareTo(to) <= 0).collect(Collectors.toList()), call);
        });
        server.register(REPORT + "getRecord", call -> {
            String account = call.session().account.account;
            Report r = find(reports, call.field("objGUID"));
            if (!r.readers.contains(account)) r.readers.add(account);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("gcrm_businessreportid", r.id);
            record.put("LogicalName", "gcrm_businessreport");
            record.put("gcrm_name", r.subject);
            record.put("gcrm_subjecttype", Map.of("optionValue", r.reportClass, "optionSet", CLASSES));
            record.put("ownerid", Map.of("Id", r.account, "LogicalName", "systemuser", "Name", name(r.account)));
            record.put("gcrm_reporter", r.reporter);
            record.put("gcrm_reportdate", r.reportDate);
            record.put("createdon", r.time);
            record.put("modifiedon", r.time);
            record.put("gcrm_keywords", r.keywords);
            record.put("gcrm_contents", r.content);
            record.put("gcrm_contents_text", r.content);
            record.put("gcrm_reads", r.readers.size());
            record.put("isOwner", r.account.equals(account));
            SocialWall.putLikes(record, r.id, account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("record", record);
            data.put("annotation", annotations(r.id, account));
            data.put("post", SocialWall.posts(r.id, account));
            data.put("readUesr", readers(r));
            return Map.of("data", data);
        });
        server.register(REPORT + "getReadersList", call -> {
            call.session();
            return Map.of("data", readers(find(reports, call.field("objGUID"))));
        });
        server.register(REPORT + "createRecord", call -> {
            String account = call.session().account.account;
            Report r = new Report();
            r.id = UUID.randomUUID().toString();
            r.account = account;
            r.subject = call.field("subject");
            r.reporter = call.field("reporter");
            r.reportDate = call.field("reportDate");
            r.keywords = call.field("keywords");
            r.content = call.field("content");
            r.reportClass = call.field("reportClass").isEmpty() ? 1 : Integer.parseInt(call.field("reportClass"));
            r.time = now(server);
            reports.add(r);
            owners.put(r.id, account);
            annotations.put(r.id, new CopyOnWriteArrayList<>());
            Map<String, Object> data = new LinkedHashMap<>(row(r, account));
            data.remove("readCount");
            data.remove("isReader");
            return Map.of("data", data);
        });
        server.register(REPORT + "deleteRecord", call -> {
            Report r = find(reports, call.field("objGUID"));
            if (!r.account.equals(call.session().account.account)) throw new StandInServer.Reply("NO_PERMISSION");
            reports.remove(r);
            owners.remove(r.id);
            annotations.remove(r.id);
            return Map.of();
        });
        server.register(REPORT + "deleteAnnotation", call -> {
            String account = call.session().account.account;
            for (List<Annotation> list : annotations.values()) {
                for (Annotation a : list) {
                    if (!a.id.equals(call.field("objGUID"))) continue;
                    if (!a.account.equals(account)) throw new StandInServer.Reply("NO_PERMISSION");
                    list.remove(a);
                    server.uploads.remove(FILES + a.id);
                    return Map.of();
                }
            }
            throw new StandInServer.Reply("NO_DATA");
        });
        // The app posts attachments to two hosts' paths (…/app/… and …/mobile/…), both multipart.
        StandInServer.Endpoint upload = call -> {
            String account = call.session().account.account;
            Multipart.Part file = call.files.get("uploadfile");
            List<Annotation> list = annotations.get(call.field("objGUID"));
            if (list == null || file == null) throw new StandInServer.Reply("NO_DATA");
            Annotation a = new Annotation();
            a.id = UUID.randomUUID().toString();
            a.account = account;
            a.subject = call.field("subject");
            a.noteText = call.field("noteText");
            a.fileName = file.fileName;
            a.time = now(server);
            server.uploads.put(FILES + a.id, file.bytes);
            list.add(a);
            return Map.of("data", Map.of("ownerid", a.account, "subject", a.subject, "noteText", a.noteText,
                    "fileName", a.fileName, "modieftime", a.time, "id", a.id));
        };
        server.register("/app/api/CRM_MVCWebAPI/businessreport/uploadAnnotation", upload);
        server.register("/mobile/api/CRM_MVCWebAPI/businessreport/uploadAnnotation", upload);
    }

    /** A record's attachments as the record models read them, isOwner and isCreater as account sees them. */
    static List<Map<String, Object>> annotations(String recordId, String account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Annotation a : annotations.getOrDefault(recordId, List.of())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("owner", name(a.account));
            m.put("ownerid", a.account);
            m.put("subject", a.subject);
            m.put("noteText", a.noteText);
            m.put("fileName", a.fileName);
            m.put("modieftime", a.time);
            m.put("isOwner", a.account.equals(account));
            m.put("isCreater", a.account.equals(owners.get(recordId)));
            list.add(m);
        }
        return list;
    }

    static String name(String account) {
        Person p = people.get(account);
        StandInServer.Account a = accounts.get(account);
        return p != null ? p.HumanName : a != null ? a.name : account;
    }

    static String image(String account) {
        Person p = people.get(account);
        return p != null ? p.Image : "";
    }

    static String unit(String account) {
        Person p = people.get(account);
        return p != null ? p.OrgUnitName : "";
    }

    /** The server's time in Taiwan, as the app writes times: yyyy-MM-dd HH:mm:ss. */
    static String now(StandInServer server) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format.format(new Date(server.now()));
    }

    private static java.util.stream.Stream<Report> newest(List<Report> reports) {
        return reports.stream().sorted(Comparator.comparing((Report r) -> r.time).reversed());
    }

    private static Map<String, Object> list(List<Report> rows, StandInServer.Call call) throws StandInServer.Reply {
        String account = call.session().account.account;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Report r : call.page(rows)) data.add(row(r, account));
        return Map.of("data", data);
    }

    private static Map<String, Object> row(Report r, String account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.id);
        row.put("title", r.subject);
        row.put("owner", name(r.account));
        row.put("motifyTime", r.time);
        row.put("businessunit", unit(r.account));
        row.put("readCount", String.valueOf(r.readers.size()));
        row.put("personalimage", image(r.account));
        row.put("notesID", "");
        row.put("isReader", r.readers.contains(account));
        return row;
    }

    private static List<Map<String, Object>> readers(Report r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String account : r.readers) {
            Person p = people.getOrDefault(account, new Person());
            list.add(Map.of("HumanId", account, "HumanName", name(account), "OrgUnitName", p.OrgUnitName, "ExtDutName", p.ExtDutName));
        }
        return list;
    }

    private static Report find(List<Report> reports, String id) throws StandInServer.Reply {
        for (Report r : reports) {
            if (r.id.equals(id)) return r;
        }
        throw new StandInServer.Reply("NO_DATA");
    }
}
