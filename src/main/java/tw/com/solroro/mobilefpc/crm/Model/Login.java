/*
 * Login reply that extends BaseJson with the account id aid, the account, the name and the access
 * and refresh token strings.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class Login extends BaseJson {
    public int aid = 0;
    public String account = "";
    public String name = "";
    public String accessToken = "";
    public String refreshToken = "";
}
