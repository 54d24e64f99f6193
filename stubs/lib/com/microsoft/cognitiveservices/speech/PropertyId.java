// Stand-in for the Speech SDK's PropertyId: names of result properties.
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    LanguageUnderstandingServiceResponse_JsonResult
}
