/*
 * Cost detail payload: table rows in listData and chart points in graphData, both empty by
 * default.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCShipCostDetailDataMenu {
    public List<FPCShipCostDetailDataMenu_listData> listData = new ArrayList<>();//(表格 & table ) listData
    public List<FPCShipCostDetailDataMenu_graphData> graphData = new ArrayList<>();//(分析圖資料 ) 綜合 欄位
}
