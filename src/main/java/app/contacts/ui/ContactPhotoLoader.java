/*
 * Puts a contact's primary photo into an ImageView or a Bitmap, and checks or compares contacts'
 * photos and videos, choosing behaviour by the contact's source. For user and drm contacts the
 * image comes from a file path, and the view setters prefer the thumbnail path; asset contacts use
 * the photo's raw resource id. setPhotoOrLoadAsync shows an existing file at once and otherwise
 * hands off to a background PhotoLoadTask. That task may build and save a thumbnail, store the
 * contact through ContactDatabase, and set the view on the main thread. Errors are logged and
 * shown as a toast.
 */
package app.contacts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.bitmap.BitmapUtil;
import app.call.DrawableRes;
import evveza.model.Contact;
import evveza.model.Photo;
import evveza.model.Video2;
import app.calldb.ContactDatabase;
import app.files.FileUtil;
import app.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ContactPhotoLoader {

    /**
     * This is a non-static inner class, so each task needs an enclosing ContactPhotoLoader;
     * setPhotoOrLoadAsync creates the shared instance for that reason.
     */
    class PhotoLoadTask extends AsyncTask<Contact, Void, Bitmap> {


        /**
         * A weak reference lets a discarded view be collected while the task runs; onPostExecute
         * then skips the update.
         */
        private final WeakReference<ImageView> imageViewRef;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask runs the second after the
         * first, so the main thread sees the value.
         */
        private Contact contact;
        private Context context;
        private ContactDatabase database;
        /**
         * -1 means no placeholder, so a null bitmap leaves the view's current image in place.
         */
        private int placeholderResId = -1;


        public PhotoLoadTask(Context context, ContactDatabase database, ImageView imageView, int placeholderResId) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.database = database;
            this.context = context;
            this.placeholderResId = placeholderResId;
        }

        @Override
        protected Bitmap doInBackground(Contact... contacts) {
            contact = contacts[0];
            Bitmap bitmap = null;


            try {
                switch (contact.getContactSource()) {
                    case user:
                    case drm:
                        Photo photo = contact.getPrimaryPhoto();
                        String photoPath = photo == null ? null : photo.getFileThumbPath();
                        // process to create thumb
                        if (photo != null && photoPath == null && photo.getFilePath() != null) {
                            // Runs only when the photo has a file path but no thumbnail path. The
                            // scaled bitmap is written to the video dir as uid + "tmb.jpg" (uid 42
                            // gives 42tmb.jpg), its path is recorded on the photo, and the contact
                            // is saved so later loads find the thumbnail.
                            bitmap = BitmapUtil.decodeScaledToWidth(context, Uri.parse(photo.getFilePath()), 400);
                            File tmpFile = new File(ContactDatabase.getVideoDir(context) + File.separator + photo.getUid() + "tmb" + ".jpg");
                            FileUtil.saveBitmap(bitmap, tmpFile);
                            photo.setFileThumbPath(tmpFile.getAbsolutePath());
                            this.database.saveContact(contact, contact.getContactSource());
                        }

                        // photoPath is the thumbnail path read before the block above, so this
                        // decodes only a thumbnail that already existed; a freshly built one is
                        // already in bitmap.
                        if (bitmap == null && photoPath != null && (new File(photoPath).exists())) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A path without "tmb" is treated as full size and decoded at half
                            // width and height; for example, 2000x1500 becomes 1000x750.
                            if (photoPath.indexOf("tmb") == -1)
                                options.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeFile(photoPath, options);
                        }
                        break;
                    case asset:
                        // Asset contacts return null here, and onPostExecute sets their raw
                        // resource instead.
                        break;
                }
            } catch (final Exception e) {
                // This runs on a worker thread, which has no Looper; the toast shows from the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Ohhh " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                Logger.error("ContactUtil", "setPhoto", e);
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewRef != null) {
                ImageView iv = imageViewRef.get();
                if (iv != null) {
                    try {
                        switch (contact.getContactSource()) {
                            case user:
                            case drm:
                                if (bitmap != null)
                                    iv.setImageBitmap(bitmap);
                                else if (placeholderResId != -1)
                                    iv.setImageResource(placeholderResId);
                                break;
                            case asset:
                                iv.setImageResource(contact.getPrimaryPhoto().getRaw());
                                break;
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Ohhh " + e.getMessage(), Toast.LENGTH_LONG).show();
                        Logger.error("ContactUtil", "setPhoto", e);
                    }
                }
            }
        }
    }

    /**
     * Created lazily by setPhotoOrLoadAsync only to own PhotoLoadTask instances; it holds no other
     * state.
     */
    static ContactPhotoLoader instance;

    public static void setPhotoWithFallback(Context context, ImageView imageView, int placeholderResId, Contact contact) {
        // Null or GONE views are skipped before any file check.
        if (imageView == null || imageView.getVisibility() == View.GONE)
            return;

        Photo photo = contact.getPrimaryPhoto();
        try {
            switch (contact.getContactSource()) {
                case user:
                case drm:
                    // Uses the thumbnail path when set and the full file path otherwise. The
                    // chosen path must exist on disk, or the placeholder is shown.
                    String photoPath = photo == null ? null : (photo.getFileThumbPath() == null ? photo.getFilePath() : photo.getFileThumbPath());
                    if (photoPath != null && (new File(photoPath).exists())) {
                        imageView.setImageURI(Uri.parse(photoPath));
                    } else {
                        imageView.setImageResource(placeholderResId == -1 ? DrawableRes.userprofile : placeholderResId);
                    }
                    break;
                case asset:
                    // A missing primary photo makes this throw, which the catch below turns into a
                    // toast and a log entry.
                    imageView.setImageResource(contact.getPrimaryPhoto().getRaw());
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(context, "Ohhh " + e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.error("ContactUtil", "setPhoto", e);
        }
    }

    /**
     * Like setPhotoWithFallback, but a missing file starts a background load instead of showing
     * the placeholder at once. There is no catch, so an asset contact without a primary photo
     * throws to the caller. Call it on the main thread, since it touches the view and starts an
     * AsyncTask.
     */
    public static void setPhotoOrLoadAsync(Context context, ContactDatabase db, ImageView imageView, int placeholderResId, Contact contact) {
        if (instance == null)
            instance = new ContactPhotoLoader();

        if (imageView == null || imageView.getVisibility() == View.GONE)
            return;

        Photo photo = contact.getPrimaryPhoto();
        boolean loaded = true;
        switch (contact.getContactSource()) {
            case user:
            case drm:
                String photoPath = photo == null ? null : (photo.getFileThumbPath() == null ? photo.getFilePath() : photo.getFileThumbPath());
                // With no thumbnail path, a file path that java.io.File cannot find, such as a URI
                // string, fails this check. It then goes to the task, which decodes it through
                // Uri.parse and builds a thumbnail.
                if (photoPath != null && (new File(photoPath).exists())) {
                    imageView.setImageURI(Uri.parse(photoPath));
                } else {
                    loaded = false;
                }
                break;
            case asset:
                imageView.setImageResource(contact.getPrimaryPhoto().getRaw());
                break;
        }

        // load async
        if (!loaded) {
            instance.startPhotoTask(context, db, imageView, placeholderResId, contact);
        }
    }

    /**
     * Decodes synchronously on the caller's thread and ignores the thumbnail. user and drm decode
     * the full file at half size, and asset decodes the raw resource. Returns null when the file
     * is missing or on error.
     */
    public static Bitmap loadPhotoBitmap(Context context, Contact contact) {
        Bitmap bitmap = null;
        Photo photo = contact.getPrimaryPhoto();
        try {
            switch (contact.getContactSource()) {
                case user:
                case drm:
                    String photoPath = photo == null ? null : photo.getFilePath();
                    if (photoPath != null && (new File(photoPath).exists())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                    }
                    break;
                case asset:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), contact.getPrimaryPhoto().getRaw());
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(context, "Ohhh " + e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.error("ContactUtil", "setPhoto", e);
        }
        return bitmap;
    }

    /**
     * Decides from the primary video. A youtube source needs a uid, a file or null source needs an
     * existing file, any other source gives false, and asset is always true.
     */
    public static boolean hasPlayableVideo(Contact contact) {
        boolean ret = false;
        Video2 video = contact.getPrimaryVideo();

        if (video == null)
            return ret;

        switch (contact.getContactSource()) {
            case user:
            case drm:
                String photoPath = video.getFilePath();
                if (video.getSource() != null && !Video2.VideoSource.file.equals(video.getSource())) {
                    ret = (video.getSource() != null && Video2.VideoSource.youtube.equals(video.getSource())) && video.getUid() != null; // yt video
                } else {
                    ret = photoPath != null && (new File(photoPath).exists()); // file
                }
                break;
            case asset:
                ret = true;
                break;
        }
        return ret;
    }


    /**
     * Passing -1 still shows DrawableRes.userprofile when no photo file exists; it does not leave
     * the view unchanged.
     */
    public static void setPhotoNoFallback(Context context, ImageView imageView, Contact contact) {
        setPhotoWithFallback(context, imageView, -1, contact);
    }


    /**
     * AsyncTask.execute must be called on the main thread, and each call starts a fresh task.
     */
    void startPhotoTask(Context context, ContactDatabase db, ImageView imageView, int placeholderResId,  Contact contact) {
        PhotoLoadTask task = new PhotoLoadTask(context, db, imageView, placeholderResId);
        task.execute(contact);
    }

    /**
     * Returns true when the contacts differ in name, number, photos or videos. Lists are compared
     * index by index, so the same items in another order count as changed. Contacts with different
     * sources throw IllegalArgumentException.
     */
    public static boolean isContactChanged(Context context, Contact c1, Contact c2) {
        if (!c1.getContactSource().equals(c2.getContactSource()))
            throw new IllegalArgumentException("ContactSource difference!" + c1.getContactSource());

        boolean same = true;
        same &= c1.getName().equals(c2.getName());
        same &= c1.getNumber().equals(c2.getNumber());
        List<Photo> photos1 = c1.getPhotos();
        List<Photo> photos2 = c2.getPhotos();
        // Photo pairs are compared only when the counts match, and the loop stops at the first
        // differing pair.
        same &= (photos1.size() == photos2.size());
        if (same) {
            for (int i = 0; i < photos1.size(); i++) {
                Photo p1 = photos1.get(i);
                Photo p2 = photos2.get(i);
                switch (c1.getContactSource()) {
                    case user:
                    case drm:
                        try {
                            // A null path matches only another null, so a null path and an empty
                            // path count as different.
                            same &= (p1.getFilePath() == null ? p2.getFilePath() == null : p1.getFilePath().equals(p2.getFilePath()));
                        } catch (Exception e) {
                            Logger.error("ContactUtil", "compare photo error " + p1.getFilePath() + " " + p2.getFilePath());
                        }
                        break;
                    case asset:
                        same &= (p1.getRaw() == p2.getRaw());
                        break;
                }

                if (!same)
                    break;
            }
        }

        List<Video2> videos1 = c1.getVideos();
        List<Video2> videos2 = c2.getVideos();
        same &= (videos1.size() == videos2.size());

        if (same) {
            for (int i = 0; i < videos1.size(); i++) {
                Video2 v1 = videos1.get(i);
                Video2 v2 = videos2.get(i);
                switch (c1.getContactSource()) {
                    case user:
                    case drm:
                        // Video paths are trimmed and null counts as empty, so null, "" and " "
                        // all match. Skip times must also be equal.
                        String path1 = v1.getFilePath() == null ? "" : v1.getFilePath().trim();
                        String path2 = v2.getFilePath() == null ? "" : v2.getFilePath().trim();
                        same &= (path1.equals(path2));
                        same &= (v1.getSkipTime() == v2.getSkipTime());
                        break;
                    case asset:
                        same &= (v1.getRaw() == v2.getRaw());
                        break;
                }
                if (!same)
                    break;
            }
        }
        return !same;
    }


    /**
     * False without a primary photo. user and drm need the file path to exist, while asset, or any
     * source with no case here, gives true.
     */
    public static boolean hasPhotoFile(Contact contact) {
        boolean ret = true;
        Photo photo = contact.getPrimaryPhoto();

        if (photo == null)
            return false;

        switch (contact.getContactSource()) {
            case user:
            case drm:
                String path = photo.getFilePath();
                ret = (path != null && (new File(path).exists()));
                break;
            case asset:
                break;
        }
        return ret;
    }


}
