/*
 * Stand-in for the part of the host that the phone's system WebView provider supplies:
 * WebChromeClient.FileChooserParams.parseResult, which Robolectric has no provider for.
 * A Robolectric shadow, registered for every run in src/test/resources/robolectric.properties.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {

    /** A picker's result as the page's file field takes it: the picked Uri alone, or null. */
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return null;
        return new Uri[] {data.getData()};
    }
}
