package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

/**
 * One table row. Freight is a whole number, and isGroup marks group rows.
 */
public class FPCShipCostDetailDataMenu_listData {
    public String SHIPCO = "";//船公司
    public String DSTPORT = "";//目的港
    public String PDID = "";//產品別
    public String EXPPORT = "";//出口港
    public String CYKD = "";//貨櫃種類
    public int SHPF1 = 0;//運費
    public String CLODAT = "";//出貨日期
    public Boolean isGroup = false;//是否為群組
}
