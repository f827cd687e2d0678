/*
 * Runnable that pauses the activity's videoView, reading the field when it runs, so videoView must
 * be set by then.
 */
package net.brivabex.fm.contact;

class PausePlaybackRunnable implements Runnable {

    final ContactCRUDActivity activity;

    PausePlaybackRunnable(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.pause();
    }
}
