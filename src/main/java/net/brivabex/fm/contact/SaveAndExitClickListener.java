/*
 * Dialog button handler that calls save and, only if it returns true, cleans unused media and
 * finishes; a false result leaves the activity open.
 */
package net.brivabex.fm.contact;

import android.content.DialogInterface;

class SaveAndExitClickListener implements DialogInterface.OnClickListener {

    final ContactCRUDActivity activity;

    SaveAndExitClickListener(ContactCRUDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.save()) {
            activity.database.cleanUnusedMedia();
            activity.finish();
        }
    }
}
