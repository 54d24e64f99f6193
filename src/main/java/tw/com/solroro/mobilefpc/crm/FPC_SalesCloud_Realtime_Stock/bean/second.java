/*
 * Holds a product name as tree-node content, drawn with layout_right_item_b by SecondNodeBinder.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

import tw.com.solroro.mobilefpc.crm.R;

public class second implements LayoutItemType{
    public String productName;
    public second(String productName) {
        this.productName = productName;
    }

    /**
     * Must equal SecondNodeBinder.getLayoutId.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_b;
    }
}
