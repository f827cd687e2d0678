/*
 * Dialog button handler that dismisses the dialog and then finishes the activity passed to its
 * constructor, whichever button was pressed.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class CloseDialogFinishListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    CloseDialogFinishListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismissing first means the dialog's window is gone before the activity finishes.
        activity.finish();
    }
}
