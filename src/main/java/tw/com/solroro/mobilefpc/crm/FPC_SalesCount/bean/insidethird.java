package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

/**
 * Leaf tree node content keyed by PDNO, with the same four figures as the levels above, drawn with
 * layout_right_item_c.
 */
public class insidethird implements LayoutItemType {

    public String PDNO = "";
    public String CUABR ="";
    public String ACAOQ ="";
    public String ACDLQTY ="";
    public String MMOBJ ="";
    /**
     * Parameter order matches insidefirst and insidesecond, with PDNO first.
     */
    public insidethird(String PDNO, String CUABR, String ACAOQ, String ACDLQTY, String MMOBJ){
        this.PDNO = PDNO;
        this.CUABR = CUABR;
        this.ACAOQ = ACAOQ;
        this.ACDLQTY = ACDLQTY;
        this.MMOBJ = MMOBJ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_c;
    }
}
