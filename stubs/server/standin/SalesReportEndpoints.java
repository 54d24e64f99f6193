// Stand-in server's sales-report endpoints (api/CRM_MVCWebAPI/SalesReport, 營業活動報告): the
// internal and external lists paged by pageNumber/PageNumber and pageSize, and one report's record
// with its attachments and its posts, comments and likes (SocialWall). Seeds: salesreports.json and
// salesreport-wall.json in stubs/server/data.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class SalesReportEndpoints {
    static final String SALES = "/mobilefpc/api/CRM_MVCWebAPI/SalesReport/";

    /** One sales activity report: its customer, where and when they talked, what was said and done. */
    static final class Report {
        String id;
        String account;
        String time;
        String subject;
        String customer;
        String customerNo;
        String site;
        String comment;
        String measure;
    }

    static final class Seed {
        List<Report> internal;
        List<Report> external;
    }

    static void register(StandInServer server) {
        Seed seed = server.seed("salesreports.json", new TypeToken<Seed>() { });
        List<Report> all = new ArrayList<>(seed.internal);
        all.addAll(seed.external);
        for (Report r : all) {
            BusinessReportEndpoints.owners.put(r.id, r.account);
            BusinessReportEndpoints.annotations.put(r.id, new CopyOnWriteArrayList<>());
        }
        SocialWall.seed(server, "salesreport-wall.json");
        server.register(SALES + "getInternalSalesReportList", call -> list(seed.internal, call));
        server.register(SALES + "getExternalSalesReportList", call -> list(seed.external, call));
        server.register(SALES + "getRecord", call -> {
            String account = call.session().account.account;
            for (Report r : all) {
                if (!r.id.equals(call.field("objGUID"))) continue;
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("gcrm_salesreportid", r.id);
                record.put("LogicalName", "gcrm_salesreport");
                record.put("gcrm_sbj", r.subject);
                record.put("gcrm_cuabr", r.customer);
                record.put("gcrm_vhno", r.customerNo);
                record.put("gcrm_tmsite", r.site);
                record.put("gcrm_comt", r.comment);
                record.put("gcrm_pscoutm", r.measure);
                record.put("createdon", r.time);
                record.put("ownerid", Map.of("Id", r.account, "LogicalName", "systemuser", "Name", BusinessReportEndpoints.name(r.account)));
                record.put("isOwner", r.account.equals(account));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("salesreportrecord", record);
                data.put("annotation", BusinessReportEndpoints.annotations(r.id, account));
                data.put("post", SocialWall.posts(r.id, account));
                return Map.of("data", data);
            }
            throw new StandInServer.Reply("NO_DATA");
        });
    }

    /** The page of the list, newest first, as SalesReportListMenu reads its rows. */
    private static Map<String, Object> list(List<Report> reports, StandInServer.Call call) throws StandInServer.Reply {
        call.session();
        List<Report> sorted = new ArrayList<>(reports);
        sorted.sort(Comparator.comparing((Report r) -> r.time).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Report r : call.page(sorted)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.id);
            row.put("title", r.subject);
            row.put("owner", BusinessReportEndpoints.name(r.account));
            row.put("motifyTime", r.time);
            row.put("businessunit", BusinessReportEndpoints.unit(r.account));
            row.put("personalimage", BusinessReportEndpoints.image(r.account));
            row.put("gcrm_cuabr", r.customer);
            row.put("gcrm_vhno", r.customerNo);
            row.put("FullName", BusinessReportEndpoints.name(r.account));
            row.put("CreatedOn", r.time);
            row.put("CreatedBy", r.account);
            data.add(row);
        }
        return Map.of("data", data);
    }
}
