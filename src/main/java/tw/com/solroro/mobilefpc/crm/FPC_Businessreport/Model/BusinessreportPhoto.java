/*
 * One photo attachment holding text metadata, a URL, a type string and an optional decoded Bitmap.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import android.graphics.Bitmap;

public class BusinessreportPhoto {
    public String Subject           ;
    public String NoteText          ;
    public String FileName          ;
    public String Modieftime        ;
    public String Url               ;
    public Bitmap Photo             ;
    public String Type              ;


    /**
     * Copies its seven arguments straight into the fields with no checks, so null arguments stay
     * null; Photo keeps the same Bitmap reference the caller passed in.
     */
    public BusinessreportPhoto(String subject,String noteText,String fileName,String modieftime,String url,Bitmap bitmap,String type){
        this.Subject = subject;
        this.NoteText = noteText;
        this.FileName = fileName;
        this.Modieftime = modieftime;
        this.Url = url;
        this.Photo = bitmap;
        this.Type = type;
    }
}
