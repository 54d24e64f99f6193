/*
 * One matched product: name, feature, use and productNumber strings, plus two people lists. One
 * list holds FPCSearchProductsListMenuSaleslist entries and the other
 * FPCSearchProductsListMenuTechnicianlist entries. Every string starts empty and both lists start
 * empty, so a new instance has no null fields until one is assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCSearchProductsListMenu implements Serializable {

	public String name;
	public String feature;
	public String use;
	public String productNumber;
	public List<FPCSearchProductsListMenuSaleslist> saleslist;
	public List<FPCSearchProductsListMenuTechnicianlist> technicianlist;

	public FPCSearchProductsListMenu() {
		super();
		this.name = "";
		this.feature = "";
		this.use = "";
		this.productNumber = "";
		this.saleslist = new ArrayList<FPCSearchProductsListMenuSaleslist>();
		this.technicianlist = new ArrayList<FPCSearchProductsListMenuTechnicianlist>();
	}

}
