/*
 * One sub group: a sub label and the product name strings under it, both starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCGetAllProductListMenuSubList {

	public String sub;
	public List<String> productList;
	
	public FPCGetAllProductListMenuSubList() {
		super();
		this.sub = "";
		this.productList = new ArrayList<String>();
	}

}
