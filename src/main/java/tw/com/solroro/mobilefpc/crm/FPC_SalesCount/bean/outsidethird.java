/*
 * Leaf tree node content keyed by PDNO, with the same five figures as outsidefirst, drawn with
 * layout_right_item_c.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class outsidethird implements LayoutItemType {
    public String PDNO = "";
    public String CUABR = "";
    public String MMOBJ = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String SCQTY ="";


    /**
     * Same argument order as outsidefirst, with PDNO first, then ACDLQTY_MONTH before MMOBJ and
     * ACDLQTY.
     */
    public outsidethird(String PDNO, String CUABR,String ACDLQTY_MONTH, String MMOBJ, String ACDLQTY,String SCQTY){

        this.PDNO = PDNO;
        this.CUABR = CUABR  ;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.MMOBJ = MMOBJ;
        this.ACDLQTY = ACDLQTY;
        this.SCQTY = SCQTY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_c;
    }
}
