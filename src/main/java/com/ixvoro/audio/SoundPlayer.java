package com.ixvoro.audio;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Keeps short sounds loaded for playing at once; stopSound stops the one playing.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();

    /**
     * At most 4 streams play at once.
     */
    private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    /**
     * Holds only the last stream played, so stopSound can't stop earlier ones.
     */
    private int streamId;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The id to play the sound by, 0 when it can't be loaded.
     */
    public int loadSound(String path) {
        return soundPool.load(path, 1);
    }

    public void playSound(int soundId) {
        // Play returns 0 on failure, and then stopSound does nothing.
        streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void stopSound() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
