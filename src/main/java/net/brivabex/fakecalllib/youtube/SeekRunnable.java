/*
 * Seeks the player to the fragment's skipTime, in milliseconds, when skipTime is positive; it is
 * posted 1.5 s after the player starts.
 */
package net.brivabex.fakecalllib.youtube;

import com.google.android.youtube.player.YouTubePlayer;

class SeekRunnable implements Runnable {

    final YoutubeVideoFragment fragment;
    final YouTubePlayer player;
    SeekRunnable(YoutubeVideoFragment fragment, YouTubePlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if (fragment.skipTime>0) {
                // Exceptions are ignored, so a seek that fails leaves playback where it is.
                player.seekToMillis((int)fragment.skipTime);
            }
        } catch (Exception ex) {
            //do nothing
        }
    }
}
