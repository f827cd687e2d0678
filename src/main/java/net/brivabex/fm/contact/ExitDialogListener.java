/*
 * Dialog button handler that dismisses the dialog and then finishes the given activity, so the
 * button closes the screen.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    ExitDialogListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
