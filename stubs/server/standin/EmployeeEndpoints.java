// Stand-in server's employee directory endpoints (員工通訊錄, api/FPC_CONTACTS): search of the staff
// seeded in stubs/server/data/employees.json, each account's address-book favourites kept in memory,
// and pushNotes, which stores the note as a notification message for its recipient.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class EmployeeEndpoints {
    static final String PUSH = "/mobilefpc/api/FPC_CONTACTS/PushNotification/";

    static final class Person {
        String account;
        String name;
        String departName;
        String position;
        String externalPhone;
        String internalPhone;
        String personalPhone;
        String companyEMail;
        String personalEMail;
        String personalImage;
        boolean isAppInstalled;

        boolean matches(String pattern) {
            return name.contains(pattern) || account.contains(pattern.toUpperCase()) || departName.contains(pattern);
        }
    }

    static void register(StandInServer server) {
        List<Person> staff = server.seed("employees.json", new TypeToken<List<Person>>() { });
        Map<String, List<String>> favorites = new ConcurrentHashMap<>();
        server.register(PersonalEndpoints.CONTACTS + "searchContacts", call -> {
            call.session();
            String pattern = call.field("pattern").trim();
            List<Person> found = new ArrayList<>();
            for (Person p : staff) {
                if (!pattern.isEmpty() && p.matches(pattern)) found.add(p);
            }
            return Map.of("data", found);
        });
        server.register(PersonalEndpoints.CONTACTS + "getAddressBook", call -> addressBook(staff, favorites, call.session().account.account));
        server.register(PersonalEndpoints.CONTACTS + "addAddressBookFavorite", call -> {
            String account = call.session().account.account;
            Person p = person(staff, call.field("favoriteAccount"));
            List<String> mine = favorites.computeIfAbsent(account, a -> new ArrayList<>());
            synchronized (mine) {
                if (!mine.contains(p.account)) mine.add(p.account);
            }
            return addressBook(staff, favorites, account);
        });
        server.register(PersonalEndpoints.CONTACTS + "deleteAddressBookFavorite", call -> {
            String account = call.session().account.account;
            List<String> mine = favorites.computeIfAbsent(account, a -> new ArrayList<>());
            synchronized (mine) {
                if (!mine.remove(call.field("favoriteAccount"))) throw new StandInServer.Reply("NO_DATA");
            }
            return addressBook(staff, favorites, account);
        });
        server.register(PUSH + "pushNotes", call -> {
            StandInServer.Account sender = call.session().account;
            Person to = person(staff, call.field("userID"));
            NotificationEndpoints.add(server, to.account, "NOTES", "Notes：" + sender.name,
                    call.field("title") + "\n" + call.field("pattern"), "");
            return Map.of();
        });
    }

    private static Person person(List<Person> staff, String account) throws StandInServer.Reply {
        for (Person p : staff) {
            if (p.account.equals(account)) return p;
        }
        throw new StandInServer.Reply("NO_DATA");
    }

    /** The account's favourites, in the order they were added, as the address book lists them. */
    private static Map<String, Object> addressBook(List<Person> staff, Map<String, List<String>> favorites, String account)
            throws StandInServer.Reply {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> mine = favorites.getOrDefault(account, List.of());
        synchronized (mine) {
            for (String favorite : mine) {
                Person p = person(staff, favorite);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", p.name);
                row.put("noteID", p.account);
                row.put("phone", p.internalPhone);
                row.put("departName", p.departName);
                row.put("dutyName", p.position);
                row.put("mainPhone", p.externalPhone);
                row.put("personalimage", p.personalImage);
                row.put("personalPhone", p.personalPhone);
                row.put("personalEMail", p.personalEMail);
                row.put("companyEMail", p.companyEMail);
                row.put("hasFPCApp", p.isAppInstalled);
                row.put("hasFPCCRMApp", p.isAppInstalled);
                data.add(row);
            }
        }
        return Map.of("data", data);
    }
}
