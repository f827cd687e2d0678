/*
 * Photo import task whose completion logs the outcome to the activity's log, then either shows an
 * error dialog or clears the photo view, reinitialises video for the current contact and calls
 * onResume.
 */
package net.brivabex.fm.contact;

import android.content.Context;

import evveza.model.Contact;
import app.media.task.ImageImportTask;
import app.update.AlertHelper;
import net.brivabex.fm.R;

class PhotoLoadTask extends ImageImportTask {

    final ContactCRUDActivity activity;

    PhotoLoadTask(ContactCRUDActivity activity, Context context, Contact item) {
        super(context, item);
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String error) {
        // The base task's own completion handling runs before the activity is touched.
        super.onPostExecute(error);
        // A null error appends the line with an empty suffix.
        activity.log.append("\nPhoto processed error " + (error == null ? "" : error));
        if (error != null) {
            AlertHelper.showDialog(
                    activity,
                    activity.getString(R.string.alert_something_went_wrong),
                    error
            );
        } else {
            activity.log.append("\ninit video @onResult/Photo");
            // The photo view is cleared before initVideo runs for the current contact.
            activity.photoView.setImageDrawable(null);
            activity.initVideo(null, activity.contact);
            activity.onResume();
        }
    }
}
