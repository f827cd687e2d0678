/*
 * Dialog button handler that closes the dialog it was clicked in and leaves the activity open,
 * whichever button was pressed.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    CancelDialogListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
