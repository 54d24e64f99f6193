/*
 * Declares a public class with no fields, constructors or methods at all.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Gcrm_ref_salesperson_mgridno {
}
