/*
 * Touch handler that toggles video playback when the finger lifts, saving the position on pause
 * and resuming from it on play.
 */
package net.brivabex.fm.contact;

import android.view.MotionEvent;
import android.view.View;

class PlayPauseTouchListener implements View.OnTouchListener {

    final ContactCRUDActivity activity;

    PlayPauseTouchListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP toggles and returns false; every other action returns true, consuming
        // down and move events.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.videoView.isPlaying()) {
                // The position is saved before pausing so the next play can seekTo it; the play
                // button is hidden only when playback resumes.
                activity.seekPosition = activity.videoView.getCurrentPosition();
                activity.videoView.pause();
            } else {
                activity.videoView.seekTo(activity.seekPosition);
                activity.videoView.start();
                activity.playPauseButton.setVisibility(View.GONE);
            }
            return false;
        } else {
            return true;
        }
    }
}
