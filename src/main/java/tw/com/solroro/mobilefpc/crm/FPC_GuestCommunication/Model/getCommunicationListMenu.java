/*
 * Serializable record of one communication entry: who created and owns it, its title and content,
 * the guest and company it concerns, and timestamps kept as plain strings. It also carries
 * annotation and post lists, which reuse the business-report model types and start empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportannotation;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost;

public class getCommunicationListMenu implements Serializable
{
    public String QueryUserId="";
    /** 立單人ID */
    public String CreatedBy = "";
    public String id = "";
    public String owner = "";
    public String title = "";
    public String content = "";
    public String guestID = "";
    public String guestName = "";
    public String createdOn = "";
    public String datetime = "";
    public String company = "";
    public String companyID = "";
    public String bu = "";
    public Boolean isOwner = false;
    /**
     * Starts null, unlike the other fields here, which all start empty or false, so readers must
     * check it before use.
     */
    public CommunicationAccount account=null;
    public List<Businessreportannotation> annotation = new ArrayList<Businessreportannotation>();

    public List<Businessreportpost> post = new ArrayList<Businessreportpost>();
}
