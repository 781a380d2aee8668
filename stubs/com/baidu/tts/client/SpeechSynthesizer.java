/*
 * Stand-in for the Baidu speech synthesis SDK (com.baidu.tts.client.SpeechSynthesizer), whose voices come from
 * Baidu's online service. It takes the same calls and reports through the same listener, one utterance after
 * the other on its own thread, as the SDK does; the audio it hands over is 16 kHz 16-bit mono PCM, like the
 * SDK's, but holds a plain tone of 100 ms for each character (silence for a space) instead of a voice.
 */
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    public static final int SAMPLE_RATE = 16000;

    private static SpeechSynthesizer instance;

    private Context context;
    private SpeechSynthesizerListener listener;
    /**
     * The parameters, app id and keys are stored but never read. Speaker, volume, speed and pitch
     * leave the tone unchanged, unlike the SDK's voice.
     */
    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** Counts stop() calls: work queued before a stop is dropped. */
    private final AtomicInteger generation = new AtomicInteger();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public int setContext(Context context) {
        this.context = context;
        return 0;
    }

    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
        return 0;
    }

    public int setAppId(String appId) {
        params.put("appid", appId);
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        params.put("ak", apiKey);
        params.put("sk", secretKey);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /** 0 when the context and the listener are set, as the SDK needs them. */
    public int initTts(TtsMode mode) {
        // No app id or keys are checked here, where the SDK's online mode needs them.
        initialized = context != null && listener != null && mode != null;
        return initialized ? 0 : -1;
    }

    public int speak(String text, String utteranceId) {
        return enqueue(text, utteranceId, true);
    }

    public int synthesize(String text, String utteranceId) {
        return enqueue(text, utteranceId, false);
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        for (SpeechSynthesizeBag bag : bags) {
            speak(bag.getText(), bag.getUtteranceId());
        }
        return 0;
    }

    /**
     * Only work still queued is dropped. An utterance already running reports all its callbacks,
     * where the SDK cuts off the current speech too.
     */
    public int stop() {
        generation.incrementAndGet();
        return 0;
    }

    private int enqueue(final String text, final String utteranceId, final boolean play) {
        if (!initialized) {
            return -1;
        }
        final int queuedAt = generation.get();
        final SpeechSynthesizerListener target = listener;
        worker.execute(() -> {
            if (queuedAt != generation.get()) {
                return;
            }
            if (text == null || text.isEmpty()) {
                SpeechError error = new SpeechError();
                error.code = -101;
                error.description = "text is empty";
                target.onError(utteranceId, error);
                return;
            }
            byte[] audio = render(text);
            target.onSynthesizeStart(utteranceId);
            target.onSynthesizeDataArrived(utteranceId, audio, text.length());
            target.onSynthesizeFinish(utteranceId);
            // Nothing sounds. The speech callbacks follow at once, where the SDK fires them while
            // its player plays the audio.
            if (play) {
                target.onSpeechStart(utteranceId);
                target.onSpeechProgressChanged(utteranceId, text.length());
                target.onSpeechFinish(utteranceId);
            }
        });
        return 0;
    }

    private static byte[] render(String text) {
        int perChar = SAMPLE_RATE / 10;
        byte[] pcm = new byte[text.length() * perChar * 2];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            double hz = Character.isWhitespace(c) ? 0 : 200 + (c % 40) * 10;
            for (int n = 0; n < perChar; n++) {
                short s = (short) (8000 * Math.sin(2 * Math.PI * hz * n / SAMPLE_RATE));
                int at = (i * perChar + n) * 2;
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }
}
