/*
 * Runs a camera code scanner and sends each decoded text to one action. Text containing "smsto"
 * leads to a position-reporting screen or the system SMS composer. Text containing a web address
 * opens a confirmation dialog. Any other text is matched against the extension table, a "+" prefix
 * or two phone-number patterns, and a match opens the dialer. getExtensionTable loads the
 * extension table from the API in onCreate, so scans decoded before its response arrive see an
 * empty table. SMSMessage is shared with onRequestPermissionsResult, which finishes the SMS
 * routing once a location permission result comes in.
 */
package tw.com.solroro.mobilefpc.crm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCReturnPositionNoHome;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTrackingByMap_Type2;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.ExtensionTableMainMenu;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.Localizable;

public class QRCodeScanner2 extends CommonActivity {

    /**
     * The launching intent, read in onCreate for the "mode" extra.
     */
    Intent intent;
    private CodeScanner mCodeScanner;
    /**
     * Holds at most one menu. Each getExtensionTable response replaces the whole list, and the
     * decode callback reads only element 0's data.
     */
    public ArrayList<ExtensionTableMainMenu> ExtensionTableList = new ArrayList<>();
    CodeScannerView scannerView;
    TextView textView;
    LinearLayout linearlayout;
    /**
     * Raw text of the most recent scan containing "smsto". onRequestPermissionsResult reads it
     * again to resume routing after a permission prompt.
     */
    public String SMSMessage = "";
    public String SMS = "";
    /**
     * SMSMessage split with limit 3 into scheme, recipient and body, so "smsto:1922:a:b" gives
     * ["smsto", "1922", "a:b"] and colons inside the body are kept.
     */
    public String[] SMSMessagelist;
    /**
     * The "mode" extra, or "" when it is absent. The value "FromWebView" makes the scanner close
     * after a scanned link is handed off.
     */
    public String GetMode = "";

/**
 * The Up/home item closes the scanner. Every item, including home, is still passed to the
 * superclass.
 */
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
    }
    return super.onOptionsItemSelected(item);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_scanner2);
    intent = getIntent();
    // A missing extra becomes "", so the later GetMode.equals calls cannot hit null.
    if (intent.getStringExtra("mode") == null) {
        GetMode = "";
    } else {
        GetMode = intent.getStringExtra("mode");
    }
    // Must run before the CodeScanner is built, because it assigns scannerView.
    this.initComponents();
    getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.background_menu_top));
    // The request is asynchronous, so the table may still be empty when the first code is decoded.
    getExtensionTable();
    mCodeScanner = new CodeScanner(this, scannerView);
    mCodeScanner.setAutoFocusEnabled(true);

    // Dialogs and activity starts must happen on the UI thread, so the handling below is wrapped
    // in runOnUiThread.
    mCodeScanner.setDecodeCallback(new DecodeCallback() {
        @Override
        public void onDecoded(@NonNull final Result result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.v("getQRCodeData", result.toString());

                    // The check ignores case, so "SMSTO:..." and "smsto:..." both take this
                    // branch.
                    if (result.toString().toLowerCase().contains("smsto")) {
                        SMSMessage = result.toString();
                        // The tracking path needs both location providers enabled and location
                        // permission. When PermissionCheckLocation returns false, nothing more
                        // happens here, and the stored SMSMessage lets onRequestPermissionsResult
                        // continue.
                        if (MainActivity.hasCovid19Track) {
                            if (getMyGPS()) {
                                if (new PermissionCheck().PermissionCheckLocation(QRCodeScanner2.this)) {
                                    // Only the lowercase prefix "smsto:1922:" passes, so
                                    // "SMSTO:1922:hi" is accepted and "smsto:19220:hi" is not.
                                    if (result.toString().toLowerCase().contains("smsto:1922:")) {
                                        // The expression is 0 only when Play Services is not
                                        // SUCCESS. Devices without it get FPCReturnPositionNoHome,
                                        // and the rest get the map screen FPCTrackingByMap_Type2.
                                        if ((GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(QRCodeScanner2.this) == ConnectionResult.SUCCESS ? 1 : 0) == 0) {
                                            Intent intent = new Intent();
                                            intent.putExtra("mode", "HomeTrackin_PositionReturn");
                                            intent.putExtra("SMSMessage", result.toString());
                                            intent.putExtra("MapType", "QRCode");
                                            intent.setClass(QRCodeScanner2.this, FPCReturnPositionNoHome.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("mode", "returnPositionByMap");
                                            intent.putExtra("SMSMessage", result.toString());
                                            intent.putExtra("MapType", "QRCode");
                                            intent.setClass(QRCodeScanner2.this, FPCTrackingByMap_Type2.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Any other SMS recipient gets a warning that the
                                        // recipient is not '1922'. Confirming restarts the preview
                                        // so scanning can go on.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                                        builder.setTitle("訊息提示");
                                        builder.setMessage("您掃描的QR Code，簡訊傳送對象非'1922'，請注意是否為詐騙");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                mCodeScanner.startPreview();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            } else {
                                askGpsOpen();
                            }
                        } else {
                            // Without tracking, the prefix must match and the second
                            // colon-separated field must equal "1922". For "smsto:1922:hello", SMS
                            // becomes "hello".
                            if (result.toString().toLowerCase().contains("smsto:1922:") && SMSMessage.split(":", 3)[1].equals("1922")) {
                                if (!SMSMessage.equals("")) {
                                    SMSMessagelist = SMSMessage.split(":", 3);
                                    for (int i = 0; i < SMSMessagelist.length; i++) {
                                        Log.v("SMSMessage", SMSMessagelist[i]);
                                    }
                                    SMS = SMSMessagelist[2];
                                } else {
                                    SMS = "";
                                }

                                // ACTION_SENDTO with a smsto URI opens an SMS composer addressed
                                // to the parsed recipient, with the body prefilled through the
                                // sms_body extra.
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + SMSMessagelist[1]));
                                sendIntent.putExtra("sms_body", SMS);
                                startActivity(sendIntent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                                builder.setTitle("訊息提示");
                                builder.setMessage("您掃描的QR Code，簡訊傳送對象非'1922'，請注意是否為詐騙");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setCancelable(false);
                                builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mCodeScanner.startPreview();
                                    }
                                });
                                builder.create().show();
                            }

                        }
                    } else {
                        // The address can appear anywhere in the text, not only at the start.
                        if (result.toString().contains("http://") || result.toString().contains("https://")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                            builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                            builder.setMessage(Localizable.valueOf(R.string.Whethertogo) + "\n" + result.toString());
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setCancelable(false);
                            builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // GetMode is passed on. In "FromWebView" mode the
                                            // scanner then finishes instead of waiting for another
                                            // scan.
                                            getDisposableTokenAndOpenWebViewFromQRCode(Localizable.valueOf(R.string.app_name), String.valueOf(result), GetMode);
                                            if (GetMode.equals("FromWebView")) {
                                                finish();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setNegativeButton(
                                    Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mCodeScanner.startPreview();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            //取代碼


                            {
                                Boolean CanDial = false;
                                String PhoneNumber = "";
                                // False before the API response has arrived or when the response
                                // holds no entries, which skips the loop.
                                boolean hasExtensionTable = !ExtensionTableList.isEmpty() && ExtensionTableList.get(0).data.size() != 0;

                                //開始比對資料
                                for (int i = 0; hasExtensionTable && i < ExtensionTableList.get(0).data.size(); i++) {
                                    if (result.toString().contains("-"))
                                        if (ExtensionTableList.get(0).data.get(i).code.equals(result.toString().substring(0, result.toString().indexOf("-")))) {
                                            CanDial = true;
                                            PhoneNumber = ExtensionTableList.get(0).data.get(i).phoneNumber;
                                        }
                                }

                                if (CanDial) {
                                    Boolean hasPermessionResult;
                                    hasPermessionResult = false;
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // The extension follows the entry's number after a comma. For
                                    // example, PhoneNumber "0223456789" and scan "A12-305" dial
                                    // "tel:0223456789,305".
                                    intent.setData(Uri.parse(String.format("tel:%1$s", (PhoneNumber + "," + result.toString().substring(result.toString().indexOf("-") + 1, result.toString().length())))));
                                    startActivity(intent);
                                    finish();
                                } else if (result.toString().substring(0, 1).equals("+")) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", (result.toString()))));
                                    startActivity(intent);
                                    finish();
                                } else if (checkCellphone(result.toString())) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", (result.toString()))));
                                    startActivity(intent);
                                    finish();
                                } else if (checkTelephone(result.toString())) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", (result.toString()))));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Text matching no rule shows the NullOfBarCode message, and
                                    // confirming resumes scanning.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                                    builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                                    builder.setMessage(Localizable.valueOf(R.string.NullOfBarCode));
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    mCodeScanner.startPreview();
                                                }
                                            });
                                    builder.create().show();
                                }
                            }
                        }
                    }
                }
            });
        }
    });

}

