/*
 * One comment on a post with its text, time and ownership flag. The text and time start empty,
 * while commentID and createUserID stay null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_commentList implements Serializable {
    public Boolean isOwner = false;
    public Businessreportpost_commentID commentID;
    public String text ;
    public String createTime ;
    public Businessreportpost_createUserID createUserID;
    public Businessreportpost_commentList(){
        text                = "" ;
        createTime          = "";
    }
}
