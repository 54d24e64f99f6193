/*
 * First tier of the product tree: a main label, two int codes, a quantity and a check flag, with
 * Level2 children.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class Level1 {
	
	public String main;
	public int mainCate;
	public int mainType;
	public Double qty;
	public Boolean Level1Check;
	public List<Level2> subList;
	
	public Level1() {
		super();
		this.main = "";
		this.mainCate = 0;
		this.mainType = 0;
		// qty and Level1Check are boxed types, so these defaults keep unboxing a fresh node from
		// throwing.
		this.qty = 0.0;
		this.Level1Check = false;
		this.subList = new ArrayList<Level2>();
	}

}
