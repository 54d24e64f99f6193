// Stand-in for the Speech SDK's LanguageUnderstandingModel: names a language understanding app.
package com.microsoft.cognitiveservices.speech.intent;

public class LanguageUnderstandingModel {
    private final String appId;

    private LanguageUnderstandingModel(String appId) {
        this.appId = appId;
    }

    public static LanguageUnderstandingModel fromAppId(String appId) {
        return new LanguageUnderstandingModel(appId);
    }
}
