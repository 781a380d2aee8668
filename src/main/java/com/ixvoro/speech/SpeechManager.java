/*
 * Process-wide entry point for text-to-speech. A lazily created singleton builds one SpeechEngine
 * on init and passes it both the credentials and itself as the synthesis listener. Afterwards,
 * speak requests go to direct synthesis and play requests go to the cache-and-merge path. init
 * must run before speak, play or release, because the engine only exists after it.
 */
package com.ixvoro.speech;

import android.content.Context;

import com.baidu.tts.client.TtsMode;
import com.ixvoro.audio.AudioPlayer;
import com.ixvoro.audio.Logger;
import com.ixvoro.audio.SoundPlayer;
import com.ixvoro.speech.config.SpeechConfig;
import com.ixvoro.speech.engine.SpeechEngine;

public class SpeechManager {

    private static SpeechManager instance;

    public static SpeechManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists.
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    private Context context;
    private SpeechEngine engine;
    private TtsMode ttsMode = TtsMode.ONLINE;

    /**
     * A second call is ignored, so the credentials cannot change after the first init.
     */
    public void init(Context context, String appId, String apiKey, String secretKey) {
        if (engine != null) {
            Logger.log("SpeakControl is already init");
            return;
        }
        this.context = context;
        engine = new SpeechEngine(context);
        SpeechConfig config = new SpeechConfig(appId, apiKey, secretKey, ttsMode, engine);
        engine.init(config);
    }

    /**
     * 合成出音频并播放，支持多条文本混合合成播放
     */
    public void speak(String... texts) {
        engine.speakTexts(texts);
    }

    /**
     * 合成音频并缓存到本地，缓存完成后播放，支持多条文本合并播放
     */
    public void play(String... texts) {
        engine.cacheTexts(texts);
    }

    /**
     * 释放资源
     */
    public void release() {
        SoundPlayer.getInstance().stopSound();
        AudioPlayer.getInstance().stop();
        engine.stop();
    }

}
