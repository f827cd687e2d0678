/*
 * Dialog button handler that finishes the given activity without calling dismiss on the dialog
 * first.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    FinishClickListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
