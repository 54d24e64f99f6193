/*
 * Personal profile holding HumanId, HumanName, a phone number, a personal and a company e-mail,
 * and an Image string, each empty by default.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class PersonalDataMenu {
    public String HumanId = "";
    public String HumanName = "";
    public String Phone = "";
    public String EMail = "";
    public String companyEMail = "";
    public String Image = "";
}
