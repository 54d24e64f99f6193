// Stand-in for the Speech SDK's IntentRecognitionResult: reason, text, intent id and properties
// of a recognition, plus the error text when it was canceled.
package com.microsoft.cognitiveservices.speech.intent;

import com.microsoft.cognitiveservices.speech.PropertyCollection;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;

public class IntentRecognitionResult {
    private final ResultReason reason;
    private final String text;
    private final String intentId;
    private final String errorDetails;
    private final PropertyCollection properties = new PropertyCollection();

    IntentRecognitionResult(ResultReason reason, String text, String intentId, String json, String errorDetails) {
        this.reason = reason;
        this.text = text;
        this.intentId = intentId;
        this.errorDetails = errorDetails;
        properties.setProperty(PropertyId.LanguageUnderstandingServiceResponse_JsonResult, json);
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    public String getIntentId() {
        return intentId;
    }

    public PropertyCollection getProperties() {
        return properties;
    }

    /** Read by CancellationDetails.fromResult. */
    public String getErrorDetails() {
        return errorDetails;
    }
}
