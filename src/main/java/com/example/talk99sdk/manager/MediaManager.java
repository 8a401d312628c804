/*
 * Plays voice messages through one shared MediaPlayer; each new playback first releases the
 * previous player, so only one clip plays at a time.
 */
package com.example.talk99sdk.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放语音消息
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletion);
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous and loads the source before start(). After an IOException
            // the new player is kept until the next stop() or playSound() releases it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
