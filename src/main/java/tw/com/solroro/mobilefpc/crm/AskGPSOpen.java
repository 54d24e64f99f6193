/*
 * Location helpers that work on a given Activity. getMyGPS reports true only when both the GPS and
 * network location providers are enabled. askGpsOpen shows a modal prompt whose positive button
 * opens the system location settings screen. A caller would typically check with getMyGPS first
 * and prompt with askGpsOpen when it returns false.
 */
package tw.com.solroro.mobilefpc.crm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class AskGPSOpen {

    /**
     * If only one of the two providers is on, for example GPS enabled but network off, this still
     * returns false.
     */
    public Boolean getMyGPS(final Activity activity){
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if(gps_enabled && network_enabled){ // GPS與網路定位皆有開啟
            return true;
        }
        else{
            return false;
        }
    }

    public void askGpsOpen(final Activity activity) {

        AlertDialog.Builder mAlertDialog =
                new AlertDialog.Builder(
                        activity);
        mAlertDialog.setTitle("訊息提示");
        mAlertDialog.setMessage("請開啟『GPS』才可以使用此項功能");
        mAlertDialog.setIcon(R.mipmap.ic_launcher);
        // With cancelable set to false, back or an outside tap cannot close the dialog, so the
        // user has to pick one of the two buttons.
        mAlertDialog.setCancelable(false);


        //後面兩個是OnClickListener()和取消鍵
        mAlertDialog.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location source settings from the passed Activity. Nothing here
                // re-checks the providers when the user comes back.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog.show();




    }
}
