package tw.com.solroro.mobilefpc.crm.Interface;

import tw.com.solroro.mobilefpc.crm.Model.Functions;

public interface OnMenuItemClickListener {
    /**
     * Delivers the clicked Functions entry together with an int requestCode.
     */
    void onClick(int requestCode, Functions f);
}
