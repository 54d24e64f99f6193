/*
 * One like on a post. There is no constructor, so postLikeID and createUserID start null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_likeList implements Serializable {
    public Businessreportpost_postLikeID postLikeID;
    public Businessreportpost_createUserID createUserID;
}
