/*
 * Shows and edits the signed-in user's profile. getPersonalData fills the form and keeps the
 * parsed result in personalData as the baseline for edits. Save sends one request per changed
 * field, and each success reloads the profile. The font-size radio group reads and writes User's
 * word size through the parallel wordSizes and wordSizeIds arrays. Logout calls the server, clears
 * User data and restarts at LoginActivity in a fresh task.
 */
package tw.com.solroro.mobilefpc.crm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.PersonalDataMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * 設定：個人資料（手機、個人與公司信箱）、字體大小、登出
 */
public class SettingActivity extends CommonActivity {

    Context context;
    ImageView logo;
    TextView tvAccountAndName;
    EditText etPhone, etEMail, etCompanyEMail;
    Button save, btLogout;
    RadioGroup rgWordSize;

    /**
     * Its data stays null until the first profile response, so Save does nothing before then.
     */
    PersonalDataMainMenu personalData = new PersonalDataMainMenu();

    // 字體比例，依序為小、標準、大、特大
    private static final float[] wordSizes = {0.8f, 1.0f, 1.2f, 1.5f};
    /**
     * Matched to wordSizes by index; for example, rbLarge is 1.2f.
     */
    private static final int[] wordSizeIds = {R.id.rbSmall, R.id.rbNormal, R.id.rbLarge, R.id.rbHuge};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        setTitle("設定");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        logo = (ImageView) findViewById(R.id.logo);
        tvAccountAndName = (TextView) findViewById(R.id.tvAccountAndName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etEMail = (EditText) findViewById(R.id.etEMail);
        etCompanyEMail = (EditText) findViewById(R.id.etCompanyEMail);
        save = (Button) findViewById(R.id.save);
        btLogout = (Button) findViewById(R.id.btLogout);
        rgWordSize = (RadioGroup) findViewById(R.id.rgWordSize);

        // The stored size must equal an entry exactly; a value not in wordSizes leaves no button
        // checked.
        for (int i = 0; i < wordSizes.length; i++) {
            if (User.getwordSize() == wordSizes[i])
                rgWordSize.check(wordSizeIds[i]);
        }
        rgWordSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The size is stored as soon as a button is checked, without waiting for Save.
                for (int i = 0; i < wordSizeIds.length; i++) {
                    if (wordSizeIds[i] == checkedId)
                        User.setwordSize(wordSizes[i]);
                }
            }
        });

        // 只送出有修改的欄位，成功後重新取得個人資料
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns while no profile has been loaded, because there is nothing yet to
                // compare the fields with.
                if (personalData.data == null)
                    return;
                // Each call compares the field with the last loaded value and sends nothing when
                // it is unchanged. With all three changed, three requests run and each one reloads
                // the profile.
                updatePersonalData(API.Contacts.updatePersonalPhone, JSONKey.personalPhone, etPhone, personalData.data.Phone);
                updatePersonalData(API.Contacts.updatePersonalEMail, JSONKey.personalEMail, etEMail, personalData.data.EMail);
                updatePersonalData(API.Contacts.updateCompanyEMail, JSONKey.companyEMail, etCompanyEMail, personalData.data.companyEMail);
            }
        });

        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        getPersonalData();
    }

    /**
     * Shared by every request of this screen. It is called on the callback's thread, so the toast
     * and hiding the spinner are posted to the UI thread.
     */
    private void connectionFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                hideProgressBar(context);
            }
        });
        print("API Call fail");
    }

    private void getPersonalData() {
        ShowProgressBar(context);
        API.post(API.Contacts.getPersonalInformationData, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                connectionFailed();
            }

            @Override
            public void processException(String Flag, Object exception) {
                processExceptionMain(Flag, exception);
            }

            @Override
            public void response(String result) {
                print(result);
                // Replacing personalData makes later saves compare against the freshly loaded
                // values.
                personalData = new Gson().fromJson(result, PersonalDataMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvAccountAndName.setText(personalData.data.HumanId + "\n" + personalData.data.HumanName);
                        etPhone.setText(personalData.data.Phone);
                        etEMail.setText(personalData.data.EMail);
                        etCompanyEMail.setText(personalData.data.companyEMail);
                        // With an empty image name no load starts and the logo keeps its layout
                        // image.
                        if (!personalData.data.Image.equals("")) {
                            // 隨機參數避免取得快取的舊圖
                            String Url_API = UUID.randomUUID().toString();
                            // The address is personalPhotoUrl + image name + ".jpg?" + a random
                            // UUID; the image is cropped to fit and made round.
                            Picasso.with(context).load(API.personalPhotoUrl + personalData.data.Image + ".jpg?" + Url_API).centerCrop().fit().transform(new CircleImageTransformation()).into(logo);
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    private void updatePersonalData(String url, String key, EditText editText, String oldValue) {
        // Compared as plain text, so a change in spaces alone still counts as a change.
        final String value = editText.getText().toString();
        if (value.equals(oldValue))
            return;
        // This call does not hide the spinner on success; the getPersonalData that follows hides
        // it when its own response arrives.
        ShowProgressBar(context);
        API.post(url, new String[]{key, value}, new ResponseCallback() {
            @Override
            public void failure() {
                connectionFailed();
            }

            @Override
            public void processException(String Flag, Object exception) {
                processExceptionMain(Flag, exception);
            }

            @Override
            public void response(String result) {
                print(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "已更新個人資料", Toast.LENGTH_SHORT).show();
                    }
                });
                // Reloads the profile so the form and the baseline show what the server now holds.
                getPersonalData();
            }
        });
    }

    /**
     * 登出後清除使用者資料，回到登入頁
     */
    private void logout() {
        ShowProgressBar(context);
        API.post(API.logout, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                connectionFailed();
            }

            @Override
            public void processException(String Flag, Object exception) {
                processExceptionMain(Flag, exception);
            }

            @Override
            public void response(String result) {
                print(result);
                // User data is cleared on the callback's thread before the login screen is opened.
                User.clearAllData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every open screen, so Back cannot
                        // return into the signed-out app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }
}
