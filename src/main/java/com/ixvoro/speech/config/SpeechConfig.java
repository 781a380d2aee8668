/*
 * Holds the credentials, TTS mode and listener that SpeechEngine.init hands to the synthesizer,
 * together with the fixed synthesis parameters; nothing changes after construction.
 */
package com.ixvoro.speech.config;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.Map;

public class SpeechConfig {

    private String appId;
    private String apiKey;
    private String secretKey;

    private TtsMode ttsMode;
    private SpeechSynthesizerListener listener;

    /**
     * The listener is stored as given; SpeechManager passes the engine itself here, so the
     * synthesis callbacks return to it.
     */
    public SpeechConfig(String appId, String apiKey, String secretKey, TtsMode ttsMode, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.listener = listener;
    }

    /**
     * Builds a new map on each call, so a caller may change it freely; every value is a string
     * because applyParams passes each entry straight to setParam.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // 设置发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "6");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }
}
