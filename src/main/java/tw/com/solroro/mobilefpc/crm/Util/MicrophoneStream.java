/*
 * Feeds live microphone audio to the Speech SDK as a pull stream. The constructor builds and
 * starts an AudioRecord. The SDK then calls read repeatedly to fill its buffers, and calls close
 * to release the recorder. The format returned by getFormat must describe the same sample layout
 * as the recorder, so any change to one must be made to the other as well.
 */
package tw.com.solroro.mobilefpc.crm.Util;

import android.annotation.TargetApi;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

public class MicrophoneStream extends PullAudioInputStreamCallback {
    private static final int SAMPLE_RATE = 16000;
    /**
     * Must match initMic: 16000 Hz, 16 bits, 1 channel, which is 16000 × 2 bytes × 1 = 32000 bytes
     * of audio per second.
     */
    private final AudioStreamFormat format = AudioStreamFormat.getWaveFormatPCM(SAMPLE_RATE, (short)16, (short)1);
    private AudioRecord recorder;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MicrophoneStream() {
        initMic();
    }

    public AudioStreamFormat getFormat() {
        return format;
    }

    @Override
    public int read(byte[] dataBuffer) {
        // Record (blocking) until we have a buffer's worth of audio data.
        // AudioRecord.read may return a negative error code, which is handed back unchanged.
        return recorder.read(dataBuffer, 0, dataBuffer.length);
    }

    @Override
    public void close() {
        // After this the field is null, so any read that follows close would throw a
        // NullPointerException.
        recorder.release();
        recorder = null;
    }

    // Initialize the microphone.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.M)
    private void initMic() {
        recorder = new AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                .setAudioFormat(new android.media.AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(android.media.AudioFormat.CHANNEL_IN_MONO)
                        .build())
                .build();

        // Recording begins inside the constructor, so audio is captured from construction onward,
        // before the first read.
        recorder.startRecording();
    }
}
