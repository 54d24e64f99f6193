/*
 * Pairs an integer optionValue, zero by default, with an initially empty option string list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class Businessreportrecord_statuscode {
    public int optionValue = 0;
    public List<String> optionSet = new ArrayList<>();
}
