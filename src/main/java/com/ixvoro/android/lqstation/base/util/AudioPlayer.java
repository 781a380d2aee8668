/*
 * Plays audio from a URL through one MediaPlayer and reports the playback position to a
 * PlaybackCallback every 500 ms. play either resumes a paused track with the same URL or resets
 * the player and prepares the new URL asynchronously; onPrepared then starts playback and begins
 * the progress loop. The loop runs on a Handler message that re-posts itself until the player is
 * paused, released or completes. stop and release both cancel pending progress messages, and
 * release drops the player for good, so play, pause and stop assume release has not been called
 * yet. setCallback must be called before playback, because progress, stop and completion all call
 * the callback directly.
 */
package com.ixvoro.android.lqstation.base.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

/**
 * 语音播放
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    private Handler progressHandler;
    private String currentUrl;
    private boolean paused;
    private PlaybackCallback callback;

    public AudioPlayer() {
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning without rescheduling ends the loop, so a paused player stops reporting
                // until play or onPrepared schedules it again.
                if (mediaPlayer == null || paused) {
                    return true;
                }
                int position = mediaPlayer.getCurrentPosition();// 已经播出了多少
                callback.onProgress(position);
                // Each handled message posts the next one, which keeps updates coming every 500 ms
                // while playback continues.
                scheduleProgressUpdate();
                return false;
            }
        });
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    private void scheduleProgressUpdate() {
        progressHandler.sendEmptyMessageDelayed(0, 500);
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }


    public void play(String url) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // Resumes only when paused on the same URL; any other URL resets the player and loads it
        // fresh. url must not be null here, because equals is called on it.
        if (paused && url.equals(currentUrl)) {
            // Continue playback by just un-pausing.
            mediaPlayer.start();
            scheduleProgressUpdate();
        } else {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // Preparation finishes asynchronously, and playback itself starts in onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                currentUrl = url;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared on both paths, so a later call with a different URL is not treated as a resume.
        paused = false;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // Pending progress messages are removed first, so no update reaches the callback after
        // onStopped.
        progressHandler.removeMessages(0);
        mediaPlayer.stop();
        mediaPlayer.reset();
        callback.onStopped();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        scheduleProgressUpdate();
    }

    public void release() {
        if (mediaPlayer != null) {
            progressHandler.removeMessages(0);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public AudioPlayer setCallback(PlaybackCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only a completion at a nonzero position notifies the callback and stops the progress
        // messages.
        if (mediaPlayer.getCurrentPosition() != 0) {
            callback.onCompleted();
            progressHandler.removeMessages(0);
        }
    }

    public interface PlaybackCallback {
        void onProgress(int progress);

        void onStopped();

        void onCompleted();
    }
}
