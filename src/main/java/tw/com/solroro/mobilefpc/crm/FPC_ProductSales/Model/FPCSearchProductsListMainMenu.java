/*
 * Search response holding a result string and the matched FPCSearchProductsListMenu products. It
 * implements Serializable, and so do the element classes it holds, so the whole tree can go
 * through Java serialization.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCSearchProductsListMainMenu implements Serializable {

	public String result;
	public List<FPCSearchProductsListMenu> data;

	public FPCSearchProductsListMainMenu() {
		super();
		this.result = "";
		this.data = new ArrayList<FPCSearchProductsListMenu>();
	}

}
