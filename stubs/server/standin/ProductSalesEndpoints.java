// Stand-in server's product sales and stock endpoints (產銷人員, 即時庫存): product search with the
// sales people and technicians, the product tree, the stock tree summed from the stock lots, the
// advanced stock query (search items and getstock3), and the chat messages kept per pair of
// accounts, computed from stubs/server/data/products.json.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class ProductSalesEndpoints {
    static final String API = "/mobilefpc/api/";

    static final class Product {
        String name;
        String productNumber;
        String main;
        String sub;
        String feature;
        String use;
        List<Map<String, String>> saleslist;
        List<Map<String, String>> technicianlist;
    }

    /** One lot of a product in a plant, in kg. */
    static final class Lot {
        String product;
        String plant;
        String loc;
        String lot;
        String pkid;
        String quality;
        double kg;
    }

    static final class Seed {
        List<Product> products;
        List<Lot> stock;
    }

    static final class Message {
        String from;
        String to;
        String message;
        long timestamp;
    }

    static void register(StandInServer server) {
        Seed seed = server.seed("products.json", new TypeToken<Seed>() { });
        List<Message> messages = new ArrayList<>();
        server.register(API + "FPC_CONTACTS/ProductSales/searchProducts", call -> {
            call.session();
            String pattern = call.field("pattern").trim().toLowerCase();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Product p : seed.products) {
                if (!p.name.toLowerCase().contains(pattern) && !p.productNumber.toLowerCase().contains(pattern)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", p.name);
                row.put("feature", p.feature);
                row.put("use", p.use);
                row.put("productNumber", p.productNumber);
                List<Map<String, String>> sales = new ArrayList<>();
                for (Map<String, String> s : p.saleslist) {
                    Map<String, String> person = new LinkedHashMap<>(s);
                    person.put("product", p.name);
                    person.put("productNumber", p.productNumber);
                    sales.add(person);
                }
                row.put("saleslist", sales);
                row.put("technicianlist", p.technicianlist);
                data.add(row);
            }
            return Map.of("data", data);
        });
        server.register(API + "nodeapi/getAllProductList", call -> {
            call.session();
            List<Product> products = new ArrayList<>(seed.products);
            if (call.field("sort").equals("true")) products.sort(Comparator.comparing((Product p) -> p.name));
            return Map.of("data", tree(products, p -> p.main, p -> p.sub, (sub, list) -> {
                List<String> names = new ArrayList<>();
                for (Product p : list) names.add(p.name);
                sub.put("productList", names);
                return 0.0;
            }));
        });
        server.register(API + "nodeapi/getRealtimeStockData", call -> {
            call.session();
            List<Product> stocked = new ArrayList<>();
            for (Product p : seed.products) {
                if (seed.stock.stream().anyMatch(l -> l.product.equals(p.name))) stocked.add(p);
            }
            return Map.of("data", tree(stocked, p -> p.main, p -> p.sub, (sub, list) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                double sum = 0;
                for (Product p : list) {
                    Set<String> plants = new LinkedHashSet<>();
                    double qty = 0;
                    for (Lot l : seed.stock) {
                        if (!l.product.equals(p.name)) continue;
                        plants.add(l.plant);
                        qty += l.kg;
                    }
                    rows.add(Map.of("product", p.name, "PLD", String.join("、", plants), "qty", qty));
                    sum += qty;
                }
                sub.put("productList", rows);
                return sum;
            }));
        });
        server.register(API + "CRM_MVCWebAPI/productstock/getStockSearchItems", call -> {
            call.session();
            Set<String> product = new LinkedHashSet<>(), plant = new LinkedHashSet<>(), quality = new LinkedHashSet<>();
            for (Lot l : seed.stock) {
                product.add(l.product);
                plant.add(l.plant);
                quality.add(l.quality);
            }
            return Map.of("data", Map.of("product", product, "plant", plant, "quality", quality));
        });
        server.register(API + "CRM_MVCWebAPI/productstock/getstock3", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Lot l : seed.stock) {
                if (!matches(call.field("productName"), l.product) || !matches(call.field("plant"), l.plant)
                        || !matches(call.field("quality"), l.quality)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", l.lot);
                row.put("fpc_pld", l.plant);
                row.put("fpc_dsr", l.product);
                row.put("fpc_loc", l.loc);
                row.put("fpc_lno", l.lot);
                row.put("fpc_pkid", l.pkid);
                row.put("fpc_gd", l.quality);
                row.put("fpc_un", "MT");
                row.put("fpc_qty", String.valueOf(l.kg / 1000));
                data.add(row);
            }
            return Map.of("data", data);
        });
        server.register(API + "common/sendMessage", call -> {
            Message m = new Message();
            m.from = call.session().account.account;
            m.to = call.field("targetAccount");
            m.message = call.field("message");
            m.timestamp = server.now();
            synchronized (messages) {
                messages.add(m);
            }
            return Map.of();
        });
        server.register(API + "common/getMessage", call -> {
            String self = call.session().account.account, other = call.field("targetAccount");
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (messages) {
                for (Message m : messages) {
                    if (!(m.from.equals(self) && m.to.equals(other)) && !(m.from.equals(other) && m.to.equals(self))) continue;
                    StandInServer.Account sender = server.accounts.get(m.from);
                    data.add(Map.of("isSelf", m.from.equals(self), "name", sender.name, "timestamp", m.timestamp, "message", m.message));
                }
            }
            return Map.of("data", data);
        });
    }

    /** An empty filter matches every value. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** Products grouped by main and sub in their order; leaves fills each sub's productList and returns its qty. */
    private static List<Map<String, Object>> tree(List<Product> products, Function<Product, String> main, Function<Product, String> sub,
            java.util.function.BiFunction<Map<String, Object>, List<Product>, Double> leaves) {
        Map<String, Map<String, List<Product>>> groups = new LinkedHashMap<>();
        for (Product p : products) {
            groups.computeIfAbsent(main.apply(p), k -> new LinkedHashMap<>()).computeIfAbsent(sub.apply(p), k -> new ArrayList<>()).add(p);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Product>>> g : groups.entrySet()) {
            List<Map<String, Object>> subList = new ArrayList<>();
            double sum = 0;
            for (Map.Entry<String, List<Product>> s : g.getValue().entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sub", s.getKey());
                double qty = leaves.apply(row, s.getValue());
                row.put("qty", qty);
                subList.add(row);
                sum += qty;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("main", g.getKey());
            row.put("mainCate", data.size() + 1);
            row.put("mainType", 1);
            row.put("qty", sum);
            row.put("subList", subList);
            data.add(row);
        }
        return data;
    }
}
