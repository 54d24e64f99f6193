// Stand-in server's sales order endpoints (國內/國外訂單, api/CRM_MVCWebAPI/orders): internal and
// abroad orders seeded in stubs/server/data/orders.json, listed by range (the caller's own or the
// caller's division's, optionally only those not fully delivered), newest first, searched by
// pattern (order number, customer number or name) or order date span, paged by the posted page;
// and one order's record with its items.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {
    static final String ORDERS = "/mobilefpc/api/CRM_MVCWebAPI/orders/";

    static final class Order {
        String no;
        String owner;
        String cuno;
        String date;
        String reqdat = "";
        String onboddat = "";
        String area = "";
        String lcno = "";
        String lcedat = "";
        String extrm = "";
        String expport = "";
        String dstport = "";
        /** {product, ordered, delivered} */
        List<Object[]> items;

        boolean unfinished() {
            return items.stream().anyMatch(i -> ((Number) i[2]).doubleValue() < ((Number) i[1]).doubleValue());
        }
    }

    static final class Seed {
        /** Account to {name, division}. */
        Map<String, String[]> people;
        /** Customer number to {name, kind}. */
        Map<String, String[]> customers;
        Map<String, String> sites;
        List<Order> internal;
        List<Order> abroad;
    }

    static void register(StandInServer server) {
        Seed seed = server.seed("orders.json", Seed.class);
        for (String kind : new String[] {"Internal", "Aborad"}) {
            List<Order> orders = kind.equals("Internal") ? seed.internal : seed.abroad;
            StandInServer.Endpoint listEndpoint = call -> {
                String account = call.session().account.account;
                String division = seed.people.containsKey(account) ? seed.people.get(account)[1] : "";
                String range = call.field("range"), pattern = call.field("pattern").toLowerCase();
                List<Map<String, Object>> rows = new ArrayList<>();
                orders.stream().sorted(Comparator.comparing((Order o) -> o.date).thenComparing(o -> o.no).reversed()).forEach(o -> {
                    boolean mine = o.owner.equals(account), ours = seed.people.get(o.owner)[1].equals(division);
                    if (range.startsWith("my") ? !mine : !ours) return;
                    if (range.endsWith("unfinished") && !o.unfinished()) return;
                    if (call.field("function").equals("key") && !(o.no + " " + o.cuno + " " + seed.customers.get(o.cuno)[0]).toLowerCase().contains(pattern)) return;
                    if (call.field("function").equals("date") && (o.date.compareTo(call.field("startTime")) < 0
                            || !call.field("endTime").isEmpty() && o.date.compareTo(call.field("endTime")) > 0)) return;
                    rows.add(row(seed, o));
                });
                // the first page is asked for as pageNumber, the next ones as PageNumber
                return Map.of("data", call.page(rows));
            };
            server.register(ORDERS + "get" + kind + "OrderList", listEndpoint);
            server.register(ORDERS + "search" + kind + "OrderList", listEndpoint);
        }
        for (String kind : new String[] {"Internal", "Abroad"}) {
            List<Order> orders = kind.equals("Internal") ? seed.internal : seed.abroad;
            server.register(ORDERS + "get" + kind + "OrderRecord", call -> {
                call.session();
                for (Order o : orders) {
                    if (o.no.equals(call.field("objGUID"))) return Map.of("data", record(seed, o));
                }
                throw new StandInServer.Reply("NO_DATA");
            });
        }
    }

    private static Map<String, Object> row(Seed seed, Order o) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", o.no);
        row.put("gcrm_name", o.no);
        row.put("gcrm_cuno", o.cuno);
        row.put("gcrm_ref_accountid", seed.customers.get(o.cuno)[0]);
        row.put("gcrm_aodat", o.date);
        row.put("OwnerId", o.owner);
        row.put("ownerIdName", seed.people.get(o.owner)[0]);
        row.put("gcrm_div", seed.people.get(o.owner)[1]);
        row.put("gcrm_expport", o.expport);
        row.put("gcrm_dstport", o.dstport);
        row.put("gcrm_extrm", o.extrm);
        row.put("gcrm_onboddat", o.onboddat);
        return row;
    }

    private static Map<String, Object> record(Seed seed, Order o) {
        Map<String, Object> record = row(seed, o);
        record.put("ownerid", reference(o.owner, "systemuser", seed.people.get(o.owner)[0]));
        record.put("gcrm_ref_accountid", reference(o.cuno, "account", seed.customers.get(o.cuno)[0]));
        record.put("gcrm_cukd", seed.customers.get(o.cuno)[1]);
        record.put("gcrm_dlsite", seed.sites.getOrDefault(o.cuno, ""));
        record.put("gcrm_aontino", o.no);
        record.put("gcrm_reqdat", o.reqdat);
        record.put("gcrm_salare", o.area);
        record.put("gcrm_lcno", o.lcno);
        record.put("gcrm_lcedat", o.lcedat);
        record.put("gcrm_xend", o.unfinished() ? "N" : "Y");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] i : o.items) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", o.no + "-" + (items.size() + 1));
            item.put("gcrm_pdno", i[0]);
            item.put("gcrm_qty", i[1]);
            item.put("gcrm_aoqty", i[1]);
            item.put("gcrm_acdlqty", i[2]);
            item.put("gcrm_ref_uomid", "MT");
            items.add(item);
        }
        return Map.of("record", record, "itemList", items);
    }

    private static Map<String, String> reference(String id, String logicalName, String name) {
        return Map.of("Id", id, "LogicalName", logicalName, "Name", name);
    }
}
