package com.minebex.park.util;

import android.media.MediaPlayer;

import com.minebex.park.App;

/**
 * Plays short raw sounds.
 */
public class SoundTool {

    /**
     * Each call plays on its own player, released when the sound ends. A sound that cannot be
     * opened is skipped.
     */
    public static void play(int rawId) {
        MediaPlayer player = MediaPlayer.create(App.getApplication(), rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
