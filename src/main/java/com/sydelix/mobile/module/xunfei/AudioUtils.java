/*
 * Speaks text aloud through the iFlytek SpeechSynthesizer held by one shared instance. Callers
 * fetch it with getInstance, then call init with a Context to create the synthesizer and set
 * voice, speed, pitch and volume, and only then call speakText; calling speakText before init
 * fails on the null synthesizer.
 */
package com.sydelix.mobile.module.xunfei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音播放控制类
 */
public class AudioUtils {

    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static AudioUtils audioUtils;

    private SpeechSynthesizer mySynthesizer;

    /**
     * Only logs the init result code; neither init nor speakText waits for it.
     */
    private InitListener myInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("mySynthesiezer:", "InitListener init() code = " + code);
        }
    };

    public static AudioUtils getInstance() {
        if (audioUtils == null) {
            audioUtils = new AudioUtils();
        }
        return audioUtils;
    }

    /**
     * Each call builds a new synthesizer and replaces the old reference, so the parameters set
     * here apply only to that new object.
     */
    public void init(Context context) {
        // 1. 创建 SpeechSynthesizer 对象, 第二个参数： 本地合成时传 InitListener
        mySynthesizer = SpeechSynthesizer.createSynthesizer(context, myInitListener);
        // 2.合成参数设置

        // 设置发音人
        mySynthesizer.setParameter("voice_name", "xiaoyan");
        // 设置合成语速
        mySynthesizer.setParameter("speed", "50");
        // 设置合成音调
        mySynthesizer.setParameter("pitch", "50");
        // 设置音量
        mySynthesizer.setParameter("volume", "100");
    }

    /**
     * Every listener callback is empty, so completion and errors are not reported to callers.
     */
    public void speakText(String content) {
        // 3.开始合成
        mySynthesizer.startSpeaking(content, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }
        });
    }
}
