/*
 * Three parallel lists of FPCMainListMenu rows, each starting empty so they can be iterated
 * without a null check.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCgetProductSituationMenu {
    public List<FPCMainListMenu> internalNewList = new ArrayList<>();
    public List<FPCMainListMenu> abroadNewList = new ArrayList<>();
    public List<FPCMainListMenu> internalAndabroadNewList = new ArrayList<>();
}
