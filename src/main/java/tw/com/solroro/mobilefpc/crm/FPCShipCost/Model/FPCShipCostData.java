/*
 * Search options held in the options response: product, export port, container type, ship company
 * and destination lists, plus each export port's destinations. The lists start empty, so JSON
 * fields that are absent leave them non-null.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCShipCostData {
    public List<FPCShipCostPDID> listPDID = new ArrayList<>();//完整產品別資料
    public List<FPCShipCostEXPPORT> listEXPPORT = new ArrayList<>();//出口港資料
    public List<FPCShipCostCYKD> listCYKD = new ArrayList<>();//貨櫃種類
    public List<FPCShipCostSHIPCO> listSHIPCO = new ArrayList<>();//船公司資料
    public List<FPCShipCostDSTPORT> listDSTPORT = new ArrayList<>();//完整目的港資料
    public List<FPCShipCostEXP2DSTPORT> listEXP2DSTPORT = new ArrayList<>();//列出出口港->目的港資料
}
