/*
 * An attachment note on a report, with owner, subject, text, file name, server id and local path.
 * It implements Serializable, so it can be put into an Intent or Bundle.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportannotation implements Serializable {
    public String owner;
    public String ownerid;
    public String subject;
    public String noteText;
    public String fileName;
    public String id;
    public String modieftime;
    public String localUrl;
    public Boolean isOwner;
    public Boolean isCreater;
    public Boolean uploadannotation;
    /**
     * All strings start empty and all three flags start false, so a fresh instance has no null
     * fields.
     */
    public Businessreportannotation(){
        isOwner                 = false;
        isCreater               = false;
        modieftime              = "";
        owner                   = "";
        ownerid                 = "";
        subject                 = "";
        noteText                = "";
        fileName                = "";
        id                      = "";
        localUrl                = "";
        uploadannotation        = false;
    }
}
