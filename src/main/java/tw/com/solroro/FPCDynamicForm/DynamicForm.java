package tw.com.solroro.FPCDynamicForm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

/**
 * A dynamic form is a web page the server serves. Opening one takes a one-time token, so the page
 * knows the user without the long-lived access token appearing in a URL.
 */
public class DynamicForm {

    /**
     * Posts accessToken to disposableTokenUrl; on {"result":"SUCCESS","data":{"accessTokenSHA256":t}}
     * it opens url with tokenKey=t in WebViewActivity (a url ending in "=" gets t appended
     * directly). Any other outcome is shown as a short message.
     */
    public static void createForm(final Context context, final String url, String disposableTokenUrl,
                                  String accessToken, final String tokenKey) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(disposableTokenUrl)
                .post(new FormBody.Builder().add("accessToken", accessToken).build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMessage(context, mainHandler, "連線失敗，請稍後再試");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    String result = json.optString("result");
                    if (!result.equals("SUCCESS")) {
                        showMessage(context, mainHandler, "伺服器回應：" + result);
                        return;
                    }
                    String token = json.getJSONObject("data").getString("accessTokenSHA256");
                    final String formUrl = CommonActivity.joinToken(url, tokenKey, token);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", formUrl);
                            intent.putExtra("title", "動態表單");
                            context.startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    showMessage(context, mainHandler, "伺服器回應無法解讀");
                }
            }
        });
    }

    private static void showMessage(final Context context, Handler mainHandler, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