private void initComponents() {
    scannerView = findViewById(R.id.scanner_view);
    linearlayout = findViewById(R.id.linearlayout);
    // An alpha of 150 out of 255 makes the overlay behind the prompt text partly transparent.
    linearlayout.getBackground().setAlpha(150);
    textView = findViewById(R.id.textView);
    textView.setText(Localizable.valueOf(R.string.QRCodeMessage));
}

@Override
protected void onResume() {
    super.onResume();
    // Preview is started on every resume and resources are released on every pause, so the camera
    // is held only while the scanner is in the foreground.
    mCodeScanner.startPreview();
}

@Override
protected void onPause() {
    // Releases the camera before the superclass pause runs.
    mCodeScanner.releaseResources();
    super.onPause();
}

/**
 * Posts with no parameters. A successful response is parsed by Gson and replaces
 * ExtensionTableList on the UI thread, the same thread that reads it during decoding. On failure
 * the list is left unchanged, so extension codes do not match.
 */
public void getExtensionTable() {
    API.post(API.getExtensionTable, new String[]{}, new ResponseCallback() {
        @Override
        public void failure() {
            print("API Call fail");
        }

        @Override
        public void processException(String msg, Object message) {
            processExceptionMain(msg, message);
            Log.v("getresult", msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void response(final String response) {
            print(response);
            // Parsing happens on the callback's thread, and only the list swap is posted to the UI
            // thread.
            final ExtensionTableMainMenu menu = new Gson().fromJson(response, ExtensionTableMainMenu.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExtensionTableList = new ArrayList<>();
                    ExtensionTableList.add(menu);
                }
            });
        }
    });
}


