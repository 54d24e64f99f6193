// Stand-in server's personal data endpoints (api/FPC_CONTACTS/Contacts) used by the settings
// screen: the logged-in account's name, phone, e-mails and photo id, seeded from
// stubs/server/data/personal.json and changed in memory by the update calls.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class PersonalEndpoints {
    static final String CONTACTS = "/mobilefpc/api/FPC_CONTACTS/Contacts/";

    static void register(StandInServer server) {
        List<Map<String, String>> people = server.seed("personal.json", new TypeToken<List<Map<String, String>>>() { });
        server.register(CONTACTS + "getPersonalInformationData", call -> Map.of("data", person(people, call)));
        update(server, people, "updatePersonalPhone", "personalPhone", "Phone");
        update(server, people, "updatePersonalEMail", "personalEMail", "EMail");
        update(server, people, "updateCompanyEMail", "companyEMail", "companyEMail");
    }

    /** The record of the account that the call's access token belongs to. */
    private static Map<String, String> person(List<Map<String, String>> people, StandInServer.Call call)
            throws StandInServer.Reply {
        String account = call.session().account.account;
        for (Map<String, String> p : people) {
            if (p.get("HumanId").equals(account)) return p;
        }
        throw new StandInServer.Reply("NO_DATA");
    }

    /** An update endpoint: the posted field replaces that field of the caller's record. */
    private static void update(StandInServer server, List<Map<String, String>> people, String name, String posted, String field) {
        server.register(CONTACTS + name, call -> {
            person(people, call).put(field, call.field(posted));
            return Map.of();
        });
    }
}
