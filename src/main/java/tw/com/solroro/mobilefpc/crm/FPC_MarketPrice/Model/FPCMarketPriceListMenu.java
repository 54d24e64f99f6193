/*
 * One market price row: raw type codes with their CHT display labels, source, timestamp and
 * prices, where high and low stay strings while close and diffPrice are numbers starting at zero.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCMarketPriceListMenu implements Serializable {

    public String typeKind = "";
    public String typeProd = "";
    public String typeArea = "";
    public String typeCycle = "";
    public String dataSource = "";
    public String dataTimestamp = "";
    public String dataHigh = "";
    public String dataLow = "";
    public Double dataClose = 0.0;
    public String typeKindCHT = "";
    public String typeProdCHT = "";
    public String typeAreaCHT = "";
    public String typeCycleCHT = "";
    public Double diffPrice = 0.0;
    public String extraInformation = "";
    /**
     * Rows of this same type nested under this row, so one row can carry its own sub-list; it
     * starts empty rather than null.
     */
    public List<FPCMarketPriceListMenu> Childdata = new ArrayList<>();

}
