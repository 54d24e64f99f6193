// Stand-in for the Speech SDK's ResultReason: why a recognition ended.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    RecognizedIntent,
    Canceled
}
