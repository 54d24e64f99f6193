/*
 * Holds one stock record's eight text fields as tree-node content. getLayoutId ties it to
 * layout_right_item_a, the same id FirstNodeBinder returns, so that binder draws it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class first implements LayoutItemType{
    public String fpc_pld;
    public String fpc_dsr;
    public String fpc_loc;
    public String fpc_lno;
    public String fpc_pkid;
    public String fpc_gd;
    public String fpc_un;
    public String fpc_qty;

    /**
     * Stores each argument unchanged, nulls included. The argument order is not the order
     * FirstNodeBinder places these values on screen.
     */
    public first(String fpc_pld, String fpc_dsr, String fpc_loc, String fpc_lno, String fpc_pkid, String fpc_gd, String fpc_un, String fpc_qty) {
        this.fpc_pld = fpc_pld;
        this.fpc_dsr = fpc_dsr;
        this.fpc_loc = fpc_loc;
        this.fpc_lno = fpc_lno;
        this.fpc_pkid = fpc_pkid;
        this.fpc_gd = fpc_gd;
        this.fpc_un = fpc_un;
        this.fpc_qty = fpc_qty;
    }

    /**
     * Must equal FirstNodeBinder.getLayoutId for that binder's cast to first to hold.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_a;
    }
}
