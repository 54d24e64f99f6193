/*
 * Leaf row under FPCSubListMenu: a PDNO plus figure strings, all empty until set.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

//子列表產品名稱用
public class FPCProductListMenu {
    public String PDNO = "";
    public String CUABR ="";
    public String MMOBJ ="";
    public String SCQTY ="";
    public String ACDLQTY ="";
    public String ACDLQTY_MONTH ="";
    public String STDUN ="";
    public String ACAOQ ="";
}
