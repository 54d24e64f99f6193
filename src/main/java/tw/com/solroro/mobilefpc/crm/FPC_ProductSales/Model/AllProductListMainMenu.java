/*
 * Root of a three-tier product tree: a result string, an int Level1Position starting at 0, and
 * Level1 nodes whose Level2 children hold product name strings. data starts as an empty list, not
 * null, so callers can add to it at once.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class AllProductListMainMenu {

	public String result;
	public int Level1Position;
	public List<Level1> data;

	public AllProductListMainMenu() {
		super();
		this.result = "";
		this.Level1Position = 0;
		this.data = new ArrayList<Level1>();
	}

}
