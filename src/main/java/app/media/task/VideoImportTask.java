/*
 * Imports a picked video as a contact's only video on a background thread, with a non-cancelable
 * progress dialog around the work. isSupportedVideo checks the content type's extension and
 * isSizeInRange checks the provider's byte size, caching it in videoSize for getVideoSize.
 * doInBackground copies the stream through VideoFileWriter, which also makes the thumbnail Photo,
 * then replaces the contact's videos. It returns null on success or a message with the stack
 * trace.
 */
package app.media.task;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.call.StringIds;
import app.log.Logger;
import app.identity.DeviceIdentifiers;
import app.calldb.ContactDatabase;
import app.media.io.VideoFileWriter;
import evveza.model.Contact;
import evveza.model.Photo;
import evveza.model.Video2;

import java.io.File;
import java.io.InputStream;

public class VideoImportTask extends AsyncTask<Intent, Void, String> {
    static final String TAG = "VideoImportTask";
    ProgressDialog progressDialog;
    /**
     * Stays -1 until a size is read; getVideoSize queries the provider again while it is zero or
     * less.
     */
    private long videoSize = -1;
    Context context;
    Contact contact;

    public VideoImportTask(Context context, Contact contact) {
        this.context = context;
        this.contact = contact;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected String doInBackground(Intent... params) {

        InputStream videoInputStream = null;
        String errMessage = null;
        try {
            final Video2 video = new Video2();
            final Uri selectedVideo = params[0].getData();
            videoInputStream = context.getContentResolver().openInputStream(selectedVideo);

            video.setDate(System.currentTimeMillis());
            // The uid is the device identifier, "v" and the current millis; it names both the
            // video file and, via VideoFileWriter, its thumbnail.
            video.setUid(DeviceIdentifiers.getIdentifier(context.getApplicationContext(),
                    DeviceIdentifiers.DeviceIdType.IMEI) + "v" + System.currentTimeMillis());

            final ContentResolver cR = context.getContentResolver();
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The stored mime is the extension for the content type, so video/mp4 gives mp4, and
            // it becomes the file's suffix.
            String type = mime.getExtensionFromMimeType(cR.getType(selectedVideo));
            video.setMime(type);

            File videoFile = new File(ContactDatabase.getVideoDir(context) + File.separator + video.getUid()
                    + "." + video.getMime());

            VideoFileWriter videoFileWriter = new VideoFileWriter();
            Photo videoTbPhoto = videoFileWriter.saveVideoWithThumbnail(context,
                    videoInputStream, videoFile, video);

            video.setPhoto(videoTbPhoto);
            video.setFilePath(videoFile.getAbsolutePath());

            // The contact is changed only after the file and thumbnail are written, so a failure
            // above leaves its videos untouched.
            contact.clearVideos();
            contact.addVideo(video);

        } catch (Exception ex) {
            // The message carries the exception text and full stack trace, so it is non-null on
            // every failure.
            errMessage = "Video processing failed:" + ex.getMessage() + "\n"
                    + Log.getStackTraceString(ex) + "\n";
            Logger.error(TAG, errMessage, ex);
        } finally {
            if (videoInputStream != null) try {
                videoInputStream.close();
            } catch (Exception ex) {
            }
        }
        return errMessage;
    }

    public boolean isSupportedVideo(Intent intent) {
        boolean result = false;
        try {
            Uri selectedVideo = intent.getData();
            final ContentResolver cR = context.getContentResolver();
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            // A null type or an unknown extension throws here and is caught, so the result stays
            // false.
            String extension = mime.getExtensionFromMimeType(cR.getType(selectedVideo)).toLowerCase();

            // Matching ignores case because of the lowercasing above; any other extension returns
            // false.
            switch (extension) {
                case "mp4":
                case "3gp":
                case "3gpp":
                case "mkv":
                    result = true;
            }

        } catch (Exception ex) {
            Logger.error(TAG, "get mime error " + ex.getMessage(), ex);
        }
        return result;
    }

    public boolean isSizeInRange(Intent aIntent) {
        videoSize = getVideoSize(aIntent);
        Logger.debug(TAG, "selected video size " + videoSize);
        // Accepts from 102,400 bytes (100 KiB) up to 157,286,400 bytes (150 MiB), both ends
        // inclusive.
        return videoSize <= 150 * 1_048_576 & videoSize >= 100 * 1024;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(context.getString(StringIds.video_processing));
        progressDialog.setMessage(context.getString(StringIds.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // The size is queried once and cached afterwards
    public long getVideoSize(Intent aIntent) {
        if (videoSize <= 0) {
            Uri selectedVideo = aIntent.getData();
            Cursor cursor = context.getContentResolver().query(selectedVideo, null, null, null, null);
            // "_size" is the provider's byte-size column. A null cursor or an empty result throws
            // here and is not caught; the cursor is closed either way.
            try {
                int sizeIndex = cursor.getColumnIndex("_size");

                cursor.moveToFirst();
                videoSize = cursor.getLong(sizeIndex);
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return videoSize;
    }


    @Override
    protected void onPostExecute(final String errMessage) {
        // Dismisses the dialog whether or not an error message came back; the message is not
        // shown.
        progressDialog.dismiss();
        progressDialog = null;
    }

}
