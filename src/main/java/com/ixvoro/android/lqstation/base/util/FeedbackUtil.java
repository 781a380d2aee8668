/*
 * Static helpers for user feedback: throttled vibration, one-at-a-time playback of bundled sound
 * resources, checking media volume, and speech output through SpeechManager. The Vibrator,
 * MediaPlayer and AudioManager are cached in static fields on first use and shared by all callers.
 * checkSilentMode consults a stored SpConfig flag. When the media stream is muted it asks the user
 * for permission before raising the volume, and it records a confirmation so that later checks
 * return at once.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.ixvoro.android.lqstation.base.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.speech.SpeechManager;

/**
 * 反馈效果工具类
 */
public class FeedbackUtil {
    private static Vibrator vibrator;
    private static MediaPlayer mediaPlayer;
    private static long lastVibrateTime;
    private static AudioManager audioManager;

    /**
     * 震动反馈（间隔不能小于800毫秒）
     */
    public static void vibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null) {
                // Calls within 800 ms of the last vibration are dropped. The timestamp updates
                // only when a vibration actually fires.
                if ((System.currentTimeMillis() - lastVibrateTime) > 800) {
                    lastVibrateTime = System.currentTimeMillis();
                    vibrator.vibrate(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滴声反馈
     */
    public static void playBeep(Context context) {
        playSound(context, R.raw.beep);
    }

    /**
     * 警报音反馈
     */
    public static void playAlert(Context context) {
        playSound(context, R.raw.alert);
    }

    /**
     * 成功提示语音
     */
    public static void playVoiceSuccess(Context context) {
        playSound(context, R.raw.voice_success);
    }

    /**
     * 无电话提示语音
     */
    public static void playVoiceNoPhone(Context context) {
        playSound(context, R.raw.voice_no_phone);
    }

    /**
     * 播放声音档案
     *
     * @param context 调用者
     */
    public static void playSound(Context context, int resId) {
        try {
            // The previous player is stopped and released before a new one is created, so a new
            // sound cuts off the one still playing.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // MediaPlayer.create returns null when the resource cannot be loaded. The resulting
            // exception on start is caught and printed.
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkSilentMode(Context context) {
        // Once the user has confirmed the dialog, the stored flag skips every further volume
        // check.
        if (SpConfig.getInstance().isScanMediaSetting()) {
            return;
        }
        if(audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A muted stream needs the user's consent through the dialog. Any nonzero volume is simply
        // raised.
        if (volume == 0) {
            showSilentDialog(context);
        } else {
            raiseVolume(context);
        }
    }

    private static void showSilentDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("当前处于静音状态，是否打开媒体声音开启邻里驿站语音播报模式？")
                .setCancelable(false)
                .setPositiveButton("立即开启", (DialogInterface dialog, int which) -> onSilentDialogConfirmed(context, dialog, which))
                .setNegativeButton("暂不开启", null)
                .show();
    }

    private static void onSilentDialogConfirmed(Context context, DialogInterface dialog, int which) {
        raiseVolume(context);
        // Recording the confirmation makes checkSilentMode return early from now on. Choosing the
        // negative button records nothing, so the dialog appears again next time.
        SpConfig.getInstance().setScanMediaSetting(true);
    }

    private static void raiseVolume(Context context) {
        if(audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Raises the volume to 80% of maximum only if it is currently below that level. With a
        // maximum of 15, a volume of 5 becomes (int) 12.0 = 12, while 13 is left unchanged.
        if (maxVolume * 0.8 > volume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(maxVolume * 0.8), AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 语音播放（停止当前正在输出的语音）
     */
    public static void speak(String... text){
        for (int i=0;i<text.length;i++){
            // Spells out "COD" letter by letter in the caller's array, for example "COD订单" becomes
            // "C O D 订单". A null element would throw here.
            if (text[i].contains("COD")){
                text[i] = text[i].replace("COD","C O D ");
            }
        }

        // Releasing first cuts off any speech still in progress before the new text plays.
        SpeechManager.getInstance().release();
        SpeechManager.getInstance().play(text);
    }

    /**
     * 语音播放（停止当前正在输出的语音）
     */
    public static void enqueueSpeech(String... text){
        for (int i=0;i<text.length;i++){
            if (text[i].contains("COD")){
                text[i] = text[i].replace("COD","C O D ");
            }
        }

        // Same preprocessing and release as speak, but the text is passed to SpeechManager.speak
        // rather than play.
        SpeechManager.getInstance().release();
        SpeechManager.getInstance().speak(text);
    }


}
