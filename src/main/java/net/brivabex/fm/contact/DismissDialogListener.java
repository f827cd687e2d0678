/*
 * Dialog button handler that only dismisses the dialog, leaving the activity running whichever
 * button was pressed.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    DismissDialogListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
