/*
 * Stand-in for the iFlytek text-to-speech engine (not served): a plain device with no voice. It keeps its
 * parameters, takes each text as spoken at once (begin, then completed) and records it; a test reads spoken().
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private final Map<String, String> parameters = new HashMap<>();
    private final List<String> spoken = new ArrayList<>();

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * In this stub both callbacks run before this returns; the iFlytek engine calls them later, as
     * it plays.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        spoken.add(text);
        listener.onSpeakBegin();
        listener.onCompleted(null);
        return ErrorCode.SUCCESS;
    }

    /** The texts spoken so far, in order. */
    public List<String> spoken() {
        return new ArrayList<>(spoken);
    }
}
