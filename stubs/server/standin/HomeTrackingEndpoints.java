// Stand-in server's home-tracking endpoints (居家防疫定位 and 疫情定位回報, api/FPC_CONTACTS/homeTracking):
// each account's home position and position reports kept per day, the previous days and the nearby
// cases, report settings and the health form, from stubs/server/data/hometracking.json and the
// reports made, set and deleted in memory.
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class HomeTrackingEndpoints {
    static final String HOME = "/mobilefpc/api/FPC_CONTACTS/homeTracking/";
    /** How many days before the asked one the previous-days list and the cases cover. */
    static final int SUB_DAYS = 14;
    /** A report closer than this to a case's place gets a warning comment. */
    static final double NEAR_CASE_METRES = 500;
    /** The server's own time zone, fixed when it starts, so a phone that changes its zone moves no day. */
    private static final ZoneId ZONE = ZoneId.systemDefault();

    static final class Report {
        int day;
        String time;
        String uuid;
        String latitude;
        String longitude;
        String country = "";
        String city = "";
        String address = "";
        long timestamp;
        boolean auto;
        String messageTo1922 = "";

        LocalDate date() {
            return Instant.ofEpochMilli(timestamp).atZone(ZONE).toLocalDate();
        }
    }

    /** One account's tracking: home (null until set), report settings and reports. */
    static final class Person {
        String account;
        BusinessTripEndpoints.Place home;
        int maxCheckTimes;
        /** Whether the report screen is the map (newUIForReportGPS) or the plain one. */
        boolean newUI = true;
        List<String> timeTable = new ArrayList<>();
        List<String> weekTable = new ArrayList<>();
        boolean healthForm;
        List<Report> reports = new ArrayList<>();
    }

    static final class Seed {
        List<Person> people;
        List<Report> cases;
    }

    static void register(StandInServer server) {
        Seed seed = server.seed("hometracking.json", new TypeToken<Seed>() { });
        for (Person p : seed.people) p.reports.forEach(r -> place(r, true));
        seed.cases.forEach(r -> place(r, false));
        Map<String, Person> people = new LinkedHashMap<>();
        for (Person p : seed.people) people.put(p.account, p);

        server.register(HOME + "getGPSList", call -> {
            String account = call.session().account.account;
            boolean publicMode = "true".equals(call.field("isPublicReportMode"));
            Person p = person(people, account, publicMode);
            LocalDate date = LocalDate.parse(call.field("date"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("country", p.home == null ? "" : p.home.country);
            data.put("city", p.home == null ? "" : p.home.city);
            data.put("address", p.home == null ? "" : p.home.address);
            data.put("homeLatitude", p.home == null ? "" : p.home.latitude);
            data.put("homeLongitude", p.home == null ? "" : p.home.longitude);
            data.put("newUIForReportGPS", p.newUI);
            long todayReports = p.reports.stream().filter(r -> r.date().equals(LocalDate.now(ZONE))).count();
            data.put("isTodayAutoReportHTGPSCheckTimes", todayReports >= p.maxCheckTimes);
            data.put("todayAutoReportHTGPSMaxCheckTimes", p.maxCheckTimes);
            data.put("autoReportHTGPSTipMessage", todayReports >= p.maxCheckTimes ? "今日已回報 " + todayReports + " 次，已達自動回報次數上限" : "");
            data.put("loadingFinishTipMessage", "");
            data.put("subDaysButtonTitle", "前" + SUB_DAYS + "天紀錄");
            List<Report> day = new ArrayList<>(), subDays = new ArrayList<>();
            for (Report r : p.reports) {
                if (r.date().equals(date)) day.add(r);
                else if (r.date().isBefore(date) && !r.date().isBefore(date.minusDays(SUB_DAYS))) subDays.add(r);
            }
            List<Report> cases = new ArrayList<>();
            for (Report c : seed.cases) {
                boolean inWindow = !c.date().isAfter(date) && !c.date().isBefore(date.minusDays(SUB_DAYS));
                if (inWindow && (!"true".equals(call.field("onlyNearByCovid19List")) || nearest(c, p.reports) < NEAR_CASE_METRES)) cases.add(c);
            }
            data.put("gpsList", rows(day, p, publicMode, seed.cases));
            data.put("gpsSubDaysList", rows(subDays, p, publicMode, seed.cases));
            List<Map<String, Object>> caseRows = new ArrayList<>();
            for (Report c : cases) {
                Map<String, Object> row = row(c, false);
                double m = nearest(c, p.reports);
                row.put("distance", m == Double.MAX_VALUE ? "" : "與您的足跡相距約 " + Math.round(m) + " 公尺");
                caseRows.add(row);
            }
            data.put("covid19PatientsList", caseRows);
            data.put("autoReportWeekTable", p.weekTable);
            data.put("autoReportTimeTable", p.timeTable);
            return Map.of("data", data);
        });
        server.register(HOME + "createGPSLocation", call -> {
            String account = call.session().account.account;
            Person p = person(people, account, true);
            Report r = new Report();
            r.uuid = UUID.randomUUID().toString();
            r.latitude = call.field("latitude");
            r.longitude = call.field("longitude");
            r.timestamp = server.now();
            r.auto = "true".equals(call.field("isAutoReport"));
            r.messageTo1922 = call.field("messageTo1922");
            place(r, false);
            p.reports.add(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isShowHealthQuestionaireFormButton", p.healthForm);
            data.put("healthQuestionaireFormURL", p.healthForm ? server.baseUrl + "/web/healthform.html" : "");
            return Map.of("data", data);
        });
        server.register(HOME + "createHomeLocation", call -> {
            Person p = person(people, call.session().account.account, true);
            BusinessTripEndpoints.Place home = new BusinessTripEndpoints.Place();
            home.country = call.field("country");
            home.city = call.field("city");
            home.address = call.field("address");
            home.latitude = call.field("latitude");
            home.longitude = call.field("longitude");
            p.home = home;
            return Map.of();
        });
        server.register(HOME + "deleteGPSLocation", call -> {
            Person p = person(people, call.session().account.account, true);
            if (!p.reports.removeIf(r -> r.uuid.equals(call.field("uuid")))) {
                throw new StandInServer.Reply("NO_DATA"); // unknown, or another account's report
            }
            return Map.of();
        });
    }

    /** The account's tracking record; outside public reporting only seeded (managed) accounts have one. */
    private static Person person(Map<String, Person> people, String account, boolean publicMode) throws StandInServer.Reply {
        Person p = people.get(account);
        if (p == null && !publicMode) throw new StandInServer.Reply("NOT_MANAGED_USER");
        if (p == null) {
            p = new Person();
            p.account = account;
            p.maxCheckTimes = 3;
            people.put(account, p);
        }
        return p;
    }

    /** Gives a seeded report its time, id and place, or a new one its place. */
    private static void place(Report r, boolean seeded) {
        if (r.time != null) {
            r.timestamp = LocalDate.now(ZONE).plusDays(r.day).atTime(LocalTime.parse(r.time)).atZone(ZONE).toInstant().toEpochMilli();
            if (seeded) r.uuid = UUID.randomUUID().toString();
        }
        if (r.address.isEmpty()) {
            BusinessTripEndpoints.Place at = BusinessTripEndpoints.nearest(Double.parseDouble(r.latitude), Double.parseDouble(r.longitude));
            r.country = at.country;
            r.city = at.city;
            r.address = at.address;
        }
    }

    /**
     * The rows of reports, oldest first. Home tracking gives each report's distance from home; public
     * reporting gives the distance from the report before it.
     */
    private static List<Map<String, Object>> rows(List<Report> reports, Person p, boolean publicMode, List<Report> cases) {
        reports.sort(Comparator.comparingLong(r -> r.timestamp));
        List<Map<String, Object>> rows = new ArrayList<>();
        Report before = null;
        for (Report r : reports) {
            Map<String, Object> row = row(r, true);
            String fromLat = publicMode ? (before == null ? null : before.latitude) : (p.home == null ? null : p.home.latitude);
            String fromLng = publicMode ? (before == null ? null : before.longitude) : (p.home == null ? null : p.home.longitude);
            if (fromLat != null) {
                long m = Math.round(BusinessTripEndpoints.metres(Double.parseDouble(fromLat), Double.parseDouble(fromLng),
                        Double.parseDouble(r.latitude), Double.parseDouble(r.longitude)));
                row.put("distance", (publicMode ? "與上一筆相距約 " : "距離住家約 ") + m + " 公尺");
                row.put("numericDistance", String.valueOf(m));
            } else {
                row.put("distance", "");
                row.put("numericDistance", "");
            }
            double near = Double.MAX_VALUE;
            for (Report c : cases) {
                if (c.timestamp <= r.timestamp && r.timestamp - c.timestamp <= SUB_DAYS * 86400000L) near = Math.min(near, metres(c, r));
            }
            row.put("comment", near < NEAR_CASE_METRES ? "曾與確診者足跡相距約 " + Math.round(near) + " 公尺" : "");
            row.put("isDeletable", publicMode && !r.auto);
            rows.add(row);
            before = r;
        }
        return rows;
    }

    private static Map<String, Object> row(Report r, boolean own) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uuid", own ? r.uuid : "");
        row.put("latitude", r.latitude);
        row.put("longitude", r.longitude);
        row.put("createDate", BusinessTripEndpoints.time(r.timestamp));
        row.put("createTimestamp", r.timestamp);
        row.put("country", r.country);
        row.put("city", r.city);
        row.put("address", r.address);
        row.put("comment", "");
        row.put("distance", "");
        row.put("numericDistance", "");
        row.put("isDeletable", false);
        return row;
    }

    private static double metres(Report a, Report b) {
        return BusinessTripEndpoints.metres(Double.parseDouble(a.latitude), Double.parseDouble(a.longitude),
                Double.parseDouble(b.latitude), Double.parseDouble(b.longitude));
    }

    /** Metres from the case to the nearest of the reports (MAX_VALUE without reports). */
    private static double nearest(Report c, List<Report> reports) {
        double m = Double.MAX_VALUE;
        for (Report r : reports) m = Math.min(m, metres(c, r));
        return m;
    }
}
