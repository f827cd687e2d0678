/*
 * Exercises ContactCRUDActivity through its views and Robolectric shadows: adding from the main
 * screen's button, checks before saving, photos and videos picked from a fake gallery, the
 * discard-or-save prompt on back, editing and deleting from the scheduler, and what a built-in
 * contact may not lose. Helpers at the end start the editor with add or edit intents, answer its
 * pending for-result requests, read and press the latest alert dialog, and create empty media
 * files in the app's video directory. Contacts are built in memory by userContact or read from the
 * database by builtIn; several checks compare database dumps as strings.
 */
package net.brivabex.fm.contact;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.ads.AdPrefs;
import app.calldb.ContactDatabase;
import app.contacts.ui.PhotoSource;
import evveza.model.Contact;
import evveza.model.Photo;
import evveza.model.Video2;
import net.brivabex.fm.MainActivity;
import net.brivabex.fm.R;
import net.brivabex.fm.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ContactEditorTest {

    @Test
    public void addFromFabSavesContactShownInList() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.fab).performClick();
        // The button starts the editor for a result, and the editor under test is built from that
        // very intent.
        ContactCRUDActivity editor = start(shadowOf(main.get()).getNextStartedActivityForResult().intent);
        assertEquals(editor.getString(R.string.title_contact_crud_add), editor.getTitle().toString());

        // A video and a name are both needed before Save finishes the editor.
        recordVideo(editor, newFile("camera.mp4"));
        type(editor, "Aaron Added");
        editor.findViewById(R.id.textViewSave).performClick();
        assertTrue(editor.isFinishing());
        // Cycling the main activity through pause and resume, then idling, is what this test
        // relies on for the list to show the new contact.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(main.get().getWindow().getDecorView(), "Aaron Added"));
    }

    @Test
    public void saveAsksForNameAndVideoAndSavesNothing() {
        ContactCRUDActivity editor = start(addIntent());
        // A dump of every stored contact, compared at the end to prove that neither refused save
        // wrote anything.
        String before = editor.database.getContacts(null).toString();
        editor.findViewById(R.id.textViewSave).performClick();
        assertEquals("Please give this contact a name and video", dialogTitle());
        press(BUTTON_POSITIVE);

        type(editor, "Nobody");
        editor.findViewById(R.id.textViewSave).performClick();
        assertEquals("No video", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals("video/*", shadowOf(editor).getNextStartedActivityForResult().intent.getType());
        assertFalse(editor.isFinishing());
        assertEquals(before, editor.database.getContacts(null).toString());
    }

    @Test
    public void galleryPhotoIsCopiedWithThumbnail() throws Exception {
        ContactCRUDActivity editor = start(addIntent());
        pickPhoto(editor);
        // The source is an 800×600 PNG: the copy keeps its width of 800, and the thumbnail is half
        // as wide, 400.
        assertEquals(800, width(editor.contact.getPrimaryPhoto().getFilePath()));
        assertEquals(400, width(editor.contact.getPrimaryPhoto().getFileThumbPath()));
    }

    @Test
    public void missingPhotoFileIsReportedAndPhotoPickedOverEmptyOneCountsAsChange() throws Exception {
        Contact lost = userContact("Lost", newFile("lost.mp4"));
        // The photo points at a file that was never created, and the editor reports it with a
        // toast starting "Ohhh", which may arrive after background work, hence idleUntil.
        lost.addPhoto(photo("pLost", new File(ContactDatabase.getVideoDir(RuntimeEnvironment.getApplication()), "gone.jpg").getPath()));
        start(editIntent(lost));
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ohhh"));

        Contact empty = userContact("Empty", newFile("empty.mp4"));
        // A photo with a null path; replacing it with a picked photo counts as a change, so back
        // shows the prompt instead of finishing.
        empty.addPhoto(photo("pEmpty", null));
        ContactCRUDActivity editor = start(editIntent(empty));
        pickPhoto(editor);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertEquals("Contact changed", dialogTitle());
    }

    @Test
    public void galleryVideoIsCheckedForTypeAndSizeThenImported() throws Exception {
        ContactCRUDActivity editor = start(addIntent());
        Gallery gallery = new Gallery();
        ShadowContentResolver.registerProviderInternal("gallery", gallery);
        Uri uri = Uri.parse("content://gallery/video/1");
        File dir = new File(ContactDatabase.getVideoDir(editor));
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A one-element array because the anonymous stream may only capture effectively final
        // locals, yet the test changes the duration later.
        long[] millis = {20_000};
        // The import names its copy as it runs: once the copy exists, it gets a duration and a
        // frame at its 10th second, or at its end when it is shorter.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[2048]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                for (File file : dir.listFiles()) {
                    ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis[0]);
                    // Frame times are in microseconds: for the 20 000 ms clip the frame sits at
                    // min(20 000, 10 000) × 1000 = 10 000 000 µs, and for the later 4 000 ms clip
                    // at 4 000 000 µs.
                    ShadowMediaMetadataRetriever.addFrame(file.getPath(), Math.min(millis[0], 10_000) * 1000, frame);
                }
                // The copy is filled with the 2048 zero bytes behind this stream, which is why the
                // imported file must be exactly 2048 bytes long.
                return super.read(b, off, len);
            }
        });

        editor.findViewById(R.id.imageViewAddGallery).performClick();
        // An AVI type is refused before any size check.
        gallery.type = "video/x-msvideo";
        returnResult(editor, new Intent().setData(uri));
        assertEquals(editor.getString(R.string.alert_not_support_video_title), dialogTitle());
        press(BUTTON_POSITIVE);

        gallery.type = "video/mp4";
        // 200 × 1024 × 1024 = 209 715 200 bytes, reported through the _size column and refused;
        // the later 2 MiB is accepted.
        gallery.size = 200L * 1024 * 1024;
        returnResult(editor, new Intent().setData(uri));
        assertEquals(editor.getString(R.string.alert_video_too_large), dialogTitle());
        press(BUTTON_POSITIVE);
        // Neither refused pick leaves a video on the contact.
        assertNull(editor.contact.getPrimaryVideo());

        gallery.size = 2L * 1024 * 1024;
        returnResult(editor, new Intent().setData(uri));
        // The import finishes off the main thread; the video view receiving a URI marks its end.
        TestSupport.idleUntil(() -> shadowVideo(editor).getVideoURIString() != null);
        Video2 video = editor.contact.getPrimaryVideo();
        assertEquals(2048, new File(video.getFilePath()).length());
        // The video's photo is the 64×48 frame registered by the stream.
        assertEquals(64, width(video.getPhoto().getFilePath()));
        assertEquals(video.getFilePath(), shadowVideo(editor).getVideoURIString());

        millis[0] = 4_000;
        editor.findViewById(R.id.imageViewAddGallery).performClick();
        returnResult(editor, new Intent().setData(uri));
        // The second import must end on a file path different from the first one's, so the wait
        // checks for the view to switch away from it.
        TestSupport.idleUntil(() -> !video.getFilePath().equals(shadowVideo(editor).getVideoURIString()));
        assertEquals(64, width(editor.contact.getPrimaryVideo().getPhoto().getFilePath()));
    }

    @Test
    public void backWithChangesAsksToDiscardOrSave() throws Exception {
        ContactCRUDActivity editor = start(addIntent());
        editor.onBackPressed();
        // A new editor with nothing typed finishes at once on back.
        assertTrue(editor.isFinishing());

        editor = start(addIntent());
        type(editor, "Discarded");
        editor.onBackPressed();
        assertEquals("Contact changed", dialogTitle());
        // Neutral discards the changes and finishes without saving.
        press(BUTTON_NEUTRAL);
        assertTrue(editor.isFinishing());

        ActivityController<ContactCRUDActivity> rotated = Robolectric.buildActivity(ContactCRUDActivity.class, addIntent()).setup();
        type(rotated.get(), "Rotated");
        // recreate destroys and rebuilds the activity as a rotation would; the typed name must
        // still count as a change afterwards.
        rotated.recreate();
        rotated.get().onBackPressed();
        assertFalse("typing before a rotation still counts", rotated.get().isFinishing());
        assertEquals("Contact changed", dialogTitle());

        editor = start(addIntent());
        recordVideo(editor, newFile("kept.mp4"));
        type(editor, "Kept");
        editor.onBackPressed();
        // Positive saves and finishes; the dump must then hold the kept name and not the discarded
        // one.
        press(BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        String saved = editor.database.getContacts(null).toString();
        assertTrue(saved.contains(":Kept"));
        assertFalse(saved.contains(":Discarded"));
    }

    @Test
    public void editFromSchedulerShowsStoredValuesPlaysAndDeletesVideo() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AdPrefs.saveAdsFullTime(main.get(), System.currentTimeMillis());
        main.get().showScheduler(userContact("Ursula", newFile("ursula.mp4")));
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.idViewEdit).performClick();
        // Editing starts the editor with a plain startActivity, not one for a result.
        ContactCRUDActivity editor = start(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(editor.getString(R.string.title_contact_crud_edit), editor.getTitle().toString());
        assertEquals("Ursula", ((EditText) editor.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("+1-555-0100", ((EditText) editor.findViewById(R.id.editTextNumber)).getText().toString());

        // Moves the main loop's clock on by half a second, after which the video view is expected
        // to be paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowVideoView video = shadowVideo(editor);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        editor.findViewById(R.id.buttonVideoPlayPause).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        editor.findViewById(R.id.buttonVideoPlayPause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        View videoView = editor.findViewById(R.id.videoView);
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Pressing the video view keeps it paused, and releasing it starts playback.
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        editor.findViewById(R.id.imageViewDelete).performClick();
        // Deleting removes the primary video and brings back the add-video view.
        assertNull(editor.contact.getPrimaryVideo());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.viewAddVideo).getVisibility());
    }

    @Test
    public void builtInContactKeepsPhotoAndVideo() {
        ContactCRUDActivity editor = start(editIntent(builtIn()));
        editor.findViewById(R.id.imageViewPhoto).performClick();
        assertEquals(editor.getString(R.string.alert_not_allow_delete_asset_photo), ShadowToast.getTextOfLatestToast());
        // The refusal toast appears and no picker is started for a built-in photo.
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.findViewById(R.id.imageViewDelete).performClick();
        assertEquals(editor.getString(R.string.alert_not_allow_delete_asset_video), ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.contact.getVideos().size());
    }

    @Test
    public void videoErrorDialogClosesOrSendsReport() {
        Contact broken = builtIn();
        // builtIn reads a fresh contact, so clearing its video list changes only this copy; an
        // asset contact with no videos makes the editor open with a dialog.
        broken.getVideos().clear();
        ContactCRUDActivity editor = start(editIntent(broken));
        assertEquals(editor.getString(R.string.close), button(BUTTON_NEGATIVE).getText().toString());
        press(BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor = start(editIntent(broken));
        assertEquals(editor.getString(R.string.send_report), button(BUTTON_POSITIVE).getText().toString());
        press(BUTTON_POSITIVE);
        assertFalse(editor.isFinishing());
        Intent mail = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mailto data is percent-encoded, so it is decoded before looking for the report's
        // text.
        assertTrue(Uri.decode(mail.getDataString()).contains("STACK TRACE"));
    }

    @Test
    public void deleteFromSchedulerRemovesUserContactAndUnusedMedia() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File kept = newFile("kept.mp4");
        File deleted = newFile("deleted.mp4");
        // Referenced by no contact; it is expected to go together with the deleted contact's
        // video.
        File orphan = newFile("orphan.jpg");
        main.get().saveCall(userContact("Keeper", kept));

        main.get().showScheduler(userContact("Victim", deleted));
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.idViewDelete).performClick();
        assertEquals("Delete Victim", dialogTitle());
        // Negative cancels, and loadCalls still lists the contact.
        press(BUTTON_NEGATIVE);
        assertTrue(main.get().loadCalls().toString().contains(":Victim"));

        main.get().findViewById(R.id.idViewDelete).performClick();
        press(BUTTON_NEUTRAL);
        assertFalse(main.get().loadCalls().toString().contains(":Victim"));
        // Files are removed off the main thread, so the test waits for both to vanish; the kept
        // contact's video must survive.
        TestSupport.idleUntil(() -> !deleted.exists() && !orphan.exists());
        assertTrue(kept.exists());

        Contact builtIn = builtIn();
        main.get().showScheduler(builtIn);
        shadowOf(Looper.getMainLooper()).idle();
        // The delete view is hidden for a built-in contact, and clicking it anyway and pressing
        // neutral still leaves the contact stored.
        assertEquals(View.GONE, main.get().findViewById(R.id.idViewDelete).getVisibility());
        main.get().findViewById(R.id.idViewDelete).performClick();
        press(BUTTON_NEUTRAL);
        assertTrue(main.get().loadCalls().contains(builtIn));
    }

    /** A gallery that reports the type and size of its one video. */
    static class Gallery extends ContentProvider {
        /**
         * Set by the test between picks; getType and the size query report whatever they hold at
         * that moment.
         */
        String type;
        long size;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection and selection and always answers with one row whose only column
            // is _size.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_size"});
            cursor.addRow(new Object[]{size});
            return cursor;
        }
    }

    /**
     * Registers an 800×600 PNG under a gallery URI, answers the picker with it, and waits until
     * both the copy and its thumbnail path are set, since copying happens in the background.
     */
    static void pickPhoto(ContactCRUDActivity editor) throws Exception {
        Uri uri = Uri.parse("content://gallery/photo/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        editor.findViewById(R.id.imageViewPhoto).performClick();
        returnResult(editor, new Intent().setData(uri));
        TestSupport.idleUntil(() -> editor.contact.getPrimaryPhoto() != null
                && editor.contact.getPrimaryPhoto().getFileThumbPath() != null);
    }

    static Photo photo(String uid, String filePath) {
        Photo photo = new Photo();
        photo.setUid(uid);
        photo.setFilePath(filePath);
        return photo;
    }

    /**
     * setup takes the editor through creation, start and resume before it is returned.
     */
    static ContactCRUDActivity start(Intent intent) {
        return Robolectric.buildActivity(ContactCRUDActivity.class, intent).setup().get();
    }

    static Intent addIntent() {
        // Add intents carry requestCode 7 and no contact; edit intents carry the contact as a
        // serializable extra.
        return new Intent(RuntimeEnvironment.getApplication(), ContactCRUDActivity.class).putExtra("requestCode", 7);
    }

    static Intent editIntent(Contact contact) {
        return new Intent(RuntimeEnvironment.getApplication(), ContactCRUDActivity.class).putExtra("contact", contact);
    }

    /**
     * Answers the oldest pending for-result request with RESULT_OK; if an earlier request is still
     * queued, it receives this result instead of the intended one.
     */
    static void returnResult(ContactCRUDActivity editor, Intent data) {
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * Reads the latest dialog shown; calling it before any dialog exists fails with a
     * NullPointerException.
     */
    static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static Button button(int which) {
        return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
    }

    static void press(int which) {
        button(which).performClick();
        // Idles after the click so work posted by the dialog's handler runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants the permissions and registers a camera that resolves ACTION_VIDEO_CAPTURE, so the
     * editor finds an app to start; the result hands back the given file as a file: URI.
     */
    static void recordVideo(ContactCRUDActivity editor, File video) {
        shadowOf(editor.getApplication()).grantPermissions(MainActivity.requiredPermissions);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        editor.findViewById(R.id.imageViewAddVideo).performClick();
        returnResult(editor, new Intent().setData(Uri.fromFile(video)));
    }

    static void type(ContactCRUDActivity editor, String name) {
        ((EditText) editor.findViewById(R.id.editTextName)).setText(name);
    }

    static ShadowVideoView shadowVideo(ContactCRUDActivity editor) {
        return shadowOf((VideoView) editor.findViewById(R.id.videoView));
    }

    /**
     * inJustDecodeBounds reads only the image header, so the width comes back without decoding the
     * pixels.
     */
    static int width(String imagePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        return bounds.outWidth;
    }

    /**
     * Creates or truncates a zero-byte file in the app's video directory, enough for the paths to
     * exist.
     */
    static File newFile(String name) throws IOException {
        File file = new File(ContactDatabase.getVideoDir(RuntimeEnvironment.getApplication()), name);
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * Uids come from the name ("u" and "v" prefixes), so two contacts with the same name share
     * uids; every contact gets the same number, which the edit test reads back.
     */
    static Contact userContact(String name, File videoFile) {
        Contact contact = new Contact();
        contact.setUid("u" + name);
        contact.setContactSource(PhotoSource.user);
        contact.setName(name);
        contact.setNumber("+1-555-0100");
        Video2 video = new Video2();
        video.setUid("v" + name);
        video.setFilePath(videoFile.getPath());
        contact.addVideo(video);
        return contact;
    }

    static Contact builtIn() {
        ContactDatabase database = new ContactDatabase(RuntimeEnvironment.getApplication(), R.string.app_db_name, R.string.app_db_version);
        // Takes the first contact whose source is "asset" from the app's database; get(0) throws
        // if there is none.
        Contact contact = database.queryContacts(new String[]{"source"}, new String[]{"asset"}, null).get(0);
        database.close();
        return contact;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when none matches, and the loop runs only for ViewGroups.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
