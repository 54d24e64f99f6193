/*
 * Pairs a result string with one getGoogleAddressMenu, which stays null until assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

public class getGoogleAddressMainMenu {
    public String result = "";
    public getGoogleAddressMenu data;
}
