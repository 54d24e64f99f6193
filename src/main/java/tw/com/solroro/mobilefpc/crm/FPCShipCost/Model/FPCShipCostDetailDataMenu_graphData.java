package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

/**
 * One chart point, an average value for a shipping date.
 */
public class FPCShipCostDetailDataMenu_graphData {
    public float AVG = 0;//(分析圖資料 ) 綜合 欄位
    public String CLODAT = "";//出貨日期
}
