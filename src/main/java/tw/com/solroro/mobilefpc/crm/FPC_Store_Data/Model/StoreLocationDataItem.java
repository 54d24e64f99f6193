/*
 * Holds one store record's fields. Strings start empty, coordinates start at 0.0, counts at zero,
 * disable at false and the attachment list empty, so a new item has no null fields until one is
 * assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

import java.util.ArrayList;
import java.util.List;

public class StoreLocationDataItem {
    public String uniqueid="";
    public String storeid="";
    public String TRNTM="";
    public String storetype="";
    public String storename="";
    public String storearea="";
    public String branchname="";
    public String storeaddressorig="";
    public String storeaddress="";
    public String storephonenumberorig="";
    public String storephonenumber="";
    public String storecontact="";
    public String storecontactnumber="";
    public String companycontact="";
    public String companycontactnumber="";
    public String startdate="";
    public String enddate="";
    public String lastmodifier="";
    public String descriptions="";
    public String badge="";
    public String target="";
    public String attachment="";
    public String attachmenturl="";
    /**
     * Holds attachment and URL pairs alongside the single attachment and attachmenturl strings
     * above.
     */
    public List<attachmentNew> attachmentNew=new ArrayList<>();
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    /**
     * Counters for like and unlike, both starting at zero.
     */
    public int like = 0;
    public int unlike = 0;
    public Boolean disable=false;
}
