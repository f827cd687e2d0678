/*
 * Shows a themed alert dialog with a title, a message and one OK button that dismisses it.
 * dialogTheme is a public static that callers may change, and defaultDialogTheme starts with its
 * initial value. A null header falls back to a generic title.
 */
package app.update;

import android.support.v7.appcompat.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public class AlertHelper {

    public static int dialogTheme = R.style.Theme_AppCompat_Dialog_Alert;
    public static int defaultDialogTheme = dialogTheme;

    public static AlertDialog showDialog(Context context, String header, String message) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, dialogTheme);
        AlertDialog dialog = new AlertDialog.Builder(wrapper).create();
        dialog.setTitle(header==null?"Something went wrong":header);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissListener());
        dialog.show();
        return dialog;
    }

}
