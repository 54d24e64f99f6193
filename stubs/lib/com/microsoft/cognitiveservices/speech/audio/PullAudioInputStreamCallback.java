// Stand-in for the Speech SDK's PullAudioInputStreamCallback: an audio source the app extends.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
