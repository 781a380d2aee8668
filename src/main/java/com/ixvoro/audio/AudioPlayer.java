package com.ixvoro.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays one WAV file at a time. The file is read whole when play is called, so the caller may delete it right
 * after; a new play stops the sound before it.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioTrack track;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(String wavPath) {
        // Stops first, so the previous track is released even when the new file can't be played.
        stop();
        try {
            WavConverter.Wav wav = WavConverter.read(wavPath);
            // An empty file returns with nothing playing.
            if (wav.data.length == 0) {
                return;
            }
            int channelConfig = wav.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            // Static mode with a buffer exactly the size of the data: the whole file goes in one
            // write before play.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, wav.sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, wav.data.length, AudioTrack.MODE_STATIC);
            track.write(wav.data, 0, wav.data.length);
            track.play();
        } catch (Exception e) {
            Logger.log("play " + wavPath + " failed: " + e);
            stop();
        }
    }

    public synchronized void stop() {
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            track = null;
        }
    }
}
