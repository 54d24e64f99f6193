/*
 * Holds a plant name as tree-node content, drawn with layout_right_item_c by ThirdNodeBinder.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class third implements LayoutItemType{
    public String plantName;
    public third(String plantName) {
        this.plantName = plantName;
    }

    /**
     * Must equal ThirdNodeBinder.getLayoutId.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_c;
    }
}
