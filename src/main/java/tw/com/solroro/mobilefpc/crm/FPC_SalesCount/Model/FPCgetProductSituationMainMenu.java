/*
 * Wraps a result string and one FPCgetProductSituationMenu; data stays null until assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

public class FPCgetProductSituationMainMenu {
    public String result = "";
    public FPCgetProductSituationMenu data;
}
