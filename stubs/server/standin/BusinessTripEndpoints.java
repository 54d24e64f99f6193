// Stand-in server's business-trip endpoints (出差人員位置, api/CRM_MVCWebAPI/businesstrip): the staff
// on a trip today with their reported places, a report of one's own place, and the place nearest to
// a position, computed from stubs/server/data/businesstrips.json and the reports made in memory.
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusinessTripEndpoints {
    static final String TRIP = "/mobilefpc/api/CRM_MVCWebAPI/businesstrip/";

    /** A named place; getAddressData answers the one nearest to the posted position. */
    static final class Place {
        String country;
        String city;
        String address;
        String latitude;
        String longitude;
    }

    /** A seeded report: days from today, the time of day and the index of its place. */
    static final class SeedReport {
        int day;
        String time;
        int place;
    }

    /** A trip of one account from startDay to endDay (days from today), with its reports. */
    static final class Trip {
        String account;
        String name;
        String businessunit;
        String departmentNo;
        String subject;
        String location;
        int startDay;
        int endDay;
        String description;
        String memo;
        List<SeedReport> reports;
        final List<Map<String, Object>> gps = new ArrayList<>();
    }

    static final class Seed {
        List<Place> places;
        List<Trip> trips;
    }

    /** The seeded places, shared with the home-tracking endpoints. */
    static List<Place> places = new ArrayList<>();

    static void register(StandInServer server) {
        Seed seed = server.seed("businesstrips.json", new TypeToken<Seed>() { });
        places = seed.places;
        LocalDate today = LocalDate.now();
        for (Trip t : seed.trips) {
            for (SeedReport r : t.reports) {
                long millis = today.plusDays(r.day).atTime(LocalTime.parse(r.time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                t.gps.add(report(t.name, seed.places.get(r.place), seed.places.get(r.place).latitude, seed.places.get(r.place).longitude, millis));
            }
        }
        server.register(TRIP + "getBusinessTripByNow", call -> {
            call.session();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Trip t : seed.trips) {
                if (!onTrip(server, t)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("subject", t.subject);
                row.put("startTime", day(t.startDay) + " 08:00");
                row.put("endTime", day(t.endDay) + " 18:00");
                row.put("startDate", day(t.startDay));
                row.put("endDate", day(t.endDay));
                row.put("location", t.location);
                row.put("departmentNo", t.departmentNo);
                row.put("description", t.description);
                row.put("businessunit", t.businessunit);
                row.put("memo", t.memo);
                row.put("EMPID", t.account);
                row.put("personalimage", t.account);
                row.put("ownerID", Map.of("Id", t.account, "LogicalName", "systemuser", "Name", t.name));
                row.put("isCancel", false);
                row.put("gpsCollection", t.gps);
                data.add(row);
            }
            return Map.of("data", data);
        });
        server.register(TRIP + "createGPSLocation", call -> {
            String account = call.session().account.account;
            for (Trip t : seed.trips) {
                if (t.account.equals(account) && onTrip(server, t)) {
                    Place p = new Place();
                    p.country = call.field("country");
                    p.city = call.field("city");
                    p.address = call.field("address");
                    t.gps.add(report(t.name, p, call.field("latitude"), call.field("longitude"), server.now()));
                    return Map.of();
                }
            }
            throw new StandInServer.Reply("NO_DATA"); // not on a trip today
        });
        server.register(TRIP + "getAddressData", call -> {
            call.session();
            Place p = nearest(Double.parseDouble(call.field("latitude")), Double.parseDouble(call.field("longitude")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("country", p.country);
            data.put("city", p.city);
            data.put("address", p.address);
            data.put("latitude", call.field("latitude"));
            data.put("longitude", call.field("longitude"));
            data.put("locateTime", time(server.now()));
            return Map.of("data", data);
        });
    }

    private static boolean onTrip(StandInServer server, Trip t) {
        LocalDate now = Instant.ofEpochMilli(server.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        return !now.isBefore(LocalDate.now().plusDays(t.startDay)) && !now.isAfter(LocalDate.now().plusDays(t.endDay));
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String time(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static Map<String, Object> report(String name, Place p, String lat, String lng, long millis) {
        Map<String, Object> gps = new LinkedHashMap<>();
        gps.put("country", p.country);
        gps.put("city", p.city);
        gps.put("address", p.address);
        gps.put("latitude", lat);
        gps.put("longitude", lng);
        gps.put("locateTime", time(millis));
        gps.put("Name", name);
        gps.put("timestamp", millis);
        return gps;
    }

    /** The seeded place nearest to the position. */
    static Place nearest(double lat, double lng) {
        Place best = null;
        double bestMetres = Double.MAX_VALUE;
        for (Place p : places) {
            double m = metres(lat, lng, Double.parseDouble(p.latitude), Double.parseDouble(p.longitude));
            if (m < bestMetres) {
                bestMetres = m;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
