/*
 * Declares an abstract BroadcastReceiver with no members of its own, so each concrete subclass
 * must implement onReceive.
 */
package tw.com.solroro.mobilefpc.crm.Push;

import android.content.BroadcastReceiver;

public abstract class JPushReceiver extends BroadcastReceiver {
}
