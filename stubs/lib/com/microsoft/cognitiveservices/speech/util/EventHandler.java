// Stand-in for the Speech SDK's EventHandler: a listener of recognizer events.
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
