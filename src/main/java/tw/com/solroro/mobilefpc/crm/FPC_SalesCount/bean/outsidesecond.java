/*
 * Second-level tree node content with a sub label and the same five figures as outsidefirst, drawn
 * with layout_right_item_b.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class outsidesecond implements LayoutItemType {

    public String sub = "";
    public String CUABR = "";
    public String MMOBJ = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String SCQTY ="";


    /**
     * Same argument order as outsidefirst (sub, CUABR, ACDLQTY_MONTH, MMOBJ, ACDLQTY, SCQTY), not
     * the field order.
     */
    public outsidesecond(String sub, String CUABR,String ACDLQTY_MONTH, String MMOBJ, String ACDLQTY,String SCQTY){

        this.sub = sub;
        this.CUABR = CUABR  ;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.MMOBJ = MMOBJ;
        this.ACDLQTY = ACDLQTY;
        this.SCQTY = SCQTY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_b;
    }
}
