/*
 * Searches employee contacts by a keyword that is typed or spoken into one field, lists the
 * matches, and opens a detail or favourites screen. Each text change bumps searchGeneration and,
 * 500 ms later, starts a getData thread that posts the whitespace-stripped keyword through
 * API.post. The Gson-parsed reply reaches the UI only while its generation is still the newest.
 * Tapping the microphone icon waits one second, then SendToLUIS runs one Speech SDK
 * intent-recognition pass on a MicrophoneStream and writes the text into the field, which feeds
 * the same search. The static Click flag allows one screen launch until onResume clears it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

import tw.com.solroro.mobilefpc.crm.Adapter.EmployeeDataAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.SearchContactsMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.Util.MicrophoneStream;

public class FPCEmployeeData extends CommonActivity {

    /**
     * searchCount shows the full result-count sentence; tvCount shows only the bare number.
     */
    TextView searchCount, tvCount;
    protected TextView txt;
    EditText etKeyWord;
    public String titleName = "";
    Context context;
    Intent intent;

    /**
     * Static, so every instance of this activity shares it. It is set true when a detail or
     * favourites screen is started and cleared in onResume, so further taps before the user
     * returns are ignored.
     */
    public static Boolean Click = false;

    //Cognitive Service
    private final static String LanguageUnderstandingServiceRegion = "southeastasia";
    private final static String LanguageUnderstandingSubscriptionKey = "YOUR_LANGUAGE_UNDERSTANDING_SUBSCRIPTION_KEY"; // Replace with your LanguageUnderstanding subscription key
    private final static String LanguageUnderstandingAppId = "YOUR_LANGUAGE_UNDERSTANDING_APP_ID"; // Replace with your LanguageUnderstandingAppId
    /**
     * Recognition language handed to setSpeechRecognitionLanguage in SendToLUIS.
     */
    private static String serviceLanguage = "zh-TW";

    /**
     * At most one stream is kept: createMicrophoneStream closes the previous stream before making
     * a new one.
     */
    private MicrophoneStream microphoneStream;
    /**
     * Built in the constructor from the region and app id; if the URI is malformed it stays null.
     */
    private URIBuilder endpointURLbuilder;
    /**
     * Doubles as the recognition indicator: the speaking drawable while listening, back to the
     * microphone drawable once text is written or an error is shown.
     */
    ImageView imageView;

    /**
     * Receives the Future's value on a pool thread, not the UI thread, so any UI work inside must
     * go through runOnUiThread.
     */
    private interface OnTaskCompletedListener<T> {
        void onCompleted(T result);
    }

    /**
     * Static cached pool shared by all instances; each pending recognition holds one thread
     * blocked in Future.get until the result arrives.
     */
    private static ExecutorService s_executorService = Executors.newCachedThreadPool();

    /**
     * Because the lambda returns null it is a Callable, so the checked exceptions of task.get are
     * allowed. If get throws, the exception stays in the discarded Future and the listener is
     * never called.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    //End Cognitive Service

    //Cognitive Service Fuction
    private MicrophoneStream createMicrophoneStream() {
        // Closing first keeps a single live stream when the icon is tapped several times.
        if (this.microphoneStream != null) {
            this.microphoneStream.close();
            this.microphoneStream = null;
        }

        // Below Lollipop no stream is created, so the method returns null there after closing any
        // old one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.microphoneStream = new MicrophoneStream();
        }

        return this.microphoneStream;
    }

    /**
     * Runs on the UI thread because it is called from the recognition setup path. It resets the
     * icon and toasts the message; a null message shows as the text "null" through String.valueOf.
     */
    private void displayException(Exception ex) {
        runOnUiThread(() -> {
            imageView.setImageResource(R.drawable.microphone);
            Toast.makeText(context, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Always replaces, never appends. setText fires the text watcher, so recognized text
     * immediately starts a keyword search.
     */
    private void setRecognizedText(final String s) {
        AppendTextLine(s, true);
    }
    /**
     * Hops to the UI thread because recognition callbacks arrive on SDK or pool threads. With
     * erase it sets the field to s. Otherwise it joins the current text, a line separator and s,
     * and removes spaces from the join.
     */
    private void AppendTextLine(final String s, final Boolean erase) {
        runOnUiThread(() -> {
            if (erase) {
                s.replaceAll(" ","");
                etKeyWord.setText(s);
                imageView.setImageResource(R.drawable.microphone);
                Log.v("getTextS", s);
                Log.v("getTextSizeS", String.valueOf(s.length()));
            }
            else {
                String txt = etKeyWord.getText().toString();
                // System.lineSeparator needs API 19, so below KitKat the append branch leaves the
                // field unchanged.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    txt.replaceAll(" ","");
                    String changeLine = System.lineSeparator();
                    changeLine.replaceAll(" ","");
                    s.replaceAll(" ","");
                    String changeLineAndText = (txt + changeLine + s).replaceAll(" ","");
                    changeLineAndText.replaceAll(" ","");
                    Log.v("getText", changeLineAndText);
                    Log.v("getTextSize", String.valueOf(changeLineAndText.length()));
                    etKeyWord.setText(changeLineAndText);
                    imageView.setImageResource(R.drawable.microphone);
                }
            }
        });
    }

    /**
     * Runs on the UI thread from the icon click; the Handler posts SendToLUIS to this thread's
     * looper one second later.
     */
    public void onSpeechButtonClicked() {
        //Delay to Send
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Send
                SendToLUIS();
            }
        }, 1000);
    }

    // Intent Send to LUIS
    private void SendToLUIS() {
        String content = "";
        // Keys are the intent ids registered with addIntent and later returned by getIntentId;
        // values are the intent names, so the final result can be mapped back to a name.
        HashMap<String, String > intentname = new HashMap<String, String>();
        // Initialize the intent name with the name of one of your intents from the LUIS app.
        intentname.put("1", "GetFoodInfo");
        // Three slots: recognized text, intent tag and JSON tag. While slots 1 and 2 are still
        // empty, joining gives the text followed by two line separators.
        final ArrayList<String> results = new ArrayList<>();
        results.add(content);
        results.add("");
        results.add("");

        try {
            // Any failure while building the config, audio input or recognizer jumps to the catch
            // below and shows a toast.
            final SpeechConfig speechConfig = SpeechConfig.fromSubscription(LanguageUnderstandingSubscriptionKey, LanguageUnderstandingServiceRegion);
            speechConfig.setSpeechRecognitionLanguage(serviceLanguage);
            final AudioConfig audioInput = AudioConfig.fromStreamInput(createMicrophoneStream());
            final IntentRecognizer reco = new IntentRecognizer(speechConfig, audioInput);
            final LanguageUnderstandingModel model = LanguageUnderstandingModel.fromAppId(LanguageUnderstandingAppId);

            // Registers each map entry as addIntent(model, intentName, intentId).
            for (Map.Entry<String, String> entry : intentname.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                reco.addIntent(model, value, key);
                // Add intent identities to be recognized that are in the LUIS app. These must match the intent names exactly.
            }

            // Fires repeatedly with partial hypotheses while the user speaks. For example, a
            // partial "abc" is joined with the two empty slots, so the field shows "abc" plus two
            // line separators, and each update retriggers the search; getData strips the
            // separators, so the pattern is "abc".
            reco.recognizing.addEventListener((o, speechRecognitionResultEventArgs) -> {
                final String s = speechRecognitionResultEventArgs.getResult().getText();
                Log.i("intent", "Intermediate result received: " + s);
                results.set(0, s);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    setRecognizedText(TextUtils.join(System.lineSeparator(), results));
            });

            // recognizeOnceAsync ends after the first utterance; the helper waits for it off the
            // UI thread and then runs the completion lambda.
            final Future<IntentRecognitionResult> task = reco.recognizeOnceAsync();
            setOnTaskCompletedListener(task, result -> {
                Log.i("intent", "Continuous recognition stopped.");
                String s = result.getText();

                // Any outcome other than a recognized intent replaces s with a failure message.
                // The message includes the cancellation details when the reason is Canceled, and
                // it is then written into the keyword field.
                if (result.getReason() != ResultReason.RecognizedIntent) {
                    String errorDetail = "";
                    if (result.getReason() == ResultReason.Canceled) {
                        CancellationDetails cancellation = CancellationDetails.fromResult(result);
                        errorDetail = cancellation.getErrorDetails();
                    }

                    // Below KitKat, s keeps whatever text the result carried.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        s = "Intent failed with " + result.getReason() + ". Did you enter your Language Understanding subscription?" + System.lineSeparator() + errorDetail;
                }

                // An id not in intentname, such as a null or unmatched one, yields an empty intent
                // name.
                String intentID = result.getIntentId();
                String intent = "";
                if(intentname.containsKey(intentID))
                    intent = intentname.get(intentID);
                else
                    intent = "";

                // Raw JSON returned by the language-understanding service, used here only for
                // logging.
                String json_result = result.getProperties().getProperty(PropertyId.LanguageUnderstandingServiceResponse_JsonResult);
                Log.i("intent", "Final result received: " + s + ", intent: " + intent);
                Log.i("intent", "Final result received: " + s + ", json: " + json_result);
                // results is updated for completeness, but only s is written to the field below,
                // so the intent and JSON tags never reach the screen.
                results.set(0, s);
                results.set(1, " [intent: " + intent + "]");
                results.set(2, " [JSON: " + json_result + "]");

                setRecognizedText(s);

                // Released after each pass; every tap builds a fresh config, stream and
                // recognizer.
                reco.close();
                audioInput.close();
                speechConfig.close();
            });
        }
        catch (Exception ex) {
            // Setup failures are printed and also shown as a toast with the icon reset.
            System.out.println(ex.getMessage());
            displayException(ex);
        }


    }
    // End Intent Send to LUIS

    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout, searchBackgroundLayout;

    /**
     * Bound to the looper of the thread that constructs the activity; used for the 500 ms debounce
     * posts.
     */
    Handler handler = new Handler();
    /**
     * Written only in afterTextChanged on the UI thread and read from network callback threads,
     * hence volatile. A response is applied only if its captured value still equals this.
     */
    private volatile int searchGeneration = 0;
    /**
     * Holds zero or one parsed reply; the adapter and click handler read the contacts from element
     * 0's data.
     */
    public ArrayList<SearchContactsMainMenu> searchContactsMainMenus;
    /**
     * Recreated for every non-empty result; the empty-text path reuses it to clear the list.
     */
    EmployeeDataAdapter employeeDataAdapter;

    /**
     * Runs before onCreate, so it touches no views; it only prepares the endpoint builder.
     */
    public FPCEmployeeData() {
        //Init LUIS
        try {
            endpointURLbuilder = new URIBuilder("https://" + LanguageUnderstandingServiceRegion + ".api.cognitive.microsoft.com/luis/v2.0/apps/" + LanguageUnderstandingAppId + "?");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        //End Init LUIS
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcemployee_data);

        context = this;

        intent = getIntent();

        // Title comes from the caller's "titleName" extra.
        titleName = intent.getStringExtra("titleName");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);

        etKeyWord = (EditText)findViewById(R.id.etKeyWord);
        searchCount = (TextView)findViewById(R.id.searchCount);
        tvCount = (TextView)findViewById(R.id.tvCount);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        searchBackgroundLayout = findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        //Set ImageView On Click
        imageView = (ImageView)findViewById(R.id.imageView);
        // Switches to the speaking icon. It goes back to the microphone icon when recognized text
        // is written to the field, or when recognition cannot be set up.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageResource(R.drawable.speaking);
                Toast.makeText(context,"請對麥克風說出欲搜尋的關鍵字", Toast.LENGTH_SHORT).show();
                onSpeechButtonClicked();
            }
        });
        //End Set ImageView On Click

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("watchInput1:", s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                Log.v("watchInput2:", s.toString());
                // Captured before the delay, so every later keystroke makes this request stale.
                final int generation = ++searchGeneration;
                // Non-empty text schedules a search; empty text schedules clearing the list and
                // showing a count of 0.
                if(!s.toString().equals("")){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removes all whitespace, including the line separators added by
                            // speech. For example, "ab c" is sent as "ab".
                            getData getapi = new getData(s.toString().replaceAll("\\s+",""));
                            getapi.generation = generation;
                            // Each posted run starts its own thread, so quick typing still sends
                            // one request per change; only the newest generation's reply is shown.
                            new Thread(getapi, "thread 1").start();
                        }
                    }, 500);
                }
                else{
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resets to an empty list, shows the search background and a count of
                            // 0.
                            searchContactsMainMenus = new ArrayList<>();
                            if(employeeDataAdapter != null)
                                employeeDataAdapter.updateReceiptsList(searchContactsMainMenus);
                            searchBackgroundLayout.setVisibility(View.VISIBLE);
                            recyclerViewLayout.setVisibility(View.GONE);
                            tvCount.setText(String.valueOf(0));;
                            tvCount.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        };

        etKeyWord.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favourites menu item opens FPCEmployeeFavoriteList with a fixed title, guarded by
        // Click.
        if (item.getItemId() == R.id.not_add_favorites) {
            if(Click == false) {
                Click = true;
                Intent intent = new Intent();
                intent.putExtra("titleName", "我的最愛清單");
                intent.setClass(getApplicationContext(), FPCEmployeeFavoriteList.class);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_employee_data, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables launches once the user is back on this screen from a detail or favourites
        // screen.
        Click = false;
    }

    /**
     * One network search for one pattern, run on its own thread. generation is overwritten by the
     * caller right after construction.
     */
    public class getData implements Runnable {
        String pattern = "";
        /**
         * Default taken from the counter at construction; afterTextChanged replaces it with the
         * value it captured earlier.
         */
        int generation = searchGeneration;

        public getData(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public void run() {
            synchronized (this) {
                Log.v("sendTime", pattern);
                // The pattern is sent as a key/value pair. Every UI change in the callbacks is
                // wrapped in runOnUiThread.
                API.post(API.EmployeeData.searchContacts, new String[]{JSONKey.pattern, pattern}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String functionName, Object object) {
                        // Delegates to processExceptionMain inherited from CommonActivity.
                        processExceptionMain(functionName, object);
                        Log.v("getresult:", functionName);
                    }

                    @Override
                    public void response(String json_result) {
                        // do something with result
                        print(json_result);
                        Log.v("getData:", json_result);
                        Log.v("sendTime", "Over");
                        // First staleness check, which skips parsing entirely for an outdated
                        // reply.
                        if (getData.this.generation != searchGeneration) return;

                        Gson gson = new Gson();
                        // Gson returns null for an empty body; in that case nothing on screen
                        // changes.
                        SearchContactsMainMenu searchResult = gson.fromJson(json_result, SearchContactsMainMenu.class);
                        if (searchResult != null) {
                            // Non-empty data shows the list; empty data shows the zero-result
                            // state.
                            if (searchResult.data.size() != 0) {
                                // Wrapped as a single-element list because the adapter and click
                                // handler index element 0.
                                searchContactsMainMenus = new ArrayList<>();
                                searchContactsMainMenus.add(searchResult);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread because a newer keystroke
                                        // may have arrived during the hop.
                                        if (getData.this.generation != searchGeneration) return;
                                        if (searchContactsMainMenus != null && searchContactsMainMenus.size() != 0 && searchContactsMainMenus.get(0).data != null) {
                                            if(searchContactsMainMenus.get(0).data.size() != 0){
                                                searchCount.setText("共有 " + String.valueOf(searchContactsMainMenus.get(0).data.size()) + " 項結果");
                                                tvCount.setText(String.valueOf(searchContactsMainMenus.get(0).data.size()));
                                                tvCount.setVisibility(View.VISIBLE);
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                recyclerViewLayout.setVisibility(View.VISIBLE);
                                                // The click handler reads the row's tag as an
                                                // Integer index into data. Any other tag type would
                                                // fail the cast.
                                                employeeDataAdapter = new EmployeeDataAdapter(context, searchContactsMainMenus, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // do what you want to do when button is clicked
                                                        final int index = (int) v.getTag();
                                                        print("Click index : " + index);

                                                        // Only the first tap opens a detail screen until
                                                        // onResume clears Click.
                                                        if(Click == false) {
                                                            Click = true;
                                                            Intent intent = new Intent();
                                                            // Copies each contact field of the tapped row into
                                                            // extras for FPCEmployeeDetailData.
                                                            intent.putExtra("name", searchContactsMainMenus.get(0).data.get(index).name);
                                                            intent.putExtra("account", searchContactsMainMenus.get(0).data.get(index).account);
                                                            intent.putExtra("position", searchContactsMainMenus.get(0).data.get(index).position);
                                                            intent.putExtra("departName", searchContactsMainMenus.get(0).data.get(index).departName);
                                                            intent.putExtra("externalPhone", searchContactsMainMenus.get(0).data.get(index).externalPhone);
                                                            intent.putExtra("internalPhone", searchContactsMainMenus.get(0).data.get(index).internalPhone);
                                                            intent.putExtra("personalPhone", searchContactsMainMenus.get(0).data.get(index).personalPhone);
                                                            intent.putExtra("companyEMail", searchContactsMainMenus.get(0).data.get(index).companyEMail);
                                                            intent.putExtra("personalEMail", searchContactsMainMenus.get(0).data.get(index).personalEMail);
                                                            intent.putExtra("personalImage", searchContactsMainMenus.get(0).data.get(index).personalImage);
                                                            intent.setClass(getApplicationContext(), FPCEmployeeDetailData.class);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }, new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        // do what you want to do when button is clicked
                                                        final int index = (int) v.getTag();
                                                        print("Long click index : " + index);
                                                        // Returning true consumes the long press, so no
                                                        // click follows it.
                                                        return true;
                                                    }
                                                });
                                                // A new layout manager and adapter are attached for
                                                // every result set.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(employeeDataAdapter);
                                            }
                                            else{
                                                // Zero-result state, reached when element 0's data
                                                // is empty.
                                                searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                                tvCount.setText(String.valueOf(0));
                                                searchBackgroundLayout.setVisibility(View.VISIBLE);
                                                recyclerViewLayout.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                });
                            } else {
                                // Zero-match reply: shows the count 0 and the search background,
                                // and hides the list.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getData.this.generation != searchGeneration) return;
                                        searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                        tvCount.setText(String.valueOf(0));
                                        tvCount.setVisibility(View.VISIBLE);
                                        searchBackgroundLayout.setVisibility(View.VISIBLE);
                                        recyclerViewLayout.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }

                    }
                });
            }
        }
    }
}
