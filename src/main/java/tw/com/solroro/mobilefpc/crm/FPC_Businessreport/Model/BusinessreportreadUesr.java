/*
 * Reader entry with the same four fields as BusinessreportReaderListMenu, filled with empty
 * strings in a constructor; unlike the post types, it is not Serializable.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportreadUesr {

    public String OrgUnitName;
    public String ExtDutName;
    public String HumanName;
    public String HumanId;

    public BusinessreportreadUesr(){
        OrgUnitName = "";
        ExtDutName  = "";
        HumanName   = "";
        HumanId     = "";
    }
}
