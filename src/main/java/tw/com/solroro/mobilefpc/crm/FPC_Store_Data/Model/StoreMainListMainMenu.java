/*
 * One category row: a group name, a detail line and the drawable resource id of its icon.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

public class StoreMainListMainMenu {
    public String GroupName;
    public String Detail;
    public int Logo;
    public StoreMainListMainMenu(String groupname, String detail,int logo){
        GroupName=groupname;
        Detail=detail;
        Logo=logo;
    }
}
