/*
 * Runnable that reinitialises video for the activity's contact, reading contact when it runs
 * rather than when it was created.
 */
package net.brivabex.fm.contact;

class ReloadMediaRunnable implements Runnable {

    final ContactCRUDActivity activity;

    ReloadMediaRunnable(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.initVideo(null, this.activity.contact);
    }
}
