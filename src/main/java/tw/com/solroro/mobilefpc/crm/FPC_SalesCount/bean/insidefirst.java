/*
 * Top-level tree node content holding a main label and four figure strings, drawn with
 * layout_right_item_a.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class insidefirst implements LayoutItemType {

    public String main = "";
    public String CUABR = "";
    public String ACAOQ ="";
    public String ACDLQTY ="";
    public String MMOBJ ="";

    /**
     * Arguments follow the field order main, CUABR, ACAOQ, ACDLQTY, MMOBJ; since all are strings,
     * a swapped pair still compiles.
     */
    public insidefirst(String main, String CUABR,String ACAOQ, String ACDLQTY, String MMOBJ){
        this.main = main;
        this.CUABR = CUABR;
        this.ACAOQ = ACAOQ;
        this.ACDLQTY = ACDLQTY;
        this.MMOBJ = MMOBJ;

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_a;
    }
}
