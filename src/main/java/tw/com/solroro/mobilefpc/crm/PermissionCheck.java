/*
 * Checks runtime permissions for the camera, external storage and location, and asks the system
 * for them when one is missing. Each check method returns true only when every permission it
 * covers is granted; otherwise it starts a request and returns false at once, and the user's
 * answer arrives later in the activity's permission result callback under that group's request
 * code.
 */
package tw.com.solroro.mobilefpc.crm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionCheck {
    /**
     * Distinct request codes let the activity's result callback tell which of the three groups was
     * asked for.
     */
    public static final int REQUEST_FILE_PERMISSION = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 2;
    public static final int REQUEST_LOCATION_PERMISSION = 3;
    public Boolean PermissionCheckCamera(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Camera Permissions is not granted
            requestCameraPermission(activity);
            // false means not granted yet rather than refused; the caller has to check again after
            // the result arrives.
            return false;
        } else
            return true;
    }
    public Boolean PermissionCheckFile(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //file Permissions is not granted
            requestFilePermission(activity);
            // Returns at the first missing permission, so the write check below runs only when
            // read is granted.
            return false;
        }
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //file  Permissions is not granted
            requestFilePermission(activity);
            return false;
        }
        return true;
    }
    public Boolean PermissionCheckLocation(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //location Permissions is not granted
            requestLocationPermission(activity);
            return false;
        }
        if (ActivityCompat.checkSelfPermission(activity,
            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //location Permissions is not granted
            requestLocationPermission(activity);
            return false;
        }
        return true;
    }

    public void requestFilePermission(Activity activity){
        // Asks for both permissions of the group together, whichever one the check found missing.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_FILE_PERMISSION);
    }
    public void requestCameraPermission(Activity activity){
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }
    public void requestLocationPermission(Activity activity){
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSION);
    }
}
