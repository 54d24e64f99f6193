/*
 * Owner reference of a trip entry, made of Id, LogicalName and Name strings that each default to
 * empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

public class FPCTravelerPositionDataOwnerID {
    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
}
