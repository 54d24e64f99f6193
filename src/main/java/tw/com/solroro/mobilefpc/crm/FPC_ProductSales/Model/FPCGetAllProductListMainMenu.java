/*
 * Wraps a result string and a list of FPCGetAllProductListMenu groups; each group holds sublists
 * of product name strings, and the list starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCGetAllProductListMainMenu {

	public String result;
	public List<FPCGetAllProductListMenu> data;

	public FPCGetAllProductListMainMenu() {
		super();
		this.result = "";
		this.data = new ArrayList<FPCGetAllProductListMenu>();
	}

}
