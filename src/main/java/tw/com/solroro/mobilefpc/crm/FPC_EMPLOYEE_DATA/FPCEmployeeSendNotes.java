/*
 * Lets the user write a note with a title and a body and send it to one recipient through the
 * push-notification service. onCreate reads the recipient's userID and userName from the launching
 * intent and shows the edit layout, and onResume wires the on-screen Back, Cancel and Send views.
 * getData, called from Send or from the action-bar send item, posts the title and body, and any
 * reply shows a completion dialog that finishes the activity. The back key and the home button
 * both ask for confirmation before leaving, while the on-screen Back and Cancel views leave at
 * once.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCEmployeeSendNotes extends CommonActivity {

    LinearLayout EditNotesLayout, SendOKLayout, SendLayout, CancelLayout, BackLayout;
    EditText etTitle, etDetail;
    Intent intent;
    Context context;
    /**
     * Recipient values copied from the userID and userName intent extras in onCreate and sent
     * unchanged; getStringExtra gives null when an extra is missing.
     */
    public String userID = "";
    public String userName = "";
    public String title = "";
    public String pattern = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home button shows the same confirmation as the back key. Returning true
                // keeps super from handling home itself.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示訊息");
                dialog.setMessage("確定取消編輯退回上一頁？");
                dialog.setIcon(R.mipmap.ic_launcher);
                // Not cancelable, so tapping outside does not close it: the user must pick 確定 to
                // leave or 取消 to keep editing.
                dialog.setCancelable(false);
                dialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // 按下"取消"的按鈕程式
                        dialogInterface.dismiss();
                    }
                });
                dialog.create().show();

                return true;
            }
            // No break follows, so once getData has started the request, control continues to
            // super.onOptionsItemSelected.
            case R.id.CreateReport: {
                //送出資料
                getData();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The back key asks for confirmation instead of finishing. Other key codes are passed on to
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示訊息");
            dialog.setMessage("確定取消編輯退回上一頁？");
            dialog.setIcon(R.mipmap.ic_launcher);
            // With the dialog not cancelable, only its two buttons close it: 確定 finishes the
            // activity and 取消 returns to editing.
            dialog.setCancelable(false);
            dialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // 按下"取消"的按鈕程式
                    dialogInterface.dismiss();
                }
            });
            dialog.create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_business_create_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on every resume, and each call replaces the previous listener on the
        // same view. The views must already have been found, which onCreate does before the first
        // onResume.
        BackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Unlike the back key and the home button, the Back and Cancel views finish without
        // asking, while Send starts the request.
        SendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title changes to 訊息 as soon as Send is tapped, before any reply arrives.
                setTitle("訊息");
                getData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even with EditText fields on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpcemployee_send_notes);
        context = FPCEmployeeSendNotes.this;
        intent = this.getIntent();
        userID = intent.getStringExtra("userID");
        userName = intent.getStringExtra("userName");
        CreateProgressBar(context);

        EditNotesLayout = (LinearLayout) findViewById(R.id.EditNotesLayout);
        SendOKLayout = (LinearLayout) findViewById(R.id.SendOKLayout);
        SendLayout = (LinearLayout) findViewById(R.id.SendLayout);
        CancelLayout = (LinearLayout) findViewById(R.id.CancelLayout);
        BackLayout = (LinearLayout) findViewById(R.id.BackLayout);

        etTitle = (EditText) findViewById(R.id.etTitle);
        etDetail = (EditText) findViewById(R.id.etDetail);


        // Only the edit layout starts visible; SendOKLayout is hidden here.
        EditNotesLayout.setVisibility(View.VISIBLE);
        SendOKLayout.setVisibility(View.GONE);

        setTitle("寄送Notes");
        getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);


    }


    private void getData() {

        // Params alternate key and value: userID, userName, the title from etTitle and the pattern
        // from etDetail. The fields are read at the moment of sending, so empty fields are sent as
        // empty strings.
        API.post(API.PushNotification.pushNotes, new String[]{JSONKey.userID, userID, JSONKey.userName, userName, JSONKey.title, etTitle.getText().toString(), JSONKey.pattern, etDetail.getText().toString()}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String api, Object error) {
                processExceptionMain(api, error);
            }

            @Override
            public void response(String JSON) {
                // The reply body is only logged, and any response, whatever it contains, is
                // treated as a completed send.
                print(JSON);
                Log.v("getData:", JSON);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //跳視窗通知
                        AlertDialog.Builder dialog = new AlertDialog.Builder(FPCEmployeeSendNotes.this);
                        dialog.setTitle("提示訊息");
                        dialog.setMessage("傳送完成");
                        dialog.setIcon(R.mipmap.ic_launcher);
                        // Not cancelable, so the only way out is 確定, which closes the dialog and
                        // finishes the activity.
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.create().show();
                    }
                });


            }
        });
    }
}
