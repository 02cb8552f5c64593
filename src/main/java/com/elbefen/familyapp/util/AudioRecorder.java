/*
 * Records microphone audio into a WAV file in the cache folder in two steps that must run in
 * order. startRecording creates the file, opens an AudioRecord at 16 kHz mono 16-bit and starts a
 * writer thread that appends PCM chunks while isRecording holds. stopRecording clears that flag,
 * waits for the thread, releases the recorder, fills in the header and then hands the Observer
 * either the file or the first error.
 */
package com.elbefen.familyapp.util;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import rx.Observer;

/**
 * Records one voice message from the microphone into a WAV file (16 bit mono PCM, the format the
 * messages are uploaded as) in the cache folder. Use one instance per recording.
 */
public class AudioRecorder {
    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static final int SAMPLE_RATE = 16000;
    /**
     * A PCM WAV header takes 44 bytes; the writer reserves them as zeros and writeWavHeader
     * overwrites them once the length is known.
     */
    private static final int WAV_HEADER_SIZE = 44;

    private final LogUtil logUtil;
    private AudioRecord audioRecord;
    private Thread writerThread;
    /**
     * Volatile so that the writer thread sees the false set by stopRecording and leaves its loop.
     */
    private volatile boolean isRecording;
    private File outFile;
    /**
     * Set by startRecording, by the writer thread or by stopRecording; if it is set, stopRecording
     * skips the header and calls onError.
     */
    private Exception error;

    public AudioRecorder(LogUtil logUtil) {
        this.logUtil = logUtil;
    }

    public void startRecording(Activity activity) {
        // The minimum buffer size serves both as the recorder's buffer and as the chunk size of
        // each read in writeAudioData.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            outFile = File.createTempFile("message", ".wav", activity.getCacheDir());
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            logUtil.logSystemError(TAG, e, "Starting recording failed");
            error = e;
            // The recorder may exist when startRecording itself threw, so it is released here.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            // No writer thread is started, so stopRecording finds it null and reports the stored
            // error.
            return;
        }
        isRecording = true;
        writerThread = new Thread(() -> writeAudioData(bufferSize), TAG);
        writerThread.start();
    }

    /**
     * Ends the recording and hands the finished file to the callback, or the error if recording
     * failed.
     */
    public void stopRecording(Activity activity, Observer<File> callback) {
        isRecording = false;
        try {
            if (writerThread != null) {
                // Joining lets the writer finish and close the file before the recorder stops and
                // the header is written, and makes an error it stored visible here.
                writerThread.join();
            }
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            if (error == null) {
                writeWavHeader(outFile);
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            logUtil.logSystemError(TAG, e, "Stopping recording failed");
            error = e;
        }
        if (error != null) {
            callback.onError(error);
            return;
        }
        callback.onNext(outFile);
        callback.onCompleted();
    }

    private void writeAudioData(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(outFile)) {
            // Placeholder zeros keep the header space at the start.
            out.write(new byte[WAV_HEADER_SIZE]);
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // A read can return 0 or a negative error code; only positive counts are written.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            error = e;
        }
    }

    /**
     * Fills in the RIFF header reserved at the start of the file, now that the data size is known.
     */
    private static void writeWavHeader(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // For example, 2 seconds is 16000 samples × 2 bytes × 2 = 64000 data bytes in a
            // 64044-byte file.
            int dataSize = (int) raf.length() - WAV_HEADER_SIZE;
            raf.writeBytes("RIFF");
            // RandomAccessFile writes big-endian, WAV wants little-endian, hence reverseBytes; 36
            // + dataSize is the file size less the 8 bytes of "RIFF" and this field.
            raf.writeInt(Integer.reverseBytes(36 + dataSize));
            raf.writeBytes("WAVEfmt ");
            // The fmt chunk is 16 bytes long; format 1 is PCM, followed by 1 channel.
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            // Byte rate is 16000 × 2 = 32000; block align is 2 bytes and each sample has 16 bits.
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            raf.writeShort(Short.reverseBytes((short) 2));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes(dataSize));
        }
    }
}
