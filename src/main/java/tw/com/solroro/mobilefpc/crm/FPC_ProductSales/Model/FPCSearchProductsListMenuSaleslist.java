/*
 * One person entry in a product's sales list, given as plain strings for account, names, type,
 * job, contact details, area, product, image and productNumber. It carries the same fields as the
 * technician entry plus account and productNumber, and all of them default to empty strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.io.Serializable;

public class FPCSearchProductsListMenuSaleslist implements Serializable {

	public String account;
	public String name;
	public String englishName;
	public String salesType;
	public String job;
	public String phone;
	public String email;
	public String area;
	public String product;
	public String personalimage;
	public String productNumber;

	public FPCSearchProductsListMenuSaleslist() {
		super();
		this.account = "";
		this.name = "";
		this.englishName = "";
		this.salesType = "";
		this.job = "";
		this.phone = "";
		this.email = "";
		this.area = "";
		this.product = "";
		this.personalimage = "";
		this.productNumber = "";
	}

}
