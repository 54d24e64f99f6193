package tw.com.solroro.mobilefpc.crm.Interface;

public interface ResponseCallback {
    void response(String jsonString);

    void failure();

    /**
     * Third outcome besides response and failure; carries a result code and an untyped object.
     */
    void processException(String result, Object object);
}
