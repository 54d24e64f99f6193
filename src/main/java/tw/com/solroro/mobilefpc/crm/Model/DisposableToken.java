/*
 * Reply whose inner data object carries an accessTokenSHA256 string; the data field stays null
 * until assigned.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class DisposableToken extends BaseJson{
	public data data;

	public class data {
		public String accessTokenSHA256 = "";
	}
}
