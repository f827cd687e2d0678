/*
 * Dialog button handler that dismisses the dialog and passes a fixed subject and the activity's
 * accumulated log text to sendEmail.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class ReportVideoProblemListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    ReportVideoProblemListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendEmail("Report video problem", activity.log.toString());
    }
}
