/*
 * Edits a contact's name, number, photo and one video, which may be a local file, a packaged raw
 * asset or a YouTube id. onCreate settles the contact from the intent or the saved state, wires
 * every view to onClick, and then calls initVideo. initVideo plays a file or asset through
 * playVideo, or a YouTube id through playYoutube. Picker and camera results arrive in
 * onActivityResult, which replaces the contact's videos or photos and then calls onResume to
 * redraw the buttons, photo and text fields from contact. save writes to ContactDatabase only once
 * both a name and a primary video exist.
 */
package net.brivabex.fm.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.Serializable;

import app.lib.call.RequestCodes;
import app.contacts.ui.ContactPhotoLoader;
import app.contacts.ui.PhotoSource;
import app.calldb.ContactDatabase;
import evveza.model.Contact;
import evveza.model.Video2;
import app.server.ServerUrlBuilder;
import app.files.FileUtil;
import app.log.Logger;
import app.util.NumberFormatter;
import app.lib.utils.PermissionHelper;
import net.brivabex.fakecalllib.youtube.YoutubeListActivity;
import net.brivabex.fakecalllib.youtube.YoutubeVideoFragment;
import net.brivabex.fm.MainActivity;
import net.brivabex.fm.MainApplication;
import net.brivabex.fm.R;

import org.json.JSONObject;

/**
 * Screen for adding or editing one contact's name, number, photo and video. contact is the working
 * copy that every action changes; originalContact is a clone taken in onCreate, kept across
 * recreation, and compared against it on back press.
 */
