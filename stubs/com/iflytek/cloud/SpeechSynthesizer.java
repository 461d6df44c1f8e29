/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer (Msc.jar, not served; the real one
 * synthesises in iFlytek's cloud). Here the text is spoken by Debian's espeak-ng, run as a process:
 * its 22050 Hz WAV output is resampled to 16 kHz 16-bit mono, MSC's default, and written to
 * TTS_AUDIO_PATH as raw PCM or, with AUDIO_FORMAT "wav", as a WAV file. VOICE_NAME picks a Mandarin
 * (Cantonese, English) female, male or child espeak-ng voice; SPEED, PITCH and VOLUME (0-100, 50 the
 * default) scale espeak-ng's rate, pitch and amplitude. The listener then hears, on the main thread:
 * the session id, the audio in buffers when TTS_DATA_NOTIFY is "1", buffer progress, speak begin,
 * speak progress and onCompleted (null, or a SpeechError when espeak-ng fails). There is no audio
 * device, so "speaking" plays nothing; pauseSpeaking holds back the rest of the session's callbacks.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    static final String ENGINE = "espeak-ng";
    private static final int RATE = 16000;
    private static final int BUFFER_BYTES = RATE / 5 * 2;
    private static final List<String> MALE = Arrays.asList("xiaoyu", "xiaofeng", "aisjiuxu", "xiaokun",
            "xiaoqiang", "vils", "henry", "aisxfeng");
    private static final List<String> CHILD = Arrays.asList("xiaoxin", "nannan", "aisbabyxu");
    private static final AtomicInteger SESSIONS = new AtomicInteger();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tts-espeak");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> params = new HashMap<>();
    private Session current;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            int code = engineFound() ? ErrorCode.SUCCESS : ErrorCode.ERROR_UNKNOWN;
            synthesizer.main.post(() -> listener.onInit(code));
        }
        return synthesizer;
    }

    private static boolean engineFound() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "/usr/bin" : path).split(File.pathSeparator)) {
            if (new File(dir, ENGINE).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** PARAMS clears all parameters, then sets those of its "key=value,key=value" value. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
            for (String pair : value == null ? new String[0] : value.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts a session with the current parameters; a running session is dropped. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (current != null) {
            current.active = false;
        }
        Session session = new Session(listener);
        current = session;
        Map<String, String> copy = new HashMap<>(params);
        worker.execute(() -> session.run(text, copy));
        // This stub always returns SUCCESS, even when espeak-ng is missing, and any failure comes
        // later through onCompleted. MSC's startSpeaking returns a non-zero code when it cannot
        // start.
        return ErrorCode.SUCCESS;
    }

    /**
     * Pausing is final in this stub: the session's later callbacks are dropped and nothing resumes
     * them. MSC pauses playback, and resumeSpeaking continues it.
     */
    public void pauseSpeaking() {
        Session session = current;
        if (session != null && session.active) {
            session.active = false;
            main.post(session.listener::onSpeakPaused);
        }
    }

    /** Drops the running session and ends the synthesis thread; the synthesizer is not used again. */
    public boolean destroy() {
        if (current != null) {
            current.active = false;
        }
        worker.shutdownNow();
        return true;
    }

    private final class Session {
        final SynthesizerListener listener;
        volatile boolean active = true;

        Session(SynthesizerListener listener) {
            this.listener = listener;
        }

        void post(Runnable callback) {
            main.post(() -> {
                if (active && listener != null) {
                    callback.run();
                }
            });
        }

        void run(String text, Map<String, String> p) {
            String sid = "tts" + SESSIONS.incrementAndGet();
            Bundle idBundle = new Bundle();
            idBundle.putString(SpeechEvent.KEY_EVENT_SESSION_ID, sid);
            post(() -> listener.onEvent(SpeechEvent.EVENT_SESSION_ID, 0, 0, idBundle));
            byte[] pcm;
            try {
                pcm = synthesize(text, p);
                String path = p.get(SpeechConstant.TTS_AUDIO_PATH);
                if (path != null) {
                    writeAudio(new File(path), pcm, "wav".equalsIgnoreCase(p.get(SpeechConstant.AUDIO_FORMAT)));
                }
            } catch (IOException | InterruptedException e) {
                SpeechError error = new SpeechError(ErrorCode.ERROR_UNKNOWN, e.getMessage());
                post(() -> {
                    active = false;
                    listener.onCompleted(error);
                });
                return;
            }
            int length = text.length();
            for (int off = 0; off < pcm.length; off += BUFFER_BYTES) {
                byte[] chunk = Arrays.copyOfRange(pcm, off, Math.min(pcm.length, off + BUFFER_BYTES));
                int percent = (int) ((off + chunk.length) * 100L / pcm.length);
                if ("1".equals(p.get(SpeechConstant.TTS_DATA_NOTIFY))) {
                    Bundle buffer = new Bundle();
                    buffer.putByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER, chunk);
                    post(() -> listener.onEvent(SpeechEvent.EVENT_TTS_BUFFER, 0, 0, buffer));
                }
                post(() -> listener.onBufferProgress(percent, 0, length * percent / 100, null));
            }
            post(listener::onSpeakBegin);
            post(() -> listener.onSpeakProgress(100, 0, length));
            post(() -> {
                active = false;
                listener.onCompleted(null);
            });
        }
    }

    /** Runs espeak-ng over the text and returns 16 kHz 16-bit mono little-endian PCM. */
    static byte[] synthesize(String text, Map<String, String> p) throws IOException, InterruptedException {
        int speed = level(p.get(SpeechConstant.SPEED));
        int pitch = level(p.get(SpeechConstant.PITCH));
        int volume = level(p.get(SpeechConstant.VOLUME));
        Process process = new ProcessBuilder(ENGINE, "-v", voice(p.get(SpeechConstant.VOICE_NAME)),
                "-s", String.valueOf(80 + speed * 19 / 10), "-p", String.valueOf(Math.min(99, pitch)),
                "-a", String.valueOf(volume * 2), "-b", "1", "--stdout")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        try (InputStream out = process.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = out.read(buf)) > 0; ) {
                wav.write(buf, 0, n);
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException(ENGINE + " exited with " + process.exitValue());
        }
        return toPcm16k(wav.toByteArray());
    }

    private static int level(String value) {
        try {
            return Math.max(0, Math.min(100, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return 50;
        }
    }

    private static String voice(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        String language = n.equals("xiaomei") ? "yue"
                : n.equals("catherine") || n.equals("henry") || n.equals("mary") ? "en" : "cmn";
        return language + (MALE.contains(n) ? "+m3" : CHILD.contains(n) ? "+f5" : "+f3");
    }

    /** Reads the sample rate and data chunk of a 16-bit mono WAV and resamples it linearly. */
    private static byte[] toPcm16k(byte[] wav) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 0;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            String id = new String(wav, pos, 4, StandardCharsets.US_ASCII);
            int size = b.getInt(pos + 4);
            if (id.equals("fmt ") && size >= 16) {
                rate = b.getInt(pos + 12);
            } else if (id.equals("data") && rate > 0) {
                int start = pos + 8;
                int samples = (int) Math.min(size & 0xffffffffL, wav.length - start) / 2;
                if (samples == 0) {
                    break;
                }
                int outSamples = (int) ((long) samples * RATE / rate);
                ByteBuffer out = ByteBuffer.allocate(outSamples * 2).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < outSamples; i++) {
                    double src = (double) i * rate / RATE;
                    int j = (int) src;
                    short s0 = b.getShort(start + 2 * j);
                    short s1 = j + 1 < samples ? b.getShort(start + 2 * (j + 1)) : s0;
                    out.putShort((short) Math.round(s0 + (s1 - s0) * (src - j)));
                }
                return out.array();
            }
            if (size < 0) {
                break;
            }
            pos += 8 + size + (size & 1);
        }
        throw new IOException(ENGINE + " gave no audio");
    }

    private static void writeAudio(File file, byte[] pcm, boolean wav) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (wav) {
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                        .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                        .putShort((short) 2).putShort((short) 16)
                        .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
                out.write(h.array());
            }
            out.write(pcm);
        }
    }
}
