/*
 * Imports a picked image into a contact's primary photo on a background thread, behind a
 * non-cancelable progress dialog shown in onPreExecute and dismissed in onPostExecute.
 * doInBackground copies the content URI to a JPEG in the contact video directory, shrinks it if it
 * is wider than 1200 pixels, writes a 400-pixel-wide thumbnail next to it and stores both paths on
 * the Photo. The result string is null on success and an error message otherwise; onPostExecute
 * does not use it.
 */
package app.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import app.call.StringIds;
import app.log.Logger;
import app.identity.DeviceIdentifiers;
import app.bitmap.BitmapUtil;
import app.bitmap.ImageSize;
import app.calldb.ContactDatabase;
import app.files.FileUtil;
import app.media.io.VideoFileWriter;
import evveza.model.Contact;
import evveza.model.Photo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageImportTask extends AsyncTask<Intent, Void, String> {
    final static String TAG = "ImageImportTask";
    ProgressDialog progressDialog;
    Context context;
    Contact contact;

    public ImageImportTask(Context context, Contact contact) {
        this.context = context;
        this.contact = contact;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public String doInBackground(Intent... intent) {
        Bitmap bitmap;
        String errMessage = null;
        Uri selectedImage;
        InputStream imageStream = null;
        try {

            // Reuses the contact's primary photo, so a new import overwrites its files; only when
            // none exists is a Photo created, with a uid of the device identifier, "p" and the
            // current millis, and attached to the contact at once.
            Photo photo = contact.getPrimaryPhoto();
            if (photo == null) {
                photo = new Photo();
                photo.setDate(System.currentTimeMillis());
                photo.setUid(DeviceIdentifiers.getIdentifier(context,
                        DeviceIdentifiers.DeviceIdType.IMEI) + "p" + System.currentTimeMillis());
                contact.addPhoto(photo);
            }

            selectedImage = intent[0].getData();

            File imageFile = new File(ContactDatabase.getVideoDir(context)
                    + File.separator + photo.getUid() + ".jpg");
            imageStream = context.getContentResolver().openInputStream(selectedImage);

            VideoFileWriter videoFileWriter = new VideoFileWriter();
            // The copy must happen first, because the size check and decoding below read the
            // copied file's path, not the content URI.
            videoFileWriter.copyStreamToFile(imageStream, imageFile);
            Uri photoUri = Uri.parse(imageFile.getAbsolutePath());
            final int maxImageDisplaySize = 1200;
            ImageSize selectedImageSize = BitmapUtil.getImageSize(context, photoUri);
            Logger.info(TAG, "Get selected image " + selectedImageSize);


            // Wide images are scaled down to that width and written back over the copied file
            if (selectedImageSize.getWidth() > maxImageDisplaySize) {
                bitmap = BitmapUtil.decodeScaledToWidth(context, photoUri, maxImageDisplaySize);
                Logger.info(TAG, "new bitmap dimension " + bitmap.getWidth()
                        + " " + bitmap.getHeight());
                if (!FileUtil.saveBitmap(bitmap, imageFile)) throw new IOException("can't write " + imageFile);
            }

            // The thumbnail is decoded from the copied file after any resize and is named by the
            // photo uid plus "tmb.jpg".
            File thumbFile = new File(ContactDatabase.getVideoDir(context)
                    + File.separator + photo.getUid() + "tmb.jpg");
            bitmap = BitmapUtil.decodeScaledToWidth(context,
                    photoUri, 400);

            if (!FileUtil.saveBitmap(bitmap, thumbFile)) throw new IOException("can't write " + thumbFile);

            // Paths are set only after both files are written, so on failure the Photo keeps its
            // previous paths.
            photo.setFilePath(imageFile.getAbsolutePath());
            photo.setFileThumbPath(thumbFile.getAbsolutePath());

        } catch (Exception ex) {
            // Appending "" turns a null exception message into the string "null", so any failure
            // returns a non-null result.
            errMessage = ex.getMessage() + "";
            Logger.error(TAG, "Read image failed:" + ex.getMessage(), ex);
        } finally {
            if (imageStream != null) try {
                imageStream.close();
            } catch (Exception ex) {
            }
        }
        System.gc();
        return errMessage;
    }


    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(context.getString(StringIds.updating_contact));
        progressDialog.setMessage(context.getString(StringIds.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final String errMessage) {
        progressDialog.dismiss();
        progressDialog = null;
    }

}
