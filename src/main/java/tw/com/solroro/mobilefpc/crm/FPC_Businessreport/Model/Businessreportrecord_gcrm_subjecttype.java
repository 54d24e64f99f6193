/*
 * Option-set value: optionValue holds the selected integer, starting at 0, and optionSet holds a
 * list of strings that starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class Businessreportrecord_gcrm_subjecttype {
    public int optionValue;                                    //通路
    public List<String> optionSet;

    public Businessreportrecord_gcrm_subjecttype(){
        optionValue     = 0;
        optionSet       = new ArrayList<>();
    }

}
