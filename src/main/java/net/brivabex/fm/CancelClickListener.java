/*
 * Negative-button handler of the delete dialog that MainActivity builds; it only dismisses the
 * dialog, so the contact and the current screen stay as they are.
 */
package net.brivabex.fm;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
