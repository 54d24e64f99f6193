// Stand-in server's customer endpoints: the customer search and card (Customer/searchCustomerList,
// getCustomer), a customer's monthly shipments (Customer/getSales) and the sales/shipping
// statistics (nodeapi/searchCustomer, nodeapi/getProductSituation2), computed from
// stubs/server/data/customers.json and customersales.json. Quantities are seeded in tonnes (MT).
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class CustomerEndpoints {
    static final String CUSTOMER = "/mobilefpc/api/CRM_MVCWebAPI/Customer/";

    static final class Product {
        String pdno;
        String main;
        String sub;
    }

    /** One customer's orders (aoq), deliveries (dlqty) and target (obj) of one product in one month. */
    static final class Sale {
        String cuno;
        String pdno;
        String month;
        int aoq;
        int dlqty;
        int obj;
    }

    static final class Sales {
        List<Product> products;
        List<Sale> sales;
    }

    static void register(StandInServer server) {
        List<Map<String, Object>> customers = server.seed("customers.json", new TypeToken<List<Map<String, Object>>>() { });
        Sales store = server.seed("customersales.json", Sales.class);
        // The statistics month is the newest month with sales; its year is "this year".
        String month = store.sales.stream().map(s -> s.month).max(String::compareTo).orElse("");
        int year = Integer.parseInt(month.substring(0, 4));

        server.register(CUSTOMER + "searchCustomerList", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : customers) {
                if (!matches(c, call.field("pattern"), "name", "accountnumber", "gcrm_cuabr", "gcrm_searchWord")) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[] {"name", "accountnumber", "address1_composite", "deptId", "deptName"}) {
                    row.put(key, c.get(key));
                }
                row.put("id", c.get("accountid"));
                data.add(row);
            }
            return Map.of("data", data);
        });
        server.register(CUSTOMER + "getCustomer", call -> {
            call.session();
            for (Map<String, Object> c : customers) {
                if (c.get("accountid").equals(call.field("objGUID"))) return Map.of("data", Map.of("accountrecord", c));
            }
            throw new StandInServer.Reply("NO_DATA");
        });
        server.register(CUSTOMER + "getSales", call -> {
            call.session();
            Predicate<Sale> mine = of(customers, call);
            // per product, the deliveries of each month of last year and this year, in kg
            Map<String, List<Sale>> byProduct = store.sales.stream().filter(mine)
                    .collect(Collectors.groupingBy(s -> s.pdno, LinkedHashMap::new, Collectors.toList()));
            List<Map<String, Object>> data = new ArrayList<>();
            byProduct.forEach((pdno, sales) -> {
                List<Map<String, Object>> months = new ArrayList<>();
                for (int y = year - 1; y <= year; y++) {
                    for (int m = 1; m <= 12; m++) {
                        String iadat = String.format("%d-%02d", y, m);
                        int kg = sales.stream().filter(s -> s.month.equals(iadat)).mapToInt(s -> s.dlqty * 1000).sum();
                        months.add(Map.of("IADAT", iadat, "DLQTY", kg));
                    }
                }
                data.add(Map.of("PDID1", pdno, "TRANSPORT_CHANGE", months));
            });
            return Map.of("data", data);
        });
        server.register("/mobileapp/api/nodeapi/searchCustomer", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : customers) {
                if (!matches(c, call.field("keyword"), "name", "accountnumber", "gcrm_cuabr")) continue;
                data.add(Map.of("CO", c.get("accountid"), "DIV", c.get("gcrm_div"), "SALID", c.get("gcrm_salid"),
                        "CUNO", c.get("accountnumber"), "CUABR", c.get("gcrm_cuabr"), "CUFN", c.get("name")));
            }
            return Map.of("data", data);
        });
        server.register("/mobile/api/nodeapi/getProductSituation2", call -> {
            call.session();
            Predicate<Sale> chosen = call.form.containsKey("cuno") ? of(customers, call) : s -> true;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("internalNewList", tree(store, customers, month, year, "M", chosen));
            data.put("abroadNewList", tree(store, customers, month, year, "N", chosen));
            data.put("internalAndabroadNewList", new ArrayList<>());
            return Map.of("data", data);
        });
    }

    /** The sales of the customer whose div, salid and cuno the call posts. */
    private static Predicate<Sale> of(List<Map<String, Object>> customers, StandInServer.Call call) {
        return s -> customers.stream().anyMatch(c -> c.get("accountnumber").equals(s.cuno) && s.cuno.equals(call.field("cuno"))
                && c.get("gcrm_div").equals(call.field("div")) && c.get("gcrm_salid").equals(call.field("salid")));
    }

    private static boolean matches(Map<String, Object> c, String pattern, String... keys) {
        for (String key : keys) {
            if (String.valueOf(c.get(key)).contains(pattern)) return true;
        }
        return false;
    }

    /**
     * The product tree of the domestic (salid M) or export (salid N) sales: product group, product
     * line and product per customer, each row with this month's orders, deliveries and target and
     * this year's orders and deliveries (the export columns).
     */
    private static List<Map<String, Object>> tree(Sales store, List<Map<String, Object>> customers, String month, int year,
                                                  String salid, Predicate<Sale> chosen) {
        Map<String, Map<String, Object>> cust = customers.stream()
                .collect(Collectors.toMap(c -> (String) c.get("accountnumber"), Function.identity()));
        Map<String, Product> products = store.products.stream().collect(Collectors.toMap(p -> p.pdno, Function.identity()));
        List<Sale> sales = store.sales.stream().filter(chosen).filter(s -> salid.equals(cust.get(s.cuno).get("gcrm_salid")))
                .collect(Collectors.toList());
        List<Map<String, Object>> mains = new ArrayList<>();
        for (String main : store.products.stream().map(p -> p.main).distinct().collect(Collectors.toList())) {
            List<Sale> inMain = sales.stream().filter(s -> products.get(s.pdno).main.equals(main)).collect(Collectors.toList());
            if (inMain.isEmpty()) continue;
            Map<String, Object> mainRow = figures(inMain, month, year, salid);
            mainRow.put("main", main);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (String sub : store.products.stream().filter(p -> p.main.equals(main)).map(p -> p.sub).distinct().collect(Collectors.toList())) {
                List<Sale> inSub = inMain.stream().filter(s -> products.get(s.pdno).sub.equals(sub)).collect(Collectors.toList());
                if (inSub.isEmpty()) continue;
                Map<String, Object> subRow = figures(inSub, month, year, salid);
                subRow.put("sub", sub);
                List<Map<String, Object>> rows = new ArrayList<>();
                inSub.stream().collect(Collectors.groupingBy(s -> s.pdno + "|" + s.cuno, LinkedHashMap::new, Collectors.toList()))
                        .forEach((key, list) -> {
                            Map<String, Object> row = figures(list, month, year, salid);
                            row.put("PDNO", list.get(0).pdno);
                            row.put("CUABR", cust.get(list.get(0).cuno).get("gcrm_cuabr"));
                            rows.add(row);
                        });
                subRow.put("productList", rows);
                subs.add(subRow);
            }
            mainRow.put("subList", subs);
            mains.add(mainRow);
        }
        return mains;
    }

    /** Domestic rows deliver ACDLQTY in the month, export rows in the year (sales contracts). */
    private static Map<String, Object> figures(List<Sale> sales, String month, int year, String salid) {
        List<Sale> now = sales.stream().filter(s -> s.month.equals(month)).collect(Collectors.toList());
        List<Sale> thisYear = sales.stream().filter(s -> s.month.startsWith(year + "-")).collect(Collectors.toList());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ACAOQ", String.valueOf(now.stream().mapToInt(s -> s.aoq).sum()));
        row.put("ACDLQTY", String.valueOf((salid.equals("M") ? now : thisYear).stream().mapToInt(s -> s.dlqty).sum()));
        row.put("ACDLQTY_MONTH", String.valueOf(now.stream().mapToInt(s -> s.dlqty).sum()));
        row.put("MMOBJ", String.valueOf(now.stream().mapToInt(s -> s.obj).sum()));
        row.put("STDUN", "MT");
        row.put("SCQTY", String.valueOf(thisYear.stream().mapToInt(s -> s.aoq).sum()));
        return row;
    }
}
