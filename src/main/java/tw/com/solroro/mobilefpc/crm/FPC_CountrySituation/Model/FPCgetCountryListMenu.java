/*
 * One entry of the country list: creator and query user ids, creation time as text, country,
 * comment and keyword strings, an ownership flag, and attached Businessreportannotation and
 * Businessreportpost lists. Every field starts with a non-null default, so unset values read as
 * empty rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.Model;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportannotation;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost;

public class FPCgetCountryListMenu {

    public String CreatedByName = "";
    public String QueryUserId = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String id = "";
    public String country = "";
    public String comment = "";
    public String keyword = "";
    public Boolean isOwner = false;

    public List<Businessreportannotation> annotation = new ArrayList<Businessreportannotation>();

    public List<Businessreportpost> post = new ArrayList<Businessreportpost>();

}
