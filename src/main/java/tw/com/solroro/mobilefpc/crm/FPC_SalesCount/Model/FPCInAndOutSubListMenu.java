/*
 * Middle row of the three-level table: a sub label, the same figure fields as the top row, and the
 * product rows beneath it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCInAndOutSubListMenu {
    public String sub = "";
    public String CUABR = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String AllACD = "0";
    public String AllMMOBJ= "0";
    public String rate ="0";
    public List<FPCInAndOutProductListMenu> productList = new ArrayList<>();


    /**
     * Sets all fields but productList, so the initial defaults are always overwritten; productList
     * starts empty.
     */
    public FPCInAndOutSubListMenu(String sub, String CUABR, String ACDLQTY, String ACDLQTY_MONTH,String AllACD, String AllMMOBJ,String rate){

        this.sub = sub;
        this.CUABR = CUABR;
        this.ACDLQTY = ACDLQTY;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.AllACD =AllACD;
        this.AllMMOBJ =AllMMOBJ;
        this.rate = rate;


    }
}
