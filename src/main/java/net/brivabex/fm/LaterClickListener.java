/*
 * Next-time button of a general update dialog. It only dismisses the dialog; the check time was
 * stored before the dialog appeared, so the prompt returns after the next interval.
 */
package net.brivabex.fm;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

    final MainActivity.UpdateCheckListener updateListener;

    LaterClickListener(MainActivity.UpdateCheckListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
