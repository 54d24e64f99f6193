/*
 * One main group of the product listing: a main label plus its FPCGetAllProductListMenuSubList
 * children. The child list is created empty in the constructor so sublists can be appended without
 * a null check.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCGetAllProductListMenu {
	
	public String main;
	public List<FPCGetAllProductListMenuSubList> subList;
	
	public FPCGetAllProductListMenu() {
		super();
		this.main = "";
		this.subList = new ArrayList<FPCGetAllProductListMenuSubList>();
	}

}
