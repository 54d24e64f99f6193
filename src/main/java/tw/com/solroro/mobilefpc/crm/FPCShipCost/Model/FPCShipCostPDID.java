/*
 * Product option with a code and a Chinese name; the no-argument constructor leaves both empty.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostPDID {
    public String id = "";//PDID代號
    public String name = "";//PDID中文名稱

    public FPCShipCostPDID()
    {

    }
    public FPCShipCostPDID(String id,String name)
    {
        this.id = id;
        this.name = name;
    }
}
