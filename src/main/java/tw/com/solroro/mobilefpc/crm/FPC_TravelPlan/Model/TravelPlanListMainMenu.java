/*
 * Serializable so that lists of it can travel in the "Data" extra; GanteActivity draws only the
 * first element's data.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelPlanListMainMenu implements Serializable {
	public String result ="";
	public List<TravelPlanListMenu> data = new ArrayList<TravelPlanListMenu>();
}
