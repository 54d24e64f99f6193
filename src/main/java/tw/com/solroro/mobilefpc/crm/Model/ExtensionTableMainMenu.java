/*
 * Holds the list of extension entries; this list has no initializer and is null until set.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import java.util.List;

public class ExtensionTableMainMenu {
    public List<ExtensionTableMenu> data ;
}
