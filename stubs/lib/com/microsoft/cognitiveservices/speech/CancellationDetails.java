// Stand-in for the Speech SDK's CancellationDetails: the error text of a canceled recognition.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.intent.IntentRecognitionResult;

public class CancellationDetails {
    private final String errorDetails;

    private CancellationDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public static CancellationDetails fromResult(IntentRecognitionResult result) {
        return new CancellationDetails(result.getErrorDetails());
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
