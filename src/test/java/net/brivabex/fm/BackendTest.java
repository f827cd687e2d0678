/*
 * Robolectric tests of the update check and remote config against a local HTTP server that serves
 * files from a temporary directory. remoteconfig.json is written once per class with a capping of
 * 3 and all ad flags off, while update.json is rewritten or deleted by each test. setUp hooks the
 * Volley request queue and records the URL of every queued and finished request, so tests can wait
 * for an answer or count requests. The tests check the update dialog's buttons, the stored check
 * time that suppresses a second check, the config stored encrypted in preferences, and how config
 * flags switch off ads.
 */
package net.brivabex.fm;

import static net.brivabex.fm.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.AdPrefs;
import app.calldb.ContactDatabase;
import app.crypto.Encryptor;
import app.remoteconfig.RemoteConfig;
import app.server.ServerUrlBuilder;
import net.brivabex.fm.contact.ContactCRUDActivity;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    static final String NOTE = "Bug fixes and a smoother incoming call screen.";

    static File dataDir;
    static HttpServer server;

    MainApplication app;
    /**
     * Filled by the listener in setUp; counting entries shows whether a start or fetch sent a
     * request.
     */
    final List<String> queued = new ArrayList<>();
    final List<String> finished = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        dataDir = Files.createTempDirectory("backend").toFile();
        write("remoteconfig.json", "{\"freq_capping_fullads\": 3, \"banner_makecall_timer\": false,"
                + " \"fullads_contact_edit_enter\": false, \"fullads_hangup\": false}");
        server = TestSupport.startServer(dataDir);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Removes the files the tests wrote, then the directory itself.
        for (File f : dataDir.listFiles()) f.delete();
        dataDir.delete();
    }

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Granting these permissions up front keeps MainActivity from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.getUrl());
            }
        });
    }

    static void write(String name, String text) throws Exception {
        Files.write(new File(dataDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void writeUpdate(String type, int versionCode) throws Exception {
        // Builds update.json with the version code as a JSON string; versions 1 and 2 are used in
        // the tests below.
        write("update.json", "{\"application\": {\"packageName\": \"net.brivabex.fm\", \"name\": \"fm\", \"versionCode\": \""
                + versionCode + "\", \"versionName\": \"1.1\", \"updateType\": \"" + type + "\", \"releaseNote\": \"" + NOTE + "\"}}");
    }

    MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    AlertDialog awaitUpdateDialog() throws Exception {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alert_update_title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    void awaitUpdateAnswer() throws Exception {
        String url = ServerUrlBuilder.getUpdateUrl(app);
        // Waits for the update request to finish, whatever the answer, so tests can check that
        // nothing followed it.
        idleUntil(() -> finished.contains(url));
    }

    String awaitStoredConfig() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The config is stored under "remote_config" followed by the package name, and the wait
        // lasts until that value is non-empty.
        String key = "remote_config" + app.getPackageName();
        idleUntil(() -> !prefs.getString(key, "").isEmpty());
        return prefs.getString(key, "");
    }

    static boolean shown(AlertDialog dialog, int which) {
        View button = dialog.getButton(which);
        // A button counts as offered only if it exists and is visible.
        return button != null && button.getVisibility() == View.VISIBLE;
    }

    @Test
    public void newerGeneralReleaseShowsNoteAndNextTimeAndStoresCheckTime() throws Exception {
        writeUpdate("general", 2);
        long before = System.currentTimeMillis();
        startMain();
        AlertDialog dialog = awaitUpdateDialog();

        assertEquals(NOTE, shadowOf(dialog).getMessage().toString());
        assertTrue(shown(dialog, DialogInterface.BUTTON_NEUTRAL));
        assertEquals(app.getString(R.string.button_nexttime), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The stored check time is at least the start time of the test, so it was written during
        // this check.
        assertTrue(ContactDatabase.getCheckUpdatePeriod(app) >= before);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        int sent = queued.size();
        startMain();
        // The second start sends no request because the stored check time is less than a day old.
        assertEquals("no second check within the day", sent, queued.size());
    }

    @Test
    public void criticalReleaseOffersOnlyDownloadWhichOpensStorePage() throws Exception {
        writeUpdate("critical", 2);
        startMain();
        AlertDialog dialog = awaitUpdateDialog();

        // A critical update has no "next time" button, so the neutral download button is the only
        // way to close it.
        assertFalse(shown(dialog, DialogInterface.BUTTON_NEGATIVE));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page URI is the Play detail prefix followed by the package name.
        assertEquals(app.getString(R.string.google_play_app_detail) + app.getPackageName(), store.getDataString());
    }

    @Test
    public void sameVersionShowsAndStoresNothing() throws Exception {
        writeUpdate("general", 1);
        startMain();
        awaitUpdateAnswer();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 0 means no check time was stored, so the next start will check again.
        assertEquals(0, ContactDatabase.getCheckUpdatePeriod(app));
    }

    @Test
    public void failedCheckStoresNothingSoNextStartAsksAgain() throws Exception {
        // Without update.json the server answers with an error, which counts as a failed check.
        new File(dataDir, "update.json").delete();
        startMain();
        awaitUpdateAnswer();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ContactDatabase.getCheckUpdatePeriod(app));

        writeUpdate("general", 2);
        startMain();
        awaitUpdateDialog();
    }

    @Test
    public void firstStartStoresConfigEncryptedAndSavesCapping() throws Exception {
        String stored = awaitStoredConfig();

        // The stored text must not show any config key in plain form.
        assertFalse(stored.contains("banner_makecall_timer"));
        // Base64 decoding and then Encryptor decryption recover the JSON, whose "config" object
        // holds the server's values.
        JSONObject data = new JSONObject(new Encryptor(app).decrypt(Base64.decode(stored, 0)));
        assertEquals(3, data.getJSONObject("config").getInt("freq_capping_fullads"));
        // The capping from the config is also copied into AdPrefs.
        assertEquals(3, AdPrefs.getCappingTime(app));
    }

    @Test
    public void restartReadsStoredConfigAndFetchesOnlyAfterInterval() throws Exception {
        awaitStoredConfig();
        // Dropping the singleton makes getInstance build a new RemoteConfig, which has to load the
        // config that was stored.
        TestApp.clear(RemoteConfig.class, "instance");
        RemoteConfig config = RemoteConfig.getInstance(app, ServerUrlBuilder.getRemoteConfigUrl(app));

        int sent = queued.size();
        config.fetch();
        assertEquals(sent, queued.size());
        // The flag is false only because the stored config was read; the default passed in is
        // true.
        assertFalse(config.getBoolean("banner_makecall_timer", true));

        Field time = RemoteConfig.class.getDeclaredField("fetchTimeMillis");
        time.setAccessible(true);
        int minutes = app.getResources().getInteger(R.integer.rf_config_constant);
        // Moves the last fetch time back by rf_config_constant minutes. Multiplying by 60000L
        // keeps the math in long, so a large value cannot overflow int.
        time.setLong(config, System.currentTimeMillis() - minutes * 60000L);
        config.fetch();
        assertEquals(sent + 1, queued.size());
    }

    @Test
    public void configFlagsSwitchOffSchedulerBannerAndEditInterstitial() throws Exception {
        awaitStoredConfig();
        // A version-1 update file means no update dialog appears in front of the scheduler.
        writeUpdate("general", 1);
        MainActivity activity = startMain();
        activity.findViewById(R.id.idViewTimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View timer = activity.getSupportFragmentManager().findFragmentByTag("fragmentTimer").getView();
        AdView banner = (AdView) timer.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.lastRequest);

        timer.findViewById(R.id.idViewEdit).performClick();
        // The field recording stays false when no interstitial is opened.
        assertFalse("no interstitial opened", activity.recording);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactCRUDActivity.class.getName(), edit.getComponent().getClassName());
    }
}
