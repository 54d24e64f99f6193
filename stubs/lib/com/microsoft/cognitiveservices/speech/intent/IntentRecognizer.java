// Stand-in for the Speech SDK's IntentRecognizer. No speech service can be reached from here
// (the language understanding cloud service is retired), so a recognition ends as the real one
// does when its connection fails: reason Canceled, empty text, intent id and JSON, and error
// details that say no service was reachable. No audio is read, so no partial result
// (recognizing) is ever reported.
package com.microsoft.cognitiveservices.speech.intent;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class IntentRecognizer {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "speech-recognizer");
        thread.setDaemon(true);
        return thread;
    });

    public final EventHandlerImpl<IntentRecognitionEventArgs> recognizing = new EventHandlerImpl<>();

    private final SpeechConfig config;
    private final AudioConfig audioConfig;
    private final Map<String, String> intents = new LinkedHashMap<>();

    public IntentRecognizer(SpeechConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.audioConfig = audioConfig;
    }

    /** Keeps the intent name under the id that a recognized result would report. */
    public void addIntent(LanguageUnderstandingModel model, String intentName, String intentId) {
        intents.put(intentId, intentName);
    }

    public Future<IntentRecognitionResult> recognizeOnceAsync() {
        return EXECUTOR.submit(new Callable<IntentRecognitionResult>() {
            @Override
            public IntentRecognitionResult call() {
                String details = "Connection failed: no speech service is reachable for region '"
                        + config.getRegion() + "' (language " + config.getSpeechRecognitionLanguage() + ").";
                return new IntentRecognitionResult(ResultReason.Canceled, "", "", "", details);
            }
        });
    }

    /** Holds no native resources here, so there is nothing to release. */
    public void close() {
    }
}
