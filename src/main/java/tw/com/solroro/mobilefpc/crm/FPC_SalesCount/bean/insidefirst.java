package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

/**
 * First-level node of the inside tree. It shares layout_right_item_a with the other first-level
 * beans.
 */
public class insidefirst implements LayoutItemType {

    public String main = "";
    public String CUABR = "";
    public String ACAOQ ="";
    public String ACDLQTY ="";
    public String MMOBJ ="";

    public insidefirst(String main, String CUABR,String MMOBJ, String SCQTY, String ACDLQTY){
        this.main = main;
        this.CUABR = CUABR;
        this.ACAOQ = MMOBJ;
        this.ACDLQTY = SCQTY;
        this.MMOBJ = ACDLQTY;

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_a;
    }
}
