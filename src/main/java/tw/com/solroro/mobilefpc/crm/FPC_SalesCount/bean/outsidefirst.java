/*
 * Top-level tree node content with a main label and five figure strings, drawn with
 * layout_right_item_a like the other top-level classes.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class outsidefirst implements LayoutItemType {

    public String main = "";
    public String CUABR = "";
    public String MMOBJ = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String SCQTY ="";


    /**
     * Arguments come in the order main, CUABR, ACDLQTY_MONTH, MMOBJ, ACDLQTY, SCQTY. This differs
     * from the field order above, and all six are strings, so callers must follow this signature.
     */
    public outsidefirst(String main, String CUABR,String ACDLQTY_MONTH, String MMOBJ, String ACDLQTY,String SCQTY){

        this.main = main;
        this.CUABR = CUABR  ;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.MMOBJ = MMOBJ;
        this.ACDLQTY = ACDLQTY;
        this.SCQTY = SCQTY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_a;
    }
}
