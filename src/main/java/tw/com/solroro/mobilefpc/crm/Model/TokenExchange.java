/*
 * BaseJson reply that carries an access token and a refresh token.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class TokenExchange extends BaseJson {
    public String accessToken = "";
    public String refreshToken = "";
}
