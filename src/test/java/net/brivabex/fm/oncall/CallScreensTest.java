/*
 * Robolectric tests that drive the app's call screens end to end: the ringing incoming screen, the
 * in-call screen with its video, audio, chronometer, camera preview and recording, and an outgoing
 * call started from the main contact list. setUp registers a create listener so that every
 * MediaPlayer the app builds is collected in players, where playing() finds the one playing a
 * given raw resource. It also declares a back and a front camera for the shadow camera. Each test
 * builds its contact with stored(), which reads a seeded row from the app database, or with
 * user(), which makes one in memory. It then opens a screen through call(), which passes the
 * contact, call type and fragment as extras and drains the main looper so that posted work has run
 * before the assertions. Preview surfaces are created by hand through createSurface(), because
 * shadow surface views never create them by themselves.
 */
package net.brivabex.fm.oncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.call.CallType;
import app.calldb.ContactDatabase;
import app.contacts.ui.PhotoSource;
import evveza.model.Contact;
import evveza.model.Video2;
import net.brivabex.fakecalllib.incoming.IncomingCallActivity;
import net.brivabex.fm.MainActivity;
import net.brivabex.fm.R;
import net.brivabex.fm.TestSupport;
import net.brivabex.fm.incoming.IncomingCallFragment;
import net.brivabex.fm.outgoing.OutgoingCallActivity;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    /**
     * Every MediaPlayer created during a test, in creation order. The create listener in setUp
     * fills it and playing() searches it. JUnit builds a new test instance for each test method,
     * so each test starts with an empty list.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The shadow player rejects a data source it has no media info for, so a default MediaInfo
        // for every source lets any raw resource, file or URI the app sets be accepted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The back camera gets id 0 and the front camera id 1. The recording test asserts that id
        // 1 was the last opened, which means the front camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Queries the app database for the contact with this uid and takes the first row. If the uid
     * is not seeded, get(0) throws IndexOutOfBoundsException and the test fails there. The
     * database is closed before the contact is returned, so the caller holds only the Contact
     * object.
     */
    static Contact stored(String uid) {
        ContactDatabase db = new ContactDatabase(RuntimeEnvironment.getApplication(), R.string.app_db_name, R.string.app_db_version);
        Contact contact = db.queryContacts(new String[]{"uid"}, new String[]{uid}, null).get(0);
        db.close();
        return contact;
    }

    /**
     * Builds an unsaved contact named Ann whose photo source is PhotoSource.user. The video is
     * attached only when it is non-null, and the uid may be null, as in the ringtone test.
     */
    static Contact user(String uid, Video2 video) {
        Contact contact = new Contact();
        contact.setUid(uid);
        contact.setName("Ann");
        contact.setNumber("+1-555");
        contact.setContactSourceName(PhotoSource.user.toString());
        if (video != null) contact.addVideo(video);
        return contact;
    }

    /**
     * setup() takes the activity through create, start and resume. The call type travels as its
     * enum name, so the screens read it back as "voice" or "video". Idling the main looper
     * afterwards runs whatever the screen posted while starting, such as the ringtone or video
     * start, before the test looks at it.
     */
    static <T extends Activity> ActivityController<T> call(Class<T> type, Contact contact, CallType callType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("contact", contact).putExtra("callType", callType.toString())
                .putExtra("fragment", IncomingCallFragment.class.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The casts assume that the ImageView holds a BitmapDrawable. Any other drawable throws
     * ClassCastException and fails the test rather than returning null.
     */
    static Bitmap bitmap(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * The preview is taken to be the first child of camera_preview_lib. Calling surfaceCreated on
     * every registered callback stands in for the system creating the surface, which is what lets
     * the activity's camera and recorder code run.
     */
    static void createSurface(AppOnCallActivity activity) {
        SurfaceView preview = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.camera_preview_lib)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }

    /**
     * Matches on raw resource id and the playing state together, so a released ringtone or a
     * player fed from a file or URI never matches. If nothing matches, it throws an AssertionError
     * that names the resource.
     */
    MediaPlayer playing(int raw) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == raw && player.isPlaying()) return player;
        }
        throw new AssertionError("not playing " + raw);
    }

    @Test
    public void incomingVoiceCallRingsShowsCallerAndAccepts() {
        IncomingCallActivity activity = call(IncomingCallActivity.class, stored("uid-santa"), CallType.voice).get();
        // The incoming ring for this seeded contact is the merryxmas resource, and it loops until
        // the call is answered.
        MediaPlayer ring = playing(R.raw.merryxmas);
        assertTrue(ring.isLooping());
        assertEquals("Santa", text(activity, R.id.textViewCallerName));
        assertEquals("+1-999-9999-00", text(activity, R.id.textViewPhoneNumber));
        Bitmap rounded = bitmap(activity, R.id.imageViewProfile);
        // The small profile image is a rounded 280-pixel-wide bitmap, and the large one must be a
        // different bitmap object and not the same one reused.
        assertEquals(280, rounded.getWidth());
        assertNotSame(rounded, bitmap(activity, R.id.imageViewProfileLarge));

        // Accepting must release the ring (state END), start the in-call screen with the same
        // contact and call type, and finish the incoming screen.
        activity.findViewById(R.id.idViewAcceptCall).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppOnCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("uid-santa", ((Contact) next.getSerializableExtra("contact")).getUid());
        assertEquals("voice", next.getStringExtra("callType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingVideoCallHangsUpBehindTheInterstitial() {
        IncomingCallActivity activity = call(IncomingCallActivity.class, stored("uid-maki"), CallType.video).get();
        MediaPlayer ring = playing(R.raw.call_messenger);
        ImageView background = activity.findViewById(R.id.imageViewProfile);
        assertEquals(R.drawable.contact_unknown, shadowOf(background.getDrawable()).getCreatedFromResId());

        // Back is swallowed while the call is ringing, so the screen stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Hanging up releases the ring at once, but finishing waits for a later turn of the main
        // loop. This matches the InterstitialAd stub, which reports closed only from a posted
        // runnable, so the final idle is what lets the activity finish.
        activity.findViewById(R.id.idViewHangupCall).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ringtoneFallsBackToTheDefaultOne() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        call(IncomingCallActivity.class, user(null, null), CallType.video);
        MediaPlayer ring = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI), shadowOf(ring).getDataSource());
        assertTrue(ring.isPlaying());
    }

    @Test
    public void onCallPlaysVideoCountsAndRecordsUntilHangUp() throws Exception {
        // Recording is switched on in the app settings before the screen opens, because the test
        // expects the recorder to be running as soon as the surface exists.
        ContactDatabase.setRecordVideo(RuntimeEnvironment.getApplication(), true);
        ActivityController<AppOnCallActivity> controller = call(AppOnCallActivity.class, stored("uid-maki"), CallType.video);
        final AppOnCallActivity activity = controller.get();
        VideoView video = activity.findViewById(R.id.simpleVideoView);
        // A raw resource video is addressed by an android.resource URI made from the package name
        // and the resource id.
        assertEquals("android.resource://net.brivabex.fm/" + R.raw.vid_maki, shadowOf(video).getVideoURIString());
        assertEquals("Olivia", text(activity, R.id.idViewCallerName));
        assertEquals("+1-333-44444-01", text(activity, R.id.idViewCallerNumber));
        // The chronometer shows plain elapsed seconds. The test waits first for "1" and then for
        // "2" to prove that the count keeps advancing.
        TestSupport.idleUntil(() -> "1".equals(text(activity, R.id.chronometer)));
        TestSupport.idleUntil(() -> "2".equals(text(activity, R.id.chronometer)));

        // Once the surface exists, the front camera (id 1) must be opened and previewing, and the
        // recorder must be recording.
        createSurface(activity);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = activity.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        ShadowMediaRecorder recorder = shadowOf(activity.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File output = new File(recorder.getOutputPath());
        assertEquals(Environment.getExternalStorageDirectory(), output.getParentFile());
        // The recording goes straight into the external storage root, named faketime followed by
        // twelve digits and .mp4.
        assertTrue(output.getName().matches("faketime\\d{12}\\.mp4"));
        assertTrue(activity.recording);

        // Hang-up must release both the recorder and the camera, clear the recording flag and
        // finish the activity.
        activity.findViewById(R.id.idViewHangupCall).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(activity.recording);
        assertTrue(activity.isFinishing());
        // Tearing down the controller runs the remaining lifecycle callbacks, so nothing leaks
        // into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void voiceCallShowsPhotoPlaysAudioAndRecordsNothingWhenOff() {
        ActivityController<AppOnCallActivity> controller = call(AppOnCallActivity.class, stored("uid-conjuring"), CallType.voice);
        AppOnCallActivity activity = controller.get();
        ImageView photo = activity.findViewById(R.id.imageViewProfile);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(R.drawable.contact_unknown, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertTrue(playing(R.raw.au_conjuring).isLooping());
        // A voice call shows the photo and loops the contact's audio, and it never gives the
        // VideoView a URI.
        assertNull(shadowOf((VideoView) activity.findViewById(R.id.simpleVideoView)).getVideoURIString());

        createSurface(activity);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // With recording left off, no recorder is ever created, even after the surface exists.
        assertNull(activity.recorder);
        assertFalse(activity.recording);
        controller.pause().stop().destroy();
    }

    @Test
    public void onCallPlaysFileAndYoutubeVideos() {
        // A file video is handed to the VideoView as its bare path and is not turned into a
        // content or file URI.
        Video2 file = new Video2();
        file.setUid("v1");
        file.setFilePath("/sdcard/clip.mp4");
        ActivityController<AppOnCallActivity> controller = call(AppOnCallActivity.class, user("u1", file), CallType.video);
        assertEquals("/sdcard/clip.mp4", shadowOf((VideoView) controller.get().findViewById(R.id.simpleVideoView)).getVideoURIString());
        controller.pause().stop().destroy();

        Video2 youtube = new Video2();
        youtube.setUid("yt-42");
        youtube.setSource(Video2.VideoSource.youtube);
        youtube.setSkipTime(3000);
        controller = call(AppOnCallActivity.class, user("u2", youtube), CallType.video);
        AppOnCallActivity activity = controller.get();
        // A YouTube video hides the VideoView and plays in a nested player fragment instead.
        assertEquals(View.GONE, activity.findViewById(R.id.simpleVideoView).getVisibility());
        // The path runs through three fragment managers: the on-call fragment by tag, its
        // "youtube" child, and then the player fragment inside that, which is the stub whose
        // Player records the video id and seeks.
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragmentOnCall").getChildFragmentManager().findFragmentByTag("youtube")
                .getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("yt-42", player.player.videoId);
        // The skip time is applied between 1400 and 1500 ms after launch. At 1400 ms the position
        // is still 0, and 100 ms later it has jumped to the 3000 set by setSkipTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(0, player.player.positionMillis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3000, player.player.positionMillis);
        controller.pause().stop().destroy();
    }

    @Test
    public void outgoingCallOpensTheCallScreenHalfASecondAfterHome() {
        // The permissions are granted up front so that MainActivity goes straight to its list, and
        // two seconds of idling let the list fill in before the rows are searched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.requiredPermissions);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View row = null;
        // The row is found by its shown name and not by its position. If Olivia is absent, row
        // stays null and the click below throws.
        ListView list = main.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textViewName);
            if (name != null && "Olivia".contentEquals(name.getText())) row = list.getChildAt(i);
        }
        while (shadowOf(main).getNextStartedActivity() != null) ;

        // Started activities were drained just above, so the next started activity is the one this
        // click causes. The click first records the contact as active and then sends the user
        // home.
        row.findViewById(R.id.idViewMakeVoiceCall).performClick();
        assertEquals("uid-maki", main.callStore.getActiveContact().getUid());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The outgoing screen starts exactly 500 ms after the home intent: nothing has started at
        // 499 ms, and it has started 1 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(OutgoingCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("voice", call.getStringExtra("callType"));

        // Building the outgoing screen from the captured intent checks that the intent carries
        // enough for that screen to show the caller.
        OutgoingCallActivity screen = Robolectric.buildActivity(OutgoingCallActivity.class, call).setup().get();
        assertEquals("Olivia", text(screen, R.id.idViewCallerName));
    }
}
