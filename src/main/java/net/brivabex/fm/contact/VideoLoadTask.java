/*
 * Video import task whose completion logs the outcome to the activity's log and either shows an
 * error dialog or, on success, logs the contact's JSON, calls onResume and reinitialises video for
 * the current contact.
 */
package net.brivabex.fm.contact;

import android.content.Context;

import evveza.model.Contact;
import app.media.task.VideoImportTask;
import app.update.AlertHelper;
import net.brivabex.fm.R;

class VideoLoadTask extends VideoImportTask {

    final ContactCRUDActivity activity;

    VideoLoadTask(ContactCRUDActivity activity, Context context, Contact item) {
        super(context, item);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(final String error) {
        // The base task's own completion handling runs before the activity is updated.
        super.onPostExecute(error);
        this.activity.log.append("\nVideo processed error " + (error == null ? "" : error));
        if (error != null) {
            AlertHelper.showDialog(
                    this.activity,
                    this.activity.getString(R.string.alert_something_went_wrong),
                    error
            );
        } else {
            this.activity.log.append("\ninit video success @onResult/Video[\n");
            // The contact JSON is set between bracket marker lines, so its dump stands apart in
            // the log text that ReportVideoProblemListener sends.
            this.activity.log.append(
                    this.activity.contact.toJson().toString()
            );
            this.activity.log.append("\n]\n");
            // Unlike the photo task, onResume runs before initVideo here.
            this.activity.onResume();
            this.activity.initVideo(null, this.activity.contact);
        }
    }
}
