/*
 * Sets up the application process. It stores an ad capping time, initializes Mobile Ads, sets the
 * environment mode and logging, then syncs the bundled contacts into the contact database before
 * creating the request queue. The bundled contacts come from buildDefaultContacts as a JSON array.
 * They are inserted when the database lacks any of them and passed to updateAssets otherwise. A
 * failure during the sync is logged and startup continues.
 */
package net.brivabex.fm;

import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdPrefs;
import app.call.CallApp;
import app.calldb.ContactDatabase;
import app.device.AppEnvironment;
import app.remoteconfig.RemoteConfigCallback;
import app.update.AccessChecker;
import app.update.RequestEnqueuer;
import app.log.Logger;

public class MainApplication extends CallApp implements AccessChecker, RemoteConfigCallback, RequestEnqueuer {

    /**
     * Fixed to release, which switches Logger debug output off below.
     */
    private final AppEnvironment.Mode buildType = AppEnvironment.Mode.release;

    @Override
    public void onCreate() {
        super.onCreate();
        AdPrefs.saveCappingTime(this, 1L);
        MobileAds.initialize(this, getString(R.string.adsAppId));
        AppEnvironment.mode = buildType;
        // Debug logging is on only in modes other than release.
        Logger.setDebug(this, !AppEnvironment.Mode.release.equals(buildType));
            try {
                ContactDatabase contactDB = new ContactDatabase(
                        getApplicationContext(),
                        R.string.app_db_name,
                        R.string.app_db_version);

                // Built before the insert-or-update choice, so both paths receive the same array.
                JSONArray rawContacts = buildDefaultContacts();
                if (!contactDB.hasAllAssets()) {
                    contactDB.insertAssets(getApplicationContext(), rawContacts);
                } else {
                    contactDB.updateAssets(getApplicationContext(), rawContacts);
                }
                contactDB.close();
            } catch (Exception e) {
                Logger.logError("FM", e.getMessage(), e);
            }
        // Set in Application.onCreate, so the queue exists before any activity enqueues a request.
        requestQueue = getRequestQueue();

    }

    /**
     * Builds one JSON object per contact from parallel arrays that all share the same index i.
     * Each object has the keys uid, name, number, rawPhoto, rawVideo and rawAudio. The loop runs
     * to ids.length, which is eight, so every other array needs at least eight entries and only
     * the first eight are read. For example, i = 5 pairs the sixth id with the sixth name, number,
     * photo, video and audio entry.
     */
    protected JSONArray buildDefaultContacts() throws JSONException {
        String[] ids = new String[]{
                "uid-mririan",
                "uid-thomas",
                "uid-santa",
                "uid-min-ah",
                "uid-maki",
                "uid-conjuring",
                "uid-shu",
                "uid-belly",
        };
        String names[] = new String[]{
                "Mririan",
                "Thomas",
                "Santa",
                "Min-ah",
                "Olivia",
                "The Conjuring!",
                "Shu",
                "Belly",
        };
        String numbers[] = new String[]{
                "+0-000-0000-01",
                "+1-000-7777-01",
                "+1-999-9999-00",
                "",
                "+1-333-44444-01",
                "+6-96969-6969",
                "+1-313-6969-69",
                "+1-000-7777-02",
                "+1-999-9999-40",
        };
        int[] photos = {
                R.drawable.contact_mririan,
                R.drawable.contact_man,
                R.drawable.contact_santa,
                R.drawable.contact_minah,
                R.drawable.contact_unknown,
                R.drawable.contact_unknown,
                R.drawable.contact_shu,
                R.drawable.contact_belly,
        };
        int[] videos = {
                R.raw.vid_mririan,
                R.raw.vid_man_talking,
                R.raw.vid_santa,
                R.raw.vid_minah,
                R.raw.vid_maki,
                R.raw.vid_conjuring,
                R.raw.vid_chinese,
                R.raw.vid_vlog_belly,
        };
        // Each entry is either a raw resource id or 0, and both are stored in rawAudio as they
        // are.
        int[] audios = {
                0,
                0,
                0,
                0,
                0,
                R.raw.au_conjuring,
                0,
                R.raw.au_vlog_belly,
        };

        JSONArray assets = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            JSONObject data = new JSONObject();
            data.put("uid", ids[i]);
            data.put("name", names[i]);
            data.put("number", numbers[i]);
            data.put("rawPhoto", photos[i]);
            data.put("rawVideo", videos[i]);
            data.put("rawAudio", audios[i]);
            assets.put(data);
        }
        return assets;
    }

}
