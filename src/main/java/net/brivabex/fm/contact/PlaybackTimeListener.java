/*
 * YouTube playback listener that reacts only to seeks: the new position becomes the contact's
 * primary video skip time and is shown formatted in seekTimeText, while the other events do
 * nothing.
 */
package net.brivabex.fm.contact;

import com.google.android.youtube.player.YouTubePlayer;

import evveza.model.Contact;
import evveza.model.Video2;
import app.util.NumberFormatter;

class PlaybackTimeListener implements YouTubePlayer.PlaybackEventListener {

    final ContactCRUDActivity activity;
    final Contact item;

    PlaybackTimeListener(ContactCRUDActivity activity, Contact item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSeekTo(int millis) {
        Video2 media = this.item.getPrimaryVideo();
        // The int position is widened to long before storing, so a seek to 90000 stores 90000L.
        long value = millis;
        media.setSkipTime(value);
        this.activity.seekTimeText.setText(NumberFormatter.format(value));
    }
    @Override
    public void onPlaying() {
    }
    @Override
    public void onBuffering(boolean isBuffering) {
    }
    @Override
    public void onPaused() {
    }
    @Override
    public void onStopped() {
    }
}
