/*
 * Second-level tree node content with the same fields as FPCInAndOutSubListMenu, drawn with
 * layout_right_item_b.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class inoutsidesecond implements LayoutItemType {

    public String sub = "";
    public String CUABR = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String AllACD = "0";
    public String AllMMOBJ= "0";
    public String rate ="0";

    /**
     * Every field is assigned, so the initial values above never remain after construction.
     */
    public inoutsidesecond(String sub, String CUABR, String ACDLQTY, String ACDLQTY_MONTH,String AllACD, String AllMMOBJ,String rate){

        this.sub = sub;
        this.CUABR = CUABR;
        this.ACDLQTY = ACDLQTY;
        this.ACDLQTY_MONTH = ACDLQTY_MONTH;
        this.AllACD =AllACD;
        this.AllMMOBJ =AllMMOBJ;
        this.rate = rate;
    }

    /**
     * Same layout as insidesecond and outsidesecond, so second-level rows look alike across the
     * three tree kinds.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_b;
    }
}
