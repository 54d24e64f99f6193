/*
 * One person entry in a product's technician list, with name, englishName, salesType, job, phone,
 * email, area, product and personalimage strings. Unlike the sales entry, it has no account or
 * productNumber field.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.io.Serializable;

public class FPCSearchProductsListMenuTechnicianlist implements Serializable {

	public String name;
	public String englishName;
	public String salesType;
	public String job;
	public String phone;
	public String email;
	public String area;
	public String product;
	public String personalimage;

	public FPCSearchProductsListMenuTechnicianlist() {
		super();
		this.name = "";
		this.englishName = "";
		this.salesType = "";
		this.job = "";
		this.phone = "";
		this.email = "";
		this.area = "";
		this.product = "";
		this.personalimage = "";
	}

}
