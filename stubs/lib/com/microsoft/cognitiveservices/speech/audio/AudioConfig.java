// Stand-in for the Speech SDK's AudioConfig: keeps the audio source a recognizer listens to.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private final PullAudioInputStreamCallback callback;

    private AudioConfig(PullAudioInputStreamCallback callback) {
        this.callback = callback;
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback) {
        return new AudioConfig(callback);
    }

    /** Holds no native resources here, so there is nothing to release. */
    public void close() {
    }
}
