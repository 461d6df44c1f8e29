package app.ads;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file: 16-bit stereo PCM (the layout WavWriter's header
 * describes) at 44100 Hz, written on a worker thread. stop() returns once the file is complete.
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNELS = 2;

    private AudioRecord record;
    private Thread worker;
    private volatile boolean recording;

    public void start(File file) {
        stop();
        // getMinBufferSize returns a negative code on failure, and the 4096-byte floor covers that
        // case as well as a small result.
        int minSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        int bufferSize = minSize - minSize % (CHANNELS * 2); // AudioRecord takes whole frames only
        // The AudioRecord built by the first start is reused by later starts until release()
        // clears it.
        if (record == null) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        AudioRecord source = record;
        source.startRecording();
        recording = true;
        // bufferSize / 2 is the number of 16-bit samples per read; 4096 bytes give 2048 shorts,
        // which is 1024 stereo frames.
        worker = new Thread(() -> writeWav(source, file, bufferSize / 2));
        worker.start();
    }

    private void writeWav(AudioRecord source, File file, int samples) {
        short[] shorts = new short[samples];
        byte[] bytes = new byte[samples * 2];
        long total = 0;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(0);
            // Byte rate is 44100 × 2 channels × 2 bytes = 176400 per second; the data size starts
            // at 0.
            WavWriter.writeWavHeader(raf, 0, SAMPLE_RATE, CHANNELS, SAMPLE_RATE * CHANNELS * 2);
            while (recording) {
                int read = source.read(shorts, 0, shorts.length);
                // A negative result is an AudioRecord error code; the loop ends but the header is
                // still finalized below.
                if (read < 0) break;
                AudioUtil.shortsToBytes(shorts, bytes);
                raf.write(bytes, 0, read * 2);
                total += read * 2;
            }
            // The header is written again with the real data size once recording ends.
            raf.seek(0);
            WavWriter.writeWavHeader(raf, total, SAMPLE_RATE, CHANNELS, SAMPLE_RATE * CHANNELS * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Calling stop before any start, or a second time, does nothing.
        if (!recording) return;
        recording = false;
        record.stop();
        try {
            // Waits for the worker, so the file holds its final header when stop returns.
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        worker = null;
    }

    public void release() {
        stop();
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
