/*
 * Click callback for a sectioned list, which gets the view, the section label, the section index
 * and the item index.
 */
package tw.com.solroro.mobilefpc.crm.Interface;

import android.view.View;

public interface OnSectionListItemClickListener {
    void onClick(View view, String sectionLabel, int sectionIndex, int itemIndex);
}
