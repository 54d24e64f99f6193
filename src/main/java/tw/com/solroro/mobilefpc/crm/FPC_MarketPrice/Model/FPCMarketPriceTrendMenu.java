/*
 * One trend point: its cycle and timestamp plus numeric high, low and close values, each starting
 * at zero.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model;

import java.io.Serializable;

public class FPCMarketPriceTrendMenu implements Serializable {
    public String typeCycle = "";
    public String dataTimestamp = "";
    public Double dataHigh = 0.000;
    public Double dataLow = 0.000;
    public Double dataClose = 0.000;
}
