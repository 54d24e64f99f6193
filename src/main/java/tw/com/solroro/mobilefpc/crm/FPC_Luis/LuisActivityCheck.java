/*
 * Lets the user tap a microphone image and speak one utterance, which is sent to a Language
 * Understanding intent recognizer. The recognized text, the matched intent name and the raw JSON
 * response are shown in a TextView and mirrored in the static SpeechText. A tap posts SendToLUIS
 * after a 500 ms delay. SendToLUIS builds a speech config, a fresh microphone stream and a
 * recognizer, registers the intents, and shows partial results as they arrive. It then waits for
 * the single final result on a pool thread. Every update goes through setRecognizedText, which
 * replaces the text on the UI thread and resets the image to the microphone icon.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Luis;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.microsoft.cognitiveservices.speech.CancellationDetails;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.intent.IntentRecognitionResult;
import com.microsoft.cognitiveservices.speech.intent.IntentRecognizer;
import com.microsoft.cognitiveservices.speech.intent.LanguageUnderstandingModel;

import cz.msebera.android.httpclient.client.utils.URIBuilder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.MicrophoneStream;

public class LuisActivityCheck extends CommonActivity {
    //協助語音聽打辨識產生字串，使字串贏到textView上
    protected TextView txt; // 将识别结果显示在屏幕上

    // 语音配置
    private static final String LanguageUnderstandingSubscriptionKey = "YOUR_LUIS_SUBSCRIPTION_KEY"; // Subscription key for the LUIS service
    private static final String LanguageUnderstandingAppId = "YOUR_LUIS_APP_ID"; // Id of the LUIS application created in the LUIS Portal
    /**
     * Used both as the host prefix of the endpoint URL and as the region for
     * SpeechConfig.fromSubscription, so the subscription key has to belong to this region.
     */
    private static final String LanguageUnderstandingServiceRegion = "southeastasia";  // Region for the LUIS service (example: "westus")
    private static String serviceLanguage = "zh-TW";  // 设置识别语言

    // LUIS
    private URIBuilder endpointURLbuilder;

    /**
     * Static, so it is shared by every instance; cached threads block on Future.get here, so
     * waiting for a result never holds the UI thread.
     */
    private static ExecutorService s_executorService = Executors.newCachedThreadPool();
    private MicrophoneStream microphoneStream;



    /**
     * Public and static, so it outlives this activity instance; after a final result it holds the
     * same three-line string shown in txt, including the intent and JSON lines.
     */
    public static String SpeechText = "";
    ImageView imageView;
    Context context;
    /**
     * The URL is built from the region and app id; a URISyntaxException is only printed, and
     * endpointURLbuilder then stays null.
     */
    public LuisActivityCheck() {
        try {
            endpointURLbuilder = new URIBuilder("https://" + LanguageUnderstandingServiceRegion + ".api.cognitive.microsoft.com/luis/v2.0/apps/" + LanguageUnderstandingAppId + "?");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luis_check);
        context = this;


        getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.background_menu_top));

        // 請求麥克風和網路權限
        txt = (TextView)findViewById(R.id.txt);
        // Asks for microphone and network permission with request code 5 each time the screen is
        // created; the request is asynchronous and this method does not wait for the answer.
        ActivityCompat.requestPermissions(LuisActivityCheck.this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.INTERNET}, 5);

        imageView = (ImageView)findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image stays on the speaking icon until AppendTextLine or displayException
                // switches it back to the microphone icon.
                imageView.setImageResource(R.drawable.speaking);
                Toast.makeText(context,"請對麥克風說出欲搜尋的關鍵字",Toast.LENGTH_SHORT).show();
                onSpeechButtonClicked();
            }
        });
    }

    // 等待任務結果
    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * The lambda returns null so that it compiles as a Callable, which lets task.get() throw
     * checked exceptions. The listener runs on the pool thread, not the UI thread. If get throws,
     * the exception stays inside the discarded Future, and the listener is not called.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    // ==============================================================================================================================================================
    // 自定义音频流
    private MicrophoneStream createMicrophoneStream() {
        // Closes any stream left from an earlier tap, so the field only ever holds the stream of
        // the latest recognition.
        if (microphoneStream != null) {
            microphoneStream.close();
            microphoneStream = null;
        }

        // Below Lollipop the field stays null and null is returned, which SendToLUIS passes
        // straight to AudioConfig.fromStreamInput.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            microphoneStream = new MicrophoneStream();
        }
        return microphoneStream;
    }

    private void displayException(Exception ex) {
        // Below KitKat nothing is shown and the image keeps the speaking icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            txt.setText(ex.getMessage() + System.lineSeparator() + TextUtils.join(System.lineSeparator(), ex.getStackTrace()));
            imageView.setImageResource(R.drawable.microphone);
        }
    }

    // ==============================================================================================================================================================
    // 语音聽打（直接命令）
    private void setRecognizedText(final String s) {
        // Always passes erase as true, so each partial and final update replaces the whole text
        // instead of appending to it.
        AppendTextLine(s, true);
    }

    // ==============================================================================================================================================================
    private void AppendTextLine(final String s, final Boolean erase) {
        // The recognizer events and the completion callback run off the UI thread, so the view
        // updates are posted to it.
        runOnUiThread(() -> {
            if (erase) {

                txt.setText(s);

                SpeechText = s;
                imageView.setImageResource(R.drawable.microphone);
            } else {
                // Keeps the existing text and adds s on a new line, and SpeechText gets the same
                // combined string.
                String txtSpeechToText = txt.getText().toString();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    txt.setText(txtSpeechToText + System.lineSeparator() + s);

                    SpeechText = txtSpeechToText + System.lineSeparator() + s;
                    imageView.setImageResource(R.drawable.microphone);
                }
            }
        });
    }


    //--------------------------------------- LUIS ---------------------------------------//
    public void onSpeechButtonClicked() {
        // new Handler() binds to the calling thread's looper; called from onClick, the delayed
        // SendToLUIS therefore runs on the UI thread 500 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SendToLUIS();
            }
        }, 500);

    }

    //LUIS
    private void SendToLUIS() {

        // Maps intent id to intent name: the key "1" is the id given to addIntent and returned by
        // getIntentId, and the value is what gets displayed.
        final HashMap<String, String> intentMap = new HashMap<String, String>();

        // 基本功能
        intentMap.put("1", "GetFoodInfo");

        // Three slots that are joined with line separators for display: 0 holds the speech text, 1
        // the intent and 2 the JSON. A partial result fills only slot 0, so "hi" shows as "hi"
        // followed by two empty lines.
        final ArrayList<String> content = new ArrayList<String>();
        content.add(""); // Speech
        content.add(""); // Final Intent
        content.add(""); // JSON Result

        try {
            final SpeechConfig config = SpeechConfig.fromSubscription(LanguageUnderstandingSubscriptionKey, LanguageUnderstandingServiceRegion);
            config.setSpeechRecognitionLanguage(serviceLanguage);

            // Create a new intent speech_recognizer using the speech config above.
            AudioConfig audioInput = AudioConfig.fromStreamInput(createMicrophoneStream());
            // The stream created just above becomes this recognizer's audio source, so every tap
            // gets a new stream, config and recognizer.
            final IntentRecognizer speech_recognizer = new IntentRecognizer(config, audioInput);
            // Create a language understanding model using the app id, and add it to the speech_recognizer.
            LanguageUnderstandingModel model = LanguageUnderstandingModel.fromAppId(LanguageUnderstandingAppId);
            // Add intents to the speech_recognizer
            for (Map.Entry<String, String> entry : intentMap.entrySet()) {
                // addIntent takes the model, the intent name and an id; with the single entry this
                // registers "GetFoodInfo" under id "1".
                speech_recognizer.addIntent(model, entry.getValue(), entry.getKey());
            }


            // Fires repeatedly while the user is still speaking, each time overwriting slot 0 with
            // the latest partial text.
            speech_recognizer.recognizing.addEventListener((sender, intentRecognitionResultEventArgs) -> {
                final String partialText = intentRecognitionResultEventArgs.getResult().getText();
                Log.i("intent", "Intermediate result received: " + partialText);
                content.set(0, partialText);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    final String contentStr = TextUtils.join(System.lineSeparator(), content);
                    setRecognizedText(contentStr);
                }
            });

            // Callback function running once the recognition has finished
            final Future<IntentRecognitionResult> task = speech_recognizer.recognizeOnceAsync();
            setOnTaskCompletedListener(task, result -> {
                String s = result.getText();
                Log.i("intent", "Continuous recognition stopped.");

                String interpretedIntent = "";
                // For any reason other than RecognizedIntent, the displayed text is replaced by a
                // message naming the reason. For Canceled the SDK's error details are appended;
                // otherwise that part stays empty. The intent lookup below still runs.
                if (result.getReason() != ResultReason.RecognizedIntent) {
                    String errorDetails = "";
                    if (result.getReason() == ResultReason.Canceled) {
                        final CancellationDetails cancellation = CancellationDetails.fromResult(result);
                        errorDetails = cancellation.getErrorDetails();
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        s = "Intent failed with " + result.getReason() + ". Did you enter your Language Understanding subscription?" + System.lineSeparator() + errorDetails;
                    }
                }

                String intentId = result.getIntentId();
                // An id that is not in intentMap, including an empty one, leaves interpretedIntent
                // empty, which shows as " [intent: ]".
                if (intentMap.containsKey(intentId)) {
                    interpretedIntent = intentMap.get(intentId);
                }

                String json = result.getProperties().getProperty(PropertyId.LanguageUnderstandingServiceResponse_JsonResult);

                Log.i("intent", "Final result received: " + s + ", intent: " + interpretedIntent);
                Log.i("intent", "Final result received: " + s + ", json: " + json);
                content.set(0, s);
                content.set(1, " [intent: " + interpretedIntent + "]");
                content.set(2, " [JSON: " + json + "]");

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    final String contentStr = TextUtils.join(System.lineSeparator(), content);
                    setRecognizedText(contentStr);
                }
                // The recognizer, audio input and config are closed here, after the result has
                // been read; the microphone stream stays in its field until the next tap closes
                // it.
                speech_recognizer.close();
                audioInput.close();
                config.close();
            });
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            displayException(ex);
        }
    }
}
