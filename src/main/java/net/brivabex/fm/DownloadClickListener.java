/*
 * Download button of the update dialog: it dismisses the dialog, then calls
 * AppActions.openGooglePlay with the application context of the activity held by the update
 * listener.
 */
package net.brivabex.fm;

import android.content.DialogInterface;

import app.lib.utils.AppActions;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity.UpdateCheckListener updateListener;

    DownloadClickListener(MainActivity.UpdateCheckListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppActions.openGooglePlay(updateListener.activity.getApplication());
    }
}
