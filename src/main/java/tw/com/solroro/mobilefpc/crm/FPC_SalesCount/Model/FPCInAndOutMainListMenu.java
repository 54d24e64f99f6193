/*
 * One top-level row of a three-level table: its main label and figures held as strings, with
 * FPCInAndOutSubListMenu rows in subList, each of which holds FPCInAndOutProductListMenu rows. All
 * three levels carry the same six figure fields.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCInAndOutMainListMenu {
    public String main = "";
    public String CUABR = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String AllACD = "0";
    public String AllMMOBJ= "0";
    public String rate ="0";
    public List<FPCInAndOutSubListMenu> subList = new ArrayList<>();



    /**
     * Every field except subList is assigned here, so the "0" and empty defaults above are always
     * replaced; subList starts as an empty list.
     */
    public FPCInAndOutMainListMenu(String main, String CUABR, String ACDLQTY, String ACDLQTY_MONTH,String AllACD, String AllMMOBJ,String rate){

        this.main = main;
        this.CUABR = CUABR;
        this.ACDLQTY = ACDLQTY;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.AllACD =AllACD;
        this.AllMMOBJ =AllMMOBJ;
        this.rate = rate;



    }
}
