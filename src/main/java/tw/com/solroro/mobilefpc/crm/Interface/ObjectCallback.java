/*
 * Single-method callback that hands back an untyped Object, so the receiver has to cast it.
 */
package tw.com.solroro.mobilefpc.crm.Interface;

public interface ObjectCallback {
    void  returnObject(Object object);
}
