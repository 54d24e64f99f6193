package tw.com.solroro.mobilefpc.crm.Interface;

import tw.com.solroro.mobilefpc.crm.Model.Functions;

public interface OnMenuItemClickListener {
    /**
     * Delivers the clicked Functions entry together with its int position in the menu list.
     */
    void onClick(int position, Functions f);
}