/**
 * Uses matches(), so the whole string must fit the pattern and a number embedded in longer text
 * fails.
 */
public static boolean check(String strCheck, String strRex) {
    Pattern p = Pattern.compile(strRex);
    Matcher m = p.matcher(strCheck);
    return m.matches();
}

//判定手機
public static boolean checkCellphone(String strCheck) {
    // One or more "09" followed by exactly eight digits. "0912345678" matches, and so does
    // "090912345678".
    String strRex = "(09)+[\\d]{8}";
    return check(strCheck, strRex);
}

public static boolean checkTelephone(String strCheck) {
    // A "0", one or two digits, an optional hyphen, then six to eight digits. Both "02-23456789"
    // and "0223456789" match.
    String strRex = "0\\d{1,2}-?(\\d{6,8})";
    return check(strCheck, strRex);
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                       int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the location request code is handled. Other request codes do nothing beyond the
    // superclass call.
    switch (requestCode)
    {
        case PermissionCheck.REQUEST_LOCATION_PERMISSION:
            // A denial opens the settings prompt. An empty grantResults array falls through to the
            // else branch and resumes routing as if permission were granted.
            if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permisionDialog("位置");
            } else {
                // A stored scan not addressed to "smsto:1922:" only restarts the preview, with no
                // fraud warning.
                if (!SMSMessage.toLowerCase().contains("smsto:1922:")) {
                    mCodeScanner.startPreview();
                } else if (getMyGPS()) {
                    // Uses the same Play Services rule as the decode callback, but sends the
                    // stored SMSMessage instead of a fresh result.
                    if ((GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS ? 1 : 0) == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "HomeTrackin_PositionReturn");
                        intent.putExtra("SMSMessage", SMSMessage);
                        intent.putExtra("MapType", "QRCode");
                        intent.setClass(QRCodeScanner2.this, FPCReturnPositionNoHome.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "returnPositionByMap");
                        intent.putExtra("SMSMessage", SMSMessage);
                        intent.putExtra("MapType", "QRCode");
                        intent.setClass(QRCodeScanner2.this, FPCTrackingByMap_Type2.class);
                        startActivity(intent);
                    }
                } else {
                    askGpsOpen();
                }
            }
            break;
    }
}

/**
 * The settings button opens this app's details page, where permissions can be changed. Cancel only
 * dismisses the dialog.
 */
public void permisionDialog(String name) {
    AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
    builder.setTitle("訊息提示");
    builder.setMessage("請開啟『" + name + "』權限才可以使用此項功能");
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setCancelable(false);
    builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
        }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    });
    builder.create().show();
}

/**
 * Returns true only when both the GPS provider and the network provider are enabled. Either one
 * alone gives false.
 */
public Boolean getMyGPS() {
    LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    //GPS與網路定位皆開啟時才回傳true
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
}

/**
 * Opens the system location settings. Cancel restarts the preview so another code can be scanned.
 */
public void askGpsOpen() {
    AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
    builder.setTitle("訊息提示");
    builder.setMessage("請開啟『GPS』才可以使用此項功能");
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setCancelable(false);
    builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent action = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(action);
        }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mCodeScanner.startPreview();
        }
    });
    builder.create().show();
}
}
