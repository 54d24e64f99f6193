/*
 * Login screen. It asks for storage write permission when that is missing, checks the account and
 * password fields, then posts a login request built from the values App gathered at startup. The
 * API callbacks restore the button and progress bar on the UI thread. A SUCCESS result stores the
 * returned tokens and user details in User, starts MainActivity and closes this screen. The login
 * button is disabled while a request is in flight so it cannot be sent twice.
 */
package tw.com.solroro.mobilefpc.crm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.BaseJson;
import tw.com.solroro.mobilefpc.crm.Model.Login;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.Util.Localizable;
import tw.com.solroro.mobilefpc.crm.Util.Result;
import tw.com.solroro.mobilefpc.crm.Util.Util;

public class LoginActivity extends CommonActivity {
    private Button btLogin;
    private EditText etAccount;
    private EditText etPassword;
    private String account="";
    private String password="";
    private static final int REQUEST_WRITE_STORAGE = 0;
    public Context context;

    private TextView login_title;

    /**
     * No super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this; // for api and progressbar
        login_title = (TextView) findViewById(R.id.login_title);
        etAccount = (EditText) findViewById(R.id.login_account);
        etPassword = (EditText) findViewById(R.id.login_password);
        btLogin = (Button) findViewById(R.id.login_button);
        login_title.setText(Localizable.valueOf(R.string.action_login));
        // Pre-fills the account saved from the last successful login.
        etAccount.setText(User.getAccount());

        btLogin.setText(Localizable.valueOf(R.string.action_start_login));

        // The permission request is sent without waiting for the answer, and login goes ahead
        // whatever the user decides.
        int writeExternalPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(writeExternalPermission != PackageManager.PERMISSION_GRANTED){
            //沒有權限即跳詢問視窗
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }

        //點擊登入後執行
        btLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                print("Login Pressed");
                // The button is disabled first, and every exit path below turns it back on.
                btLogin.setEnabled(false);
                account = etAccount.getText().toString();
                password = etPassword.getText().toString();

                // Order matters: when both fields are empty only the combined message shows. For
                // example, account "a" with an empty password gives the password-only message.
                if(account.equals("") && password.equals("")){
                    Toast.makeText(context, "請輸入帳號與密碼", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                }else  if(password.equals("")){
                    Toast.makeText(context, "請輸入密碼", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                }else if(account.equals("")){
                    Toast.makeText(context, "請輸入帳號", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                }else{
                    // The progress bar is created and shown before the request, and each callback
                    // hides it again.
                    CreateProgressBar(context);
                    ShowProgressBar(context);

                    // The parameters are key/value pairs in one flat array, so keys and values
                    // must stay paired in order. The push token comes from App.getPushToken, which
                    // needs App.onCreate to have run.
                    API.post(API.login,
                            new String[]{
                                    JSONKey.account, account,
                                    JSONKey.password, password,
                                    JSONKey.platformNumber,String.valueOf(App.platformNumber),
                                    JSONKey.appVersion, App.appVersion,
                                    JSONKey.pushToken , App.getPushToken(),
                                    JSONKey.JPushToken , "",
                                    JSONKey.model , App.modelName,
                                    JSONKey.OSVersion , App.deviceOSVersion,
                                    JSONKey.deviceID , App.deviceAppUUID,
                                    JSONKey.locale , App.locale,
                                    JSONKey.isDebugMode , String.valueOf(App.isDebugMode),
                            }, new ResponseCallback() {
                                @Override
                                public void failure() {

                                    print("API Call fail");

                                    // The views are only touched inside runOnUiThread, so it does
                                    // not matter which thread the callback runs on.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            hideProgressBar(context);
                                            btLogin.setEnabled(true);
                                        }
                                    });

                                }

                                @Override
                                public void processException(String reslut, final Object object) {
                                    // Only the LOGIN_FAILED result shows a message here.
                                    if (reslut.equals("LOGIN_FAILED")) {

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideProgressBar(context);
                                                Toast.makeText(context, "驗證失敗，帳號或密碼錯誤", Toast.LENGTH_LONG).show();
                                                btLogin.setEnabled(true);
                                            }
                                        });


                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideProgressBar(context);
                                                btLogin.setEnabled(true);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void response(final String jsonString) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The button is re-enabled before the result is
                                            // checked, so it is usable again on every result.
                                            btLogin.setEnabled(true);
                                        }
                                    });
                                    print(jsonString);
                                    Gson gson = new Gson();
                                    // Parsed first as BaseJson only to read result. The full Login
                                    // model is parsed only on success.
                                    BaseJson baseJson = gson.fromJson(jsonString, BaseJson.class);
                                    final String result = baseJson.result;
                                    print(baseJson.result);
                                    if(result.equals(Result.SUCCESS)) {
                                        // These User setters store what the rest of the app reads
                                        // for later authenticated calls, so they run before
                                        // MainActivity starts.
                                        Login logincheck = gson.fromJson(jsonString, Login.class);
                                        User.setAccessToken(logincheck.accessToken);
                                        User.setAid(logincheck.aid);
                                        User.setRefreshToken(logincheck.refreshToken);
                                        User.setName(logincheck.name);
                                        User.setAccount(logincheck.account);


                                        Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                        // Tells MainActivity it was opened straight after a login.
                                        intent.putExtra("isFromLoginActivity", true);

                                        startActivity(intent);

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideProgressBar(context);
                                            }
                                        });

                                        // Removes the login screen from the back stack, so back
                                        // from MainActivity does not return here.
                                        finish();
                                    }else if(result.equals(Result.LOGIN_FAILED)){

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideProgressBar(context);
                                                Util.tipMessage(LoginActivity.this, Localizable.valueOf(R.string.prompt_login_failed));
                                            }
                                        });

                                    }
                                }
                            });
                }
            }
        });
    }


}
