// Stand-in for the Speech SDK's IntentRecognitionEventArgs: carries a (partial) result.
package com.microsoft.cognitiveservices.speech.intent;

public class IntentRecognitionEventArgs {
    private final IntentRecognitionResult result;

    IntentRecognitionEventArgs(IntentRecognitionResult result) {
        this.result = result;
    }

    public IntentRecognitionResult getResult() {
        return result;
    }
}
