/*
 * Plain holder for one account's identifiers and names, all defaulting to empty strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

public class CommunicationAccount
{
      public String Id="";
      public String LogicalName="";
      public String Name="";
      public String DetailName="";
}
