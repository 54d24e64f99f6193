/*
 * Full report detail with two record objects of the same type and lists of annotations, posts and
 * readers. The lists start empty, while the two record references start null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class BusinessreportRecordMenu {
    public String result;
    public Businessreportrecord salesreportrecord;
    public Businessreportrecord record;
    public List<Businessreportannotation> annotation                      = new ArrayList<>();
    public List<Businessreportpost> post                                  = new ArrayList<>();
    public List<BusinessreportreadUesr> readUesr                      = new ArrayList<>();

}
