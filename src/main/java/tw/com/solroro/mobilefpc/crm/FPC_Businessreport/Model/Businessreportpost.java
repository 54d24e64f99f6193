/*
 * A single post on a report, holding its text, author, comments and likes, plus file and upload
 * fields. It implements Serializable, and every nested type it holds does too, which Java
 * serialization needs for every non-transient field value.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Businessreportpost implements Serializable {

    public String                                       QueryUserId;
    public Boolean                                      isOwner;
    public Businessreportpost_postID                    postID;
    public String                                       text;
    public String                                       createTime;
    public Businessreportpost_createUserID              createUserID;
    public String                                       Id;
    /**
     * Both lists start as empty ArrayLists in the constructor, so a fresh post reports size() 0
     * instead of holding null.
     */
    public List<Businessreportpost_commentList>         commentList;
    public List<Businessreportpost_likeList>            likeList;
    public Boolean                                      isLiker;

    /**
     * Starts true here, unlike isCreater in Businessreportannotation, which starts false.
     */
    public Boolean                                      isCreater;
    public String                                       fileName;
    public String                                       localUrl;
    public Boolean                                      uploadannotation;
    public Boolean                                      reply;

    /**
     * Strings become empty and flags false except isCreater; postID and createUserID are not set
     * and stay null.
     */
    public Businessreportpost(){
        QueryUserId                      = "";
        isOwner                          = false;
        isLiker                          = false;
        isCreater                        = true;
        text                    = "";
        createTime              = "";
        Id                      = "";
        commentList             = new ArrayList<Businessreportpost_commentList>();
        likeList                = new ArrayList<Businessreportpost_likeList>();
        fileName                = "";
        localUrl                = "";
        uploadannotation        = false;
        reply          = false;
    }
}
