/*
 * Pairs a result string with one PersonalDataMenu record, which is null until assigned.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class PersonalDataMainMenu {
    public String result = "";
    public PersonalDataMenu data;
}
