package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

/**
 * Second-level tree node content with a sub label and the same four figures as insidefirst, drawn
 * with layout_right_item_b.
 */
public class insidesecond implements LayoutItemType {

    public String sub = "";
    public String CUABR = "";
    public String ACAOQ = "";
    public String ACDLQTY = "";
    public String MMOBJ = "";

    /**
     * Parameter order matches insidefirst, with sub in place of main.
     */
    public insidesecond(String sub, String CUABR,String ACAOQ, String ACDLQTY, String MMOBJ){
        this.sub = sub;
        this.CUABR = CUABR;
        this.ACAOQ = ACAOQ;
        this.ACDLQTY = ACDLQTY;
        this.MMOBJ = MMOBJ;

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_b;
    }
}
