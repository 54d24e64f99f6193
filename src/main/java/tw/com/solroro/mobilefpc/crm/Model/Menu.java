/*
 * One function group, with an id, a sort order, a code, a name and a Functions list that is null
 * until assigned.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import java.util.List;

public class Menu {
    public int functionGroupID = -1;
    public int sortOrder = -1;
    public String functionGroupCode = "";
    public String functionGroupName = "";
    public List<Functions> functions;
}
