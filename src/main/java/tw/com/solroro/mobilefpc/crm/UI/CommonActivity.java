package tw.com.solroro.mobilefpc.crm.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import tw.com.solroro.mobilefpc.crm.Interface.ObjectCallback;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.LoginActivity;
import tw.com.solroro.mobilefpc.crm.Model.AppUpdate;
import tw.com.solroro.mobilefpc.crm.Model.DisposableToken;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.Result;

/**
 * Base of the app's screens: a progress spinner over the content, debug printing, the shared
 * handling of API results other than SUCCESS, and opening web pages with a one-time token.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * Name of the query parameter that carries the one-time token, the same one the dynamic form
     * callers pass.
     */
    private static final String TOKEN_KEY = "mobilefpcToken";

    private ProgressBar progressBar;
    private AlertDialog updateDialog;

    /**
     * Adds a hidden spinner, centred, on top of the activity's content. Calling it again while the
     * spinner is still in place does nothing; after setContentView it is added anew.
     */
    public void CreateProgressBar(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null && progressBar.getParent() != null) {
                    return;
                }
                ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                progressBar = new ProgressBar(CommonActivity.this);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.GONE);
                progressBar.setTranslationZ(100f); // above views that have an elevation
                content.addView(progressBar, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });
    }

    /**
     * Safe from any thread; creates the spinner first when it does not exist yet.
     */
    public void ShowProgressBar(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CreateProgressBar(context);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Safe from any thread; does nothing before the spinner is created.
     */
    public void hideProgressBar(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void print(Object message) {
        Log.v(getClass().getSimpleName(), String.valueOf(message));
    }

    /**
     * Shared handler for ResponseCallback.processException, usually called from OkHttp's thread.
     * TOKEN_INVALID signs the user out to the login screen; APP_FORCE_UPDATE and APP_UPDATE_TIP
     * (data is the AppUpdate) offer the update link; any other result is shown as a short message.
     */
    public void processExceptionMain(final String result, final Object data) {
        print("processException: " + result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressBar(CommonActivity.this);
                if (isFinishing()) {
                    return;
                }
                if (Result.TOKEN_INVALID.equals(result)) {
                    User.clearAllData();
                    Toast.makeText(CommonActivity.this, "登入已失效，請重新登入", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(CommonActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if ((Result.APP_FORCE_UPDATE.equals(result) || Result.APP_UPDATE_TIP.equals(result))
                        && data instanceof AppUpdate) {
                    showUpdateDialog((AppUpdate) data, Result.APP_FORCE_UPDATE.equals(result));
                } else {
                    Toast.makeText(CommonActivity.this, "伺服器回應：" + result, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A forced update cannot be dismissed: either answer leaves the app. Only one update dialog is
     * shown at a time, however many requests report it.
     */
    private void showUpdateDialog(final AppUpdate appUpdate, final boolean force) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        final String link = !appUpdate.storeAppURL.equals("") ? appUpdate.storeAppURL : appUpdate.webDownloadAppURL;
        String message = !appUpdate.updateComment.equals("") ? appUpdate.updateComment
                : (force ? "您的App版本過舊，必須更新後才能使用" : "App有新版本，是否要更新？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App更新");
        builder.setMessage(message);
        builder.setCancelable(!force);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!link.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                if (force) {
                    finishAffinity();
                }
            }
        });
        builder.setNegativeButton(force ? "離開" : "稍後", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (force) {
                    finishAffinity();
                }
            }
        });
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Asks the server for a one-time token (API.post adds the stored access token) and hands
     * callback the url with that token joined to it. The callback runs on OkHttp's thread; on
     * failure or another result it is not called.
     */
    public void getDisposableToken(final String url, final ObjectCallback callback) {
        API.post(API.getDisposableToken, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String jsonString) {
                print(jsonString);
                DisposableToken disposableToken = new Gson().fromJson(jsonString, DisposableToken.class);
                callback.returnObject(joinToken(url, TOKEN_KEY, disposableToken.data.accessTokenSHA256));
            }

            @Override
            public void failure() {
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(CommonActivity.this);
                        Toast.makeText(CommonActivity.this, "連線失敗，請稍後再試", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result, data);
            }
        });
    }

    /**
     * A url that ends with "=" names its own token parameter, e.g. "...aspx?token=", and gets the
     * token appended; any other url gets key=token as a further query parameter.
     */
    public static String joinToken(String url, String key, String token) {
        if (url.endsWith("=")) {
            return url + token;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + token;
    }

    public void getDisposableTokenAndOpenWebView(final String title, String url, final String menuItemUUID) {
        ShowProgressBar(this);
        getDisposableToken(url, new ObjectCallback() {
            @Override
            public void returnObject(final Object tokenUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(CommonActivity.this);
                        openWebView((String) tokenUrl, title, menuItemUUID);
                    }
                });
            }
        });
    }

    private void openWebView(String url, String title, String menuItemUUID) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("menuItemUUID", menuItemUUID);
        startActivity(intent);
    }

    /**
     * For a URL read by the QR scanner. With mode "FromWebView" the scanner was opened from a
     * WebViewActivity and closes itself: the tokened URL is left in
     * WebViewActivity.FromWebViewQRCodeGetUrl and that screen is brought back to the front, so its
     * onResume loads it. In any other mode the page opens in a new WebViewActivity and the scanner
     * closes.
     */
    public void getDisposableTokenAndOpenWebViewFromQRCode(final String title, String url, final String mode) {
        final Context appContext = getApplicationContext();
        ShowProgressBar(this);
        getDisposableToken(url, new ObjectCallback() {
            @Override
            public void returnObject(final Object tokenUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(CommonActivity.this);
                        if ("FromWebView".equals(mode)) {
                            // The scanner has already finished, so the application context starts it.
                            WebViewActivity.FromWebViewQRCodeGetUrl = (String) tokenUrl;
                            Intent intent = new Intent(appContext, WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            appContext.startActivity(intent);
                        } else {
                            openWebView((String) tokenUrl, title, "");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * One social-wall call of a record screen (API.socialwall): the spinner while it runs, the shared
     * failure handling, and done on the UI thread when it succeeds.
     */
    public void socialwall(String url, String[] parameter, final Runnable done) {
        ShowProgressBar(this);
        API.post(url, parameter, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommonActivity.this, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(CommonActivity.this);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result, data);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String result) {
                print(result);
                runOnUiThread(done);
            }
        });
    }

    /** Asks before a post or comment of a record is deleted; delete runs once it is confirmed. */
    public void confirmDelete(final Runnable delete) {
        new AlertDialog.Builder(this)
                .setTitle("提示訊息")
                .setMessage("確定刪除此則留言？")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete.run();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
