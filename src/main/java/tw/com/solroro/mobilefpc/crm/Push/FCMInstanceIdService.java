/*
 * Receives Firebase instance ID token refreshes, fetches the new registration token and writes it
 * to the verbose log. It does nothing else with the token.
 */
package tw.com.solroro.mobilefpc.crm.Push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIdService extends FirebaseInstanceIdService {


	@Override
	public void onTokenRefresh() {
		//取得Token
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.v("Refreshed token: ", refreshedToken);
	}
}