public class ContactCRUDActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct.
     */
    private static final int REQUEST_VIDEO_FROM_GALLERY = 42;
    private static final int REQUEST_VIDEO_CAPTURE = 45;
    private static final int REQUEST_PHOTO_FROM_GALLERY = 47;
    private static final int REQUEST_VIDEO_FROM_YOUTUBE = 49;
    /**
     * Byte limit that formatShortFileSize shows in the too-large dialog; the size test itself is
     * done by VideoLoadTask.isSizeInRange.
     */
    private static final long PERMITTED_VIDEO_SIZE = 157286400L;

    /**
     * Passed as MediaStore.EXTRA_DURATION_LIMIT, which Android reads in seconds, so camera
     * recordings are capped at 900 s, or 15 minutes.
     */
    final int maxVideoDuration = 900;
    /**
     * True for every requestCode extra other than RequestCodes.REQUEST_ADD; here it only chooses
     * the title and the mode line in log.
     */
    boolean editMode;
    EditText nameEdit;
    EditText numberEdit;
    TextView seekTimeText;

    ImageView photoView;
    View addVideoView;
    View deleteButton;
    View playPauseButton;
    View photoContainer;
    ContactDatabase database;

    Contact contact, originalContact;

    /**
     * Playback position in milliseconds, captured on pause; restoring after recreation uses the
     * separate "seek" bundle value instead.
     */
    int seekPosition;
    VideoView videoView;
    /**
     * Set by each of the three add-video taps and never reset; it is only written into the error
     * log by playVideo.
     */
    boolean videoAddRequested;
    /**
     * Diagnostic text built up over the activity's life: the mode, the masked contact JSON, each
     * activity result and any video errors.
     */
    StringBuilder log;

    /**
     * Routes every click wired in onCreate by view id. Photo and delete actions are allowed for
     * user and drm contacts, while asset contacts get a toast instead. Save finishes the screen
     * only when save() returns true, which means no dialog was shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewCancel:
                // Cancel goes through the same unsaved-change check as the system back button.
                onBackPressed();
                break;
            case R.id.textViewSave:
                if (save()) {
                    this.finish();
                }
                break;
            case R.id.imageViewPhoto:
                switch (contact.getContactSource()) {
                    case drm:
                    case user:
                        pickPhoto();
                        break;
                    case asset:
                        Toast.makeText(this, R.string.alert_not_allow_delete_asset_photo, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.imageViewDelete:
                switch (contact.getContactSource()) {
                    case drm:
                    case user:
                        // Playback is stopped and the video list cleared before the onResume call
                        // below, so the buttons are recomputed from a contact with no videos.
                        videoView.stopPlayback();
                        videoView.setVisibility(View.INVISIBLE);
                        contact.getVideos().clear();
                        Toast.makeText(this, "Video deleted", Toast.LENGTH_LONG).show();

                        // The VideoView is made visible again so that a later file video can show
                        // in it; any YouTube fragment is removed and its container hidden.
                        videoView.setVisibility(View.VISIBLE);
                        FragmentManager fm = getSupportFragmentManager();
                        Fragment f = fm.findFragmentByTag("youtube");
                        if (f != null) {
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.remove(f);
                            ft.commit();
                        }
                        findViewById(R.id.youtubeView).setVisibility(View.GONE);
                        // Calling onResume refreshes the buttons and photo, and it also rewrites
                        // both text fields from contact, so the unsaved typing goes there first.
                        contact.setName(nameEdit.getText().toString().trim());
                        contact.setNumber(numberEdit.getText().toString().trim());
                        onResume();
                        break;
                    case asset:
                        Toast.makeText(this, R.string.alert_not_allow_delete_asset_video, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.buttonVideoPlayPause:
                if (videoView.isPlaying()) {
                    // Remembers where playback stopped. Selected means not playing, the same state
                    // onCreate and onCompletion set, and while playing the button is also hidden.
                    seekPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playPauseButton.setSelected(true);
                } else {
                    videoView.start();
                    playPauseButton.setSelected(false);
                    playPauseButton.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.imageViewAddVideo:
                videoAddRequested = true;

                // Camera capture capped by maxVideoDuration. If no app can handle the intent, the
                // tap does nothing.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxVideoDuration);

                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Without all of MainActivity.requiredPermissions this branch only requests
                    // them, and the camera is not launched by this tap.
                    if (PermissionHelper.hasPermissions(this, MainActivity.requiredPermissions)) {
                        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
                    } else {
                        PermissionHelper.requestPermissions(this, MainActivity.requiredPermissions);
                    }
                }
                break;
            case R.id.imageViewAddYouTube:
                videoAddRequested = true;
                Intent youtubeIntent = new Intent(this, YoutubeListActivity.class);
                // The contact goes along as a Serializable extra; the result intent may carry a
                // contact back, which onActivityResult reads.
                youtubeIntent.putExtra("contact", contact);
                youtubeIntent.putExtra("developerKey", ServerUrlBuilder.getDecryptedString(getApplication(), R.string.youtube));
                youtubeIntent.putExtra("layout", R.layout.fragment_oncall_youtube_overlay_msnger);

                Resources r = getResources();
                // The suggestion lists are read from string-array resources at tap time and passed
                // as extras.
                youtubeIntent.putExtra("ids", r.getStringArray(R.array.youtube_suggest_ids));
                youtubeIntent.putExtra("titles", r.getStringArray(R.array.youtube_suggest_titles));
                youtubeIntent.putExtra("queries", r.getStringArray(R.array.youtube_suggest_queries));
                youtubeIntent.putExtra("youtubeHighlight", r.getStringArray(R.array.youtube_highlight));
                startActivityForResult(youtubeIntent, REQUEST_VIDEO_FROM_YOUTUBE);
                break;
            case R.id.imageViewAddGallery:
                videoAddRequested = true;
                pickVideoFromGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of a clip, rewinds to the start and shows the play button in its selected,
        // not-playing state, as after a pause.
        videoView.seekTo(0);
        playPauseButton.setSelected(true);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. contact and originalContact are settled before setContentView, and
     * initVideo runs last because it needs videoView, seekTimeText and the YouTube container found
     * above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new StringBuilder();
        database = new ContactDatabase(getApplication(), R.string.app_db_name, R.string.app_db_version);
        // A missing requestCode extra reads as 0, so it counts as edit mode unless REQUEST_ADD is
        // itself 0.
        editMode = getIntent().getIntExtra("requestCode", 0) != RequestCodes.REQUEST_ADD;
        setTitle(getString(editMode ? R.string.title_contact_crud_edit : R.string.title_contact_crud_add));
        if (savedInstanceState == null) {
            Serializable bundleContact = getIntent().getSerializableExtra("contact");
            if (bundleContact != null) {
                contact = (Contact) bundleContact;
                // A stored name of exactly "+" is shown as an empty field.
                if ("+".equals(contact.getName())) contact.setName("");
            }
            // With no contact in the intent, a new user-sourced contact is made; its uid is the
            // current time in milliseconds as a string, and its name and number are empty.
            if (contact == null) {
                contact = new Contact();
                contact.setContactSource(PhotoSource.user);
                contact.setUid("" + System.currentTimeMillis());
                contact.setName("");
                contact.setNumber("");
                contact.setCreated(System.currentTimeMillis());
                contact.setUpdated(System.currentTimeMillis());
            }
        } else {
            // After a restore, this contact already holds the edits saved in onSaveInstanceState,
            // so the baseline for the back-press change check is the one saved beside it.
            contact = (Contact) savedInstanceState.getSerializable(Contact.class.getName());
        }

        try {
            // On first creation the baseline is a clone, so later edits to contact leave it
            // unchanged. If clone or toJson throws, the error is only logged and the screen still
            // opens; a failing clone leaves originalContact null.
            originalContact = savedInstanceState == null ? contact.clone() : (Contact) savedInstanceState.getSerializable("originalContact");
            log.append(editMode ? "Mode.Edit\n" : "Mode.Create\n");
            log.append("contact info>>\n");
            JSONObject jsonObject = contact.toJson();
            // The uid in the logged JSON is replaced with "masked" before the JSON is appended to
            // log.
            jsonObject.put("uid", "masked");
            log.append(jsonObject.toString());
        } catch (Exception e) {
            Logger.error(ContactCRUDActivity.class.getSimpleName(), "Clone contact error", e);
        }

        setContentView(R.layout.activity_contact_crud);
        findViewById(R.id.textViewCancel).setOnClickListener(this);
        findViewById(R.id.textViewSave).setOnClickListener(this);

        photoView = (ImageView) findViewById(R.id.imageViewPhoto);
        photoView.setOnClickListener(this);
        photoContainer = findViewById(R.id.llImaveViewPhoto);

        addVideoView = findViewById(R.id.viewAddVideo);
        findViewById(R.id.imageViewAddVideo).setOnClickListener(this);
        findViewById(R.id.imageViewAddGallery).setOnClickListener(this);
        findViewById(R.id.imageViewAddYouTube).setOnClickListener(this);

        deleteButton = findViewById(R.id.imageViewDelete);
        // At first, delete is hidden only for asset contacts; updateButtons in onResume narrows
        // this further by source and by whether a video can play.
        deleteButton.setVisibility(contact != null && contact.getContactSource() != PhotoSource.asset ? View.VISIBLE : View.INVISIBLE);
        deleteButton.setOnClickListener(this);

        playPauseButton = findViewById(R.id.buttonVideoPlayPause);
        // Selected marks the not-playing state, the same state that pause and onCompletion set.
        playPauseButton.setSelected(true);
        playPauseButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.editTextName);
        numberEdit = (EditText) findViewById(R.id.editTextNumber);

        videoView = (VideoView) findViewById(R.id.videoView);
        seekTimeText = (TextView) findViewById(R.id.textViewSeekTime);
        videoView.setOnTouchListener(new PlayPauseTouchListener(this));

        log.append("\ninit video @onCreate>");
        // savedInstanceState is passed through so that playVideo can seek to the saved "seek"
        // position after recreation.
        initVideo(savedInstanceState, contact);
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed here, so no database call may run after
        // destruction.
        database.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Also called directly after a video is deleted and after camera or YouTube results, to
        // redraw the screen from contact.
        super.onResume();
        updateButtons();

        // A stroke border marks the empty photo slot, and it is removed once a photo file exists.
        if (!ContactPhotoLoader.hasPhotoFile(contact)) {
            photoContainer.setBackgroundResource(R.drawable.stroke);
        } else {
            photoContainer.setBackgroundDrawable(null);
        }
        ContactPhotoLoader.setPhotoOrLoadAsync(this, database, photoView, R.drawable.ic_addphoto, contact);

        // Replaces whatever is typed in the fields with contact's values.
        nameEdit.setText(contact.getName());
        numberEdit.setText(contact.getNumber());
        // With no primary video the seek label reads zero; for a YouTube video, initVideo sets it
        // to the skip time instead.
        if (contact.getPrimaryVideo() == null) {
            seekTimeText.setText(NumberFormatter.format(0L));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Current playback position, which playVideo reads back through the "seek" key.
        outState.putInt("seek", videoView.getCurrentPosition());
        // Typed text goes into contact so it survives recreation; onCreate restores both the
        // edited contact and the unchanged baseline.
        contact.setName(nameEdit.getText().toString().trim());
        contact.setNumber(numberEdit.getText().toString().trim());
        outState.putSerializable(Contact.class.getName(), contact);
        outState.putSerializable("originalContact", originalContact);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true only after saving; otherwise it shows a dialog and returns false. An empty
     * trimmed name keeps the contact's previous name, while the number is always overwritten, even
     * with an empty string. Example: name "Ann" with no primary video gives title "No video" and
     * alertMode 1, so the dialog offers "+Add video". An empty name with a video gives the
     * name-only title and an "OK" button.
     */
    boolean save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() > 0) contact.setName(name);
        String number = numberEdit.getText().toString().trim();
        contact.setNumber(number);
        String title = null;
        String message = null;
        // 1 offers "+Add video" instead of "OK"
        int alertMode = 0;

        if (name.length() == 0) {
            title = contact.getPrimaryVideo() == null ? ("Please give this contact a name" + " and video") : "Please give this contact a name";
            nameEdit.requestFocus();
            message = "\nPress OK to set \nor CANCEL to close.";
        } else {
            if (contact.getPrimaryVideo() == null) {
                title = "No video";
                message = "Please add a video.";
                alertMode = 1;
            }
        }

        // Every branch sets both strings together, so the dialog appears exactly when a name or a
        // primary video is missing.
        if (title != null | message != null) {
            AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert)).create();
            alert.setTitle(title);
            alert.setMessage(message);

            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "CANCEL", new ExitDialogListener(this));
            if (alertMode != 0) {
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "+Add video", new RetryDialogListener(this));
            } else {
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DismissDialogListener(this));
            }
            alert.show();
            return false;
        } else {
            // The contact is stored under its own source.
            database.saveContact(contact, contact.getContactSource());
        }
        return true;
    }

    /**
     * Every result is logged first, including cancelled ones. A non-OK result or a null data
     * intent ends here with no change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.append("\nonResult " + requestCode + " " + resultCode);
        log.append("\n");
        log.append(data);
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_PHOTO_FROM_GALLERY:
                try {
                    log.append("\nonResult REQUEST_PHOTO_FROM_GALLERY");
                    // Photo loading runs in PhotoLoadTask with this activity and contact;
                    // exceptions thrown while starting it are only logged.
                    PhotoLoadTask task = new PhotoLoadTask(this, this, contact);
                    task.execute(data);
                } catch (Exception e) {
                    Logger.error(ContactCRUDActivity.class.getSimpleName(), "on selected media error", e);
                }
                break;
            case REQUEST_VIDEO_FROM_GALLERY:
                try {
                    log.append("\nonResult REQUEST_VIDEO_FROM_GALLERY");
                    VideoLoadTask videoTask = new VideoLoadTask(this, this, contact);
                    // The type check comes before the size check. Either failure shows a dialog
                    // that offers to pick again, and no task is started.
                    if (!videoTask.isSupportedVideo(data)) {
                        showAddVideoDialog(getString(R.string.alert_not_support_video_title), getString(R.string.alert_not_support_video_message));
                        return;
                    }

                    if (!videoTask.isSizeInRange(data)) {
                        showAddVideoDialog(getString(R.string.alert_video_too_large), "Please select a video size less than " + Formatter.formatShortFileSize(this, PERMITTED_VIDEO_SIZE));
                        return;
                    }

                    videoTask.execute(data);
                } catch (Exception e) {
                    Logger.error(ContactCRUDActivity.class.getSimpleName(), "on selected media error", e);
                }
                break;
            case REQUEST_VIDEO_CAPTURE:
                try {
                    // The camera result becomes the contact's only video; its uid is "v" plus the
                    // current milliseconds, and its path comes from FileUtil for the returned URI.
                    Uri videoUri = data.getData();
                    Video2 video = new Video2();
                    long id = System.currentTimeMillis();
                    video.setUid("v" + id);
                    video.setActive(true);
                    video.setDate(System.currentTimeMillis());
                    video.setFilePath(FileUtil.getFilePath(this, videoUri));
                    contact.clearVideos();
                    contact.addVideo(video);

                    // onResume redraws buttons and fields, then initVideo with a null bundle plays
                    // from the start rather than from a saved position.
                    onResume();
                    initVideo(null, this.contact);
                } catch (Exception e) {
                    Logger.error(ContactCRUDActivity.class.getSimpleName(), "on selected media error", e);
                }
                break;
            case REQUEST_VIDEO_FROM_YOUTUBE:
                try {
                    Video2 video = new Video2();
                    video.setDate(System.currentTimeMillis());
                    // When the list returns a contact, the uid of its primary video becomes the
                    // video id and its primary photo replaces all photos; otherwise the plain
                    // "videoId" extra is used.
                    Contact callerContact = (Contact) data.getSerializableExtra("contact");
                    if (callerContact != null) {
                        video.setUid(callerContact.getPrimaryVideo().getUid());
                        contact.clearPhotos();
                        contact.addPhoto(callerContact.getPrimaryPhoto());
                    } else {
                        video.setUid(data.getStringExtra("videoId"));
                    }
                    video.setSource(Video2.VideoSource.youtube);
                    video.setActive(true);
                    contact.clearVideos();
                    contact.addVideo(video);

                    onResume();
                    // The media reload is posted to run 800 ms later on videoView rather than
                    // here.
                    videoView.postDelayed(new ReloadMediaRunnable(this), 800);
                } catch (Exception e) {
                    Logger.error(ContactCRUDActivity.class.getSimpleName(), "on selected media error", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the VideoView for user, drm and asset contacts. A user or drm contact with no
     * primary video or no file path returns quietly. Any other failure, including a source not
     * handled here, which leaves uri null, reaches the catch and shows an error dialog with Close
     * and Send report buttons.
     */
    void playVideo(Bundle savedInstanceState, Contact contact) {
        StringBuilder videoTrace = new StringBuilder("Video type:");
        Uri uri = null;
        String videoGuide = "";

        try {
            log.append("\n...");
            Video2 video = null;
            String path = null;

            switch (contact.getContactSource()) {
                case user:
                case drm:
                    videoTrace.append("user");
                    videoGuide = "\n\n" + getString(R.string.error_guide_video_user);
                    video = contact.getPrimaryVideo();
                    log.append("\nvideo object>" + video);
                    if (video == null || video.getFilePath() == null) {
                        return;
                    }
                    log.append("\nvideo json>" + video.toJson());
                    path = video.getFilePath();
                    uri = Uri.parse(path);
                    log.append("\nuri>" + uri);
                    break;
                case asset:
                    videoTrace.append("asset");
                    videoGuide = "\n\n" + getString(R.string.error_guide_video_asset);
                    // Asset videos play from the app package's raw resource id through an
                    // android.resource URI; a missing primary video throws here and is reported by
                    // the dialog.
                    uri = Uri.parse("android.resource://" + getPackageName() + "/" + contact.getPrimaryVideo().getRaw());
                    break;
                default:
                    break;
            }
            videoTrace.append("\nVideo source:");
            videoTrace.append(uri == null ? "N/A" : uri.toString());
            log.append(videoTrace);

            if (uri == null) {
                throw new IllegalArgumentException("can't create video uri");
            }
            MediaController mediaPlayerController = new MediaController(this);
            videoView.setVideoURI(uri);
            mediaPlayerController.setMediaPlayer(videoView);
            mediaPlayerController.setEnabled(true);
            mediaPlayerController.show(0);

            videoView.setMediaController(mediaPlayerController);
            videoView.setZOrderMediaOverlay(true);
            videoView.requestFocus();
            // Only a restored activity seeks; fresh opens and new picks start at 0.
            if (savedInstanceState != null) {
                videoView.seekTo(savedInstanceState.getInt("seek", 0));
            }
            videoView.setOnCompletionListener(this);
            // Playback starts, and PausePlaybackRunnable is posted to run 500 ms later.
            videoView.start();
            videoView.postDelayed(new PausePlaybackRunnable(this), 500);
        } catch (Exception e) {
            log.append("\n...");
            log.append("\nrequestVideo " + videoAddRequested);
            log.append("\n\n");

            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert)).create();
            alertDialog.setTitle(R.string.alert_error);
            alertDialog.setMessage("Error:" + e.getMessage() + "\n" + videoTrace.toString() + "\n" + videoGuide);
            videoTrace.append("\n" + e.getMessage());
            // The stack trace and storage info go only into log, not into the dialog text.
            log.append("\nSTACK TRACE:" + e.getMessage() + "/" + Log.getStackTraceString(e));
            log.append("\n\n");
            log.append(((MainApplication) getApplication()).getStorageInfo());
            log.append("\n\n");

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.close), new CloseDialogFinishListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.send_report), new ReportVideoProblemListener(this));
            alertDialog.show();
        }
    }

    /**
     * Adds a fragment tagged "youtube" into R.id.youtubeView, passing the primary video's uid as
     * videoId and its skip time. The bundle argument is not used. The tag is how initVideo and the
     * delete branch of onClick find the fragment again.
     */
    void playYoutube(Bundle savedInstanceState, Contact contact) {
        Bundle arguments = new Bundle();
        arguments.putString("developerKey", ServerUrlBuilder.getDecryptedString(this, R.string.youtube));
        arguments.putString("videoId", contact.getPrimaryVideo().getUid());
        arguments.putLong("skipTime", contact.getPrimaryVideo().getSkipTime());
        Fragment youtubeFragment = Fragment.instantiate(this, YoutubeVideoFragment.class.getName());
        youtubeFragment.setArguments(arguments);
        ((YoutubeVideoFragment) youtubeFragment).setPlayerStateListener(new PlaybackTimeListener(this, contact));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.youtubeView, youtubeFragment, "youtube");
        fragmentTransaction.commit();
    }

    /**
     * Asks for local, openable images only, through a chooser titled "Select photo", and the
     * result returns under REQUEST_PHOTO_FROM_GALLERY.
     */
    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setType("image/*");

        startActivityForResult(Intent.createChooser(intent, "Select photo"), REQUEST_PHOTO_FROM_GALLERY);
    }

    void pickVideoFromGallery() {
        log.append("getContentVideo...");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_VIDEO_FROM_GALLERY);
    }

    /**
     * Chooses the player for the primary video. A missing video, a null source or a file source
     * goes to the VideoView through playVideo, a YouTube source goes to the fragment through
     * playYoutube, and any other source changes nothing. An existing "youtube" fragment is removed
     * first so that repeated calls don't stack fragments. Exceptions, such as a null contact, go
     * to Crashlytics with the contact JSON and show a toast; playVideo catches its own errors, so
     * those never reach this catch.
     */
    void initVideo(Bundle savedInstanceState, Contact contact) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("youtube");
            if (f != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                ft.commit();
            }
            Video2 video = contact.getPrimaryVideo();
            if (video == null || video.getSource() == null || Video2.VideoSource.file.equals(video.getSource())) {
                findViewById(R.id.videoView).setVisibility(View.VISIBLE);
                findViewById(R.id.youtubeView).setVisibility(View.GONE);
                playVideo(savedInstanceState, contact);
            } else {
                if (Video2.VideoSource.youtube.equals(video.getSource())) {
                    findViewById(R.id.videoView).setVisibility(View.GONE);
                    findViewById(R.id.youtubeView).setVisibility(View.VISIBLE);
                    playYoutube(savedInstanceState, contact);
                    seekTimeText.setText(NumberFormatter.format(video.getSkipTime()));
                }
            }
        } catch (Exception videoError) {
            com.crashlytics.android.Crashlytics.log("initVideo exception " + (contact == null ? "null contact" : contact.toJson()));
            Toast.makeText(this, "Failed to preview video", Toast.LENGTH_LONG).show();
        }
    }

    void showAddVideoDialog(String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert)).create();
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "CANCEL", new CancelDialogListener(this));
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "+Add video", new RetryClickListener(this));
        alert.show();
    }

    /**
     * Visibility depends on hasPlayableVideo, not on whether a video is listed. The add-video
     * panel shows only when that check fails.
     */
    void updateButtons() {
        boolean hasVideo = ContactPhotoLoader.hasPlayableVideo(contact);

        // For user contacts, delete follows hasVideo. A YouTube video hides play/pause, a file or
        // missing video lets it follow hasVideo, and any other source leaves it as it was. drm and
        // asset contacts always hide delete.
        switch (contact.getContactSource()) {
            case user:
                deleteButton.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
                Video2 video = contact.getPrimaryVideo();
                if (video != null && !Video2.VideoSource.file.equals(video.getSource())) {
                    if (video != null && Video2.VideoSource.youtube.equals(video.getSource())) {
                        playPauseButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    playPauseButton.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case drm:
            case asset:
                deleteButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
        }

        addVideoView.setVisibility(hasVideo ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Opens a mailto link through ACTION_VIEW, with the subject and body URI-encoded. App version,
     * package name and device details are appended to the body; the version text follows the body
     * with no separator, so a body that doesn't end in a line break runs straight into it. Any
     * failure, such as a missing package or no app to handle the link, is only logged.
     */
    public void sendEmail(String subject, String body) {
        String recipient = "support@app.example";
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            StringBuilder traces = new StringBuilder(body)
                    .append("App version " + packInfo.versionName)
                    .append("\r\nApp " + packInfo.packageName)
                    .append("\r\nSend from " + Build.MANUFACTURER + "/" + Build.MODEL + " " + Build.DEVICE + " v" + Build.VERSION.RELEASE);

            Intent emailRobot = new Intent(Intent.ACTION_VIEW);
            emailRobot.setData(Uri.parse("mailto:" + recipient + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(traces.toString())));
            startActivity(emailRobot);
        } catch (Exception e) {
            Logger.error("FM", "open email", e);
        }
    }

    /**
     * Copies the typed name and number into contact (unlike save, an empty name is copied too),
     * then compares contact with originalContact through isContactChanged. If it changed, a dialog
     * offers Cancel through FinishClickListener or Save through SaveAndExitClickListener; if not,
     * the screen finishes with the push-down animation.
     */
    @Override
    public void onBackPressed() {
        contact.setName(nameEdit.getText().toString().trim());
        contact.setNumber(numberEdit.getText().toString().trim());
        if (ContactPhotoLoader.isContactChanged(getApplicationContext(), originalContact, contact)) {
            AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert)).create();
            alert.setTitle("Contact changed");
            alert.setMessage("Click Cancel to discard changes or SAVE.");
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new FinishClickListener(this));
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Save", new SaveAndExitClickListener(this));
            alert.show();
        } else {
            this.finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }
}
