// Stand-in server's TravelPlan endpoints (出差計畫): the list of the logged-in account's travel plans
// and one plan's content with its members and tasks, computed from stubs/server/data/travelplans.json.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TravelPlanEndpoints {
    static final String PLAN = "/mobilefpc/api/CRM_MVCWebAPI/TravelPlan/";

    static final class Member {
        String humanId;
        String humanName;
        String unit;
    }

    static final class Task {
        String place;
        String sDate;
        String eDate;
        String task;
        int sort;
    }

    /** One plan: filed by loginId, travelled by its filer and the members of slaveList. */
    static final class Plan {
        String pid;
        String subject;
        String place;
        String sDate;
        String eDate;
        String loginId;
        String loginName;
        String phoneNum;
        String unit;
        List<Member> slaveList;
        List<Task> taskList;

        boolean concerns(String account) {
            return loginId.equals(account) || slaveList.stream().anyMatch(m -> m.humanId.equals(account));
        }
    }

    static void register(StandInServer server) {
        List<Plan> plans = server.seed("travelplans.json", new TypeToken<List<Plan>>() { });
        server.register(PLAN + "getTravelPlanList", call -> {
            String account = call.session().account.account;
            List<Map<String, Object>> data = new ArrayList<>();
            plans.stream().filter(p -> p.concerns(account)).sorted(Comparator.comparing((Plan p) -> p.sDate)).forEach(p -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pid", p.pid);
                row.put("subject", p.subject);
                row.put("place", p.place);
                row.put("sDate", p.sDate);
                row.put("eDate", p.eDate);
                row.put("loginId", p.loginId);
                row.put("phoneNum", p.phoneNum);
                row.put("unit", p.unit);
                row.put("loginName", p.loginName);
                data.add(row);
            });
            return Map.of("data", data);
        });
        server.register(PLAN + "getTravelPlanContent", call -> {
            call.session();
            for (Plan p : plans) {
                if (!p.pid.equals(call.field("objGUID"))) continue;
                List<Map<String, Object>> members = new ArrayList<>();
                for (Member m : p.slaveList) {
                    members.add(Map.of("pid", p.pid, "Sid", String.valueOf(members.size() + 1),
                            "humanId", m.humanId, "humanName", m.humanName, "unit", m.unit));
                }
                List<Map<String, Object>> tasks = new ArrayList<>();
                p.taskList.stream().sorted(Comparator.comparingInt((Task t) -> t.sort)).forEach(t -> tasks.add(Map.of(
                        "pid", p.pid, "Sid", String.valueOf(t.sort), "place", t.place,
                        "sDate", t.sDate, "eDate", t.eDate, "task", t.task, "sort", t.sort)));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", p.loginName);
                data.put("subject", p.subject);
                data.put("place", p.place);
                data.put("sDate", p.sDate);
                data.put("eDate", p.eDate);
                data.put("phone", p.phoneNum);
                data.put("slaveList", members);
                data.put("taskList", tasks);
                return Map.of("data", data);
            }
            throw new StandInServer.Reply("NO_DATA");
        });
    }
}
