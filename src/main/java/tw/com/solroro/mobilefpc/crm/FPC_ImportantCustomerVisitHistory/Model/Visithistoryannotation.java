/*
 * Annotation entry with owner, subject, note text, file name, time, id and local path strings,
 * plus three Boolean flags that start false.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistoryannotation {

    public String owner = "";
    public String ownerid = "";
    public String subject = "";
    public String noteText = "";
    public String fileName = "";
    public String modieftime = "";
    public String id = "";
    public String localUrl = "";
    public Boolean isOwner = false;
    public Boolean isCreater = false;
    public Boolean uploadannotation = false;
}
