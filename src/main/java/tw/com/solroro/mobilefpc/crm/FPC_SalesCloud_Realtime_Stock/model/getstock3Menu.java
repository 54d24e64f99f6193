/*
 * One stock record: an id plus the same eight fpc_ fields that first holds. Each field defaults to
 * an empty string rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model;

public class getstock3Menu {
    public String id = "";

    public String fpc_pld = "";

    public String fpc_dsr = "";

    public String fpc_loc = "";

    public String fpc_lno = "";

    public String fpc_pkid = "";

    public String fpc_gd = "";

    public String fpc_un = "";

    public String fpc_qty = "";
}
