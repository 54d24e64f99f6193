/*
 * Leaf row of the three-level table, keyed by PDNO and carrying the same six string figures as the
 * rows above it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

//子列表產品名稱用
public class FPCInAndOutProductListMenu {
    public String PDNO = "";
    public String CUABR = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String AllACD = "0";
    public String AllMMOBJ= "0";
    public String rate ="0";



    /**
     * Arguments follow the field order above, and every field is assigned, so the "0" defaults
     * never remain after construction.
     */
    public FPCInAndOutProductListMenu(String PDNO, String CUABR, String ACDLQTY, String ACDLQTY_MONTH,String AllACD, String AllMMOBJ,String rate){

        this.PDNO = PDNO;
        this.CUABR = CUABR;
        this.ACDLQTY = ACDLQTY;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.AllACD =AllACD;
        this.AllMMOBJ =AllMMOBJ;
        this.rate = rate;


    }
}
