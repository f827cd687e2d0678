/*
 * Dismisses the dialog for any button; AlertHelper uses it for its OK button.
 */
package app.update;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public 	void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
