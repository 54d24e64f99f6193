/*
 * Base reply type that holds only a result string, empty by default, and several reply types
 * extend it.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class BaseJson {
    public String result = "";
}
