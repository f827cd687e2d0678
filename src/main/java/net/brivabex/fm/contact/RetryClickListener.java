/*
 * Dialog button handler that dismisses the dialog, sets videoAddRequested on the activity, and
 * then calls pickVideoFromGallery again.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    RetryClickListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.videoAddRequested = true;
        activity.pickVideoFromGallery();
    }
}
