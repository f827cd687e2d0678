/*
 * Confirm handler of MainActivity's delete dialog. Contacts whose source is PhotoSource.asset are
 * kept; any other contact is removed from callStore, and unused media is cleaned afterwards. In
 * every case the dialog closes and onBackPressed runs, which restores the title and the fab.
 */
package net.brivabex.fm;

import android.content.DialogInterface;

import evveza.model.Contact;
import app.contacts.ui.PhotoSource;
import app.log.Logger;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final Contact contact;

    DeleteClickListener(MainActivity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (contact.getContactSource() != PhotoSource.asset) {
            Logger.log("FM", "delete " + activity.callStore.deleteContact(contact) + " contact");
            activity.callStore.cleanUnusedMedia();
        }
        dialog.dismiss();
        activity.onBackPressed();
    }
}
