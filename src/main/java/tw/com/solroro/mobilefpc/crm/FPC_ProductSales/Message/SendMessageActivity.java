/*
 * Shows a chat thread with one target account and lets the user post new messages to it. onCreate
 * reads the target account and display name from the launching Intent and then loads the thread
 * with getMessageData. The send button calls sendMessageData, which on a SUCCESS reply clears the
 * input and reloads the thread. Both network methods post a form holding the user's access token
 * and the target account through OkHttp, parse the reply on the callback thread, and switch to the
 * UI thread with runOnUiThread before touching views or the progress bar. Each successful load
 * builds a fresh MessageAdapter over a one-element list wrapping the parsed reply.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Adapter.MessageAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Model.MessageMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.BaseJson;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.PermissionCheck;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class SendMessageActivity extends CommonActivity {

    /**
     * Set to this activity in onCreate; the network callbacks use it for the progress bar and the
     * adapter.
     */
    Context context;

    RecyclerView recycler_view;
    MessageAdapter adapter;

    /**
     * Rebuilt on each load with exactly one element, the parsed reply, because MessageAdapter
     * reads only index 0.
     */
    public ArrayList<MessageMainMenu> messageArrayList;

    public LinearLayout btSend;
    public EditText etContent;

    private ProgressBar mProgressBar;

    /**
     * Target account from the Intent extra targetAccount, sent with both the load and the send
     * requests.
     */
    public String Account = "";

    /**
     * Display name from the Intent extra name, shown as the screen title.
     */
    public String name = "";

    Intent intent;

    PermissionCheck permissionCheck = new PermissionCheck();


    /**
     * The action-bar up arrow (android.R.id.home) closes this screen; super still runs for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        context = SendMessageActivity.this;

        // The extras must be read before getMessageData, which puts Account into its form.
        intent = getIntent();

        Account = intent.getStringExtra("targetAccount");
        name = intent.getStringExtra("name");

        CreateProgressBar(context);

        setTitle(name);

        etContent = findViewById(R.id.etContent);
        btSend = findViewById(R.id.btSend);
        recycler_view = findViewById(R.id.recycler_view);


        // Enables the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getMessageData();

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("isClick", "send_button_view");
                // The text is sent as typed, even when empty; the field is cleared only after the
                // server replies SUCCESS.
                sendMessageData(etContent.getText().toString());
            }
        });

    }

    public void sendMessageData(String msg) {
        ShowProgressBar(context);

        // Builds a new client on each call, with 60-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        RequestBody requestBody = new FormBody.Builder()
                .add(JSONKey.accessToken, User.getAccessToken())
                .add(JSONKey.targetAccount, Account)
                .add(JSONKey.message, msg)
                .build();
        Request request = new Request.Builder()
                .url(API.sendMessage)
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread and both callbacks also run off it, hence
        // runOnUiThread before any view work.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure, hides the spinner and shows a non-cancelable dialog
                        // whose single button only dismisses it.
                        hideProgressBar(context);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SendMessageActivity.this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("錯誤");
                        alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alertDialog.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; parsing happens here on the callback
                // thread so only the result crosses to the UI thread.
                String data = response.body().string();
                response.body().close();
                Log.v("getData", data);

                // parse returns null for a body that is not JSON, so the check below treats that
                // the same as a non-SUCCESS result.
                final BaseJson json = parse(data, BaseJson.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an exact, case-sensitive SUCCESS counts; any other result just
                        // hides the spinner and shows nothing to the user.
                        if (json != null && "SUCCESS".equals(json.result)) {
                            etContent.setText("");
                            // Reloads the whole thread from the server instead of appending the
                            // sent text locally.
                            getMessageData();
                            hideProgressBar(context);
                        } else {
                            hideProgressBar(context);
                        }
                    }
                });
            }
        });
    }


    public void getMessageData() {
        ShowProgressBar(context);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        // Same form as in sendMessageData, without the message field.
        RequestBody requestBody = new FormBody.Builder()
                .add(JSONKey.accessToken, User.getAccessToken())
                .add(JSONKey.targetAccount, Account)
                .build();
        Request request = new Request.Builder()
                .url(API.getMessage)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SendMessageActivity.this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("錯誤");
                        alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alertDialog.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                response.body().close();
                Log.v("getData", data);

                final MessageMainMenu messagedata = parse(data, MessageMainMenu.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result is still added, so get(0) below can be null and is
                        // checked before use.
                        messageArrayList = new ArrayList<>();
                        messageArrayList.add(messagedata);
                        if (messageArrayList.get(0) != null && "SUCCESS".equals(messageArrayList.get(0).result)) {
                            // The click handler reads the row position from the view tag set in
                            // onBindViewHolder; this long-click handler returns false, but the
                            // adapter reports the long press as consumed anyway.
                            adapter = new MessageAdapter(context, messageArrayList, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    switch (v.getId()) {
                                        default:
                                            break;
                                    }
                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    return false;
                                }
                            });
                            // The layout manager and adapter are replaced on every successful
                            // load, and scrolling to getItemCount() - 1 brings the last row of the
                            // reply into view.
                            recycler_view.setLayoutManager((new LinearLayoutManager(context)));
                            recycler_view.setAdapter(adapter);
                            recycler_view.scrollToPosition(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();
                            hideProgressBar(context);
                        } else {
                            hideProgressBar(context);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads device, SIM and subscriber identifiers and the line number from TelephonyManager and
     * writes the device id, SIM serial number and line number to the log; returns at once without
     * READ_PHONE_STATE.
     */
    public void getPhoneData() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String phoneData = tm.getDeviceId();
        String imeiData = tm.getSimSerialNumber();
        String imsiData = tm.getSubscriberId();
        Log.v("getPhoneData1", "DeviceId_is_" + phoneData);
        Log.v("getPhoneData2", "imei_is_" + imeiData);

        // Returns only when all three permissions are denied, so any one of them being granted
        // lets getLine1Number run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String phone = tm.getLine1Number();
        Log.v("getPhoneData3", "phone_is_" + phone);
    }

    /** Parses a reply read straight from OkHttp; a body that is not JSON gives null. */
    private static <T> T parse(String data, Class<T> type) {
        try {
            // A malformed body throws JsonSyntaxException, a JsonParseException subclass that the
            // catch below handles.
            return new Gson().fromJson(data, type);
        } catch (JsonParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
