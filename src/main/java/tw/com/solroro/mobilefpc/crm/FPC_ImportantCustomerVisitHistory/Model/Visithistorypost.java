/*
 * A post with text, time, id, creator and post references, comment and like lists, file fields and
 * five Boolean flags.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.util.ArrayList;
import java.util.List;

public class Visithistorypost {
    /**
     * Four flags start false but isCreater starts true, so a new post counts as created by the
     * current user until changed. The two lists start empty, while createUserID and postID stay
     * null.
     */
    public Visithistorypost() {
        this.uploadannotation = false;
        this.reply= false;
        this.isOwner= false;
        this.isLiker= false;
        this.isCreater= true;
        this.commentList= new ArrayList<>();
        this.likeList= new ArrayList<>();
    }


    public String text = "";
    public String createTime = "";
    public String Id = "";
    public Visithistorypost_createUserID createUserID;
    public Visithistorypost_postID postID;
    public List<Visithistorypost_commentList> commentList;
    public List<Visithistorypost_likeList> likeList;
    public String fileName = "";
    public String localUrl = "";
    public Boolean uploadannotation;
    public Boolean reply;
    public Boolean isOwner;
    public Boolean isLiker;
    public Boolean isCreater;

}
