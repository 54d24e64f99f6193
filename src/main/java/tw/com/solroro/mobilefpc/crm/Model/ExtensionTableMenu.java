/*
 * One extension entry: a numeric eid, a name, a code and a phone number, which default to zero and
 * empty strings.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class ExtensionTableMenu {
    public int eid = 0;
    public String name = "";
    public String code = "";
    public String phoneNumber = "";
}
