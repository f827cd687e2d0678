/*
 * Dialog button handler that dismisses the dialog, marks videoAddRequested as true on the activity
 * and calls pickVideoFromGallery once more.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    RetryDialogListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.videoAddRequested = true;
        activity.pickVideoFromGallery();
    }
}
