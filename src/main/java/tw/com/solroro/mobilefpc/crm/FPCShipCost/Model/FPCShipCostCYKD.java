/*
 * Container type option: a code plus its Chinese display name.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostCYKD {
    public String id="";//CYKD代號
    public String name="";//CYKD中文名稱
}
