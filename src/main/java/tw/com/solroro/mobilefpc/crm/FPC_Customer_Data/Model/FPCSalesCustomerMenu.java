/*
 * One sales-customer row of six string fields, each defaulting to an empty string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model;

public class FPCSalesCustomerMenu {

    public String CO = "";
    public String DIV = "";
    public String SALID = "";
    public String CUNO = "";
    public String CUABR = "";
    public String CUFN = "";

}
