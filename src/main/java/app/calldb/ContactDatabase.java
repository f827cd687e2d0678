/*
 * Stores contacts in a SQLite table as JSON text keyed by uid, creates call log and youtube tables
 * beside it, and wraps a few default shared preferences. Construction and both asset loaders go
 * through checkCaller, so only the app object or a call activity context is accepted. saveContact
 * is the one write path for contacts: it inserts or updates by uid and, when the contact is
 * active, clears the active flag on every other row, which getActiveContact relies on. Asset
 * contacts are built by insertAssets and refreshed by updateAssets from JSON arrays.
 * cleanUnusedMedia reads every contact to gather its media paths.
 */
package app.calldb;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.call.BaseCallActivity;
import app.call.CallApp;
import app.contacts.ui.PhotoSource;
import app.log.Logger;
import evveza.model.Contact;
import evveza.model.Photo;
import evveza.model.Video2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDatabase extends BaseDbHelper {

    /**
     * Constant names are used verbatim as table names in every SQL string built below.
     */
    enum Table {
        contact,
        calllog,
        youtube;
    }

    final int schemaVersion = 5;

    public ContactDatabase(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
        checkCaller(context);
    }

    /**
     * Name and version come from string resources; a version string that is not an integer makes
     * Integer.parseInt throw NumberFormatException before the helper exists.
     */
    public ContactDatabase(Context context, int dbName, int dbVersion) {
        super(context, context.getString(dbName), Integer.parseInt(context.getString(dbVersion)));
        checkCaller(context);
    }

    // only the application or a call activity may open the database
    void checkCaller(Context context) {
        // IllegalAccessError is an Error, not an Exception, so it escapes the constructors and the
        // asset loaders that call this.
        if (!(context instanceof CallApp))
            if (!(context instanceof BaseCallActivity)) {
                Logger.error("DatabaseHelper", "Not call from Main " + context.toString());
                throw new IllegalAccessError("");
            }
    }

    public static final String getVideoDir(Context context) {
        // The path is cached in a static field, so it is computed once per process and the context
        // of the first call decides the package name.
        if (videoDir == null)
            try {
                String version = Build.VERSION.RELEASE;
                // Concatenating with "" turns a null release into the text "null", so toLowerCase
                // cannot throw; a release containing "4.4" gets a hidden .videocall folder under
                // Android/data/<package>.
                if (("" + version).toLowerCase().contains("4.4")) {
                    videoDir = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" +
                            context.getPackageName() +
                            File.separator + ".videocall";
                } else
                    videoDir = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + ".videocall";
                File dir = new File(videoDir);
                if (!dir.exists()) dir.mkdirs();
            } catch (Exception e) {
                // If building the path throws, videoDir stays null, null is returned and the next
                // call tries again.
                Logger.error("evveza", "write dirs failed", e);
            }
        Logger.debug("evveza:DB", "dir to write content " + videoDir);
        return videoDir;
    }

    static String videoDir;

    public static int getRecordTime(Context context) {
        // Returns 5 when the preference has never been written.
        int time = 5;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        time = settings.getInt("pref_time", time);
        return time;
    }

    public static boolean getRecordVideo(Context context) {
        boolean recordvideo = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        recordvideo = settings.getBoolean("pref_rec_vid", recordvideo);
        return recordvideo;
    }

    public static void setRecordTime(Context context, int time) {
        // Clamps to the range 0 to 1,800,000: -5 is stored as 0 and 2,000,000 as 1,800,000.
        if (time < 0) time = 0;
        else if (time > 30 * 60 * 1000) time = 30 * 60 * 1000;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("pref_time", time);
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    public static void setRecordVideo(Context context, boolean videoRecording) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("pref_rec_vid", videoRecording);
        editor.commit();
    }

    public static long getCheckUpdatePeriod(Context context) {
        // Returns 0 when the preference has never been written.
        long time = 0l;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        time = settings.getLong("pref_checkupdate_period", time);
        return time;
    }

    public static void setCheckUpdatePeriod(Context context, long time) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("pref_checkupdate_period", time);
        editor.commit();
    }

    public void cleanUnusedMedia() {
        // A set, so a file shared by several contacts is listed once.
        HashSet<String> paths = new HashSet();
        // Goes through queryContacts with no filter, so every stored contact is read.
        for (Contact contact : getContacts(null)) {
            for (Photo phm : contact.getPhotos()) {
                String path = phm.getFilePath();
                if (path != null) paths.add(path);
                path = phm.getFileThumbPath();
                if (path != null) paths.add(path);
            }
            for (Video2 video : contact.getVideos()) {
                String path = video.getFilePath();
                if (path != null) paths.add(path);
                // A video's own preview photo contributes its file and thumbnail paths too.
                Photo phm = video.getPhoto();
                if (phm != null) {
                    path = phm.getFilePath();
                    if (path != null) paths.add(path);
                    path = phm.getFileThumbPath();
                    if (path != null) paths.add(path);
                }
            }
        }
        // The cleaner gets this helper and the paths still referenced by some contact.
        new RecordingCleaner(this, paths).start();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three statements use if not exists, so onUpgrade can call this again on a database
        // that already has tables.
        String sql = "create table if not exists " + Table.contact.toString() +
                "(" +
                "uid TEXT PRIMARY KEY NOT NULL, " +
                "contact TEXT, source TEXT, active INTEGER, created_date DATETIME, updated_date DATETIME)";

        String sql2 = "create table if not exists " + Table.calllog.toString() +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "cid INTEGER, cname TEXT, cnumber TEXT, type TEXT, " +
                "created_date DATETIME)";

        String sql3 = "create table if not exists " + Table.youtube.toString() +
                "(" +
                "vid TEXT PRIMARY KEY NOT NULL, " +
                "title TEXT, seek_time INTEGER, " +
                "created_date DATETIME)";

        try {
            db.execSQL(sql);
            db.execSQL(sql2);
            db.execSQL(sql3);
            Logger.info("DatabaseHelper", "create table success");
        } catch (Exception ex) {
            // Failures are only logged, so the caller sees no exception and some tables may not
            // exist.
            Logger.error("DatabaseHelper", "create db using " + sql + "\n and " + sql2, ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops all three tables, losing every stored contact, call log and
        // youtube row before they are recreated empty.
        if (newVersion > oldVersion) {
            db.execSQL("drop table if exists " + Table.contact.toString());
            db.execSQL("drop table if exists " + Table.calllog.toString());
            db.execSQL("drop table if exists " + Table.youtube.toString());
        }

        // When the version did not rise, nothing is dropped and only the if-not-exists creates
        // run.
        onCreate(db);
    }

    /**
     * Synchronized on this helper, so two saves cannot both see a uid as missing and both try to
     * insert it.
     */
    public synchronized long saveContact(Contact contact, PhotoSource source) {
        SQLiteDatabase db = getWritableDatabase();
        String rawquery = "select *  from "
                + Table.contact.toString()
                + " where uid=?";
        Cursor cursor = db.rawQuery(rawquery, new String[]{contact.getUid()});
        long rows;
        // Only existence matters here; the cursor is closed before writing.
        boolean exists = cursor.moveToNext();
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("uid", contact.getUid());
        values.put("contact", contact.toJson().toString());
        values.put("source", source.toString());
        values.put("active", contact.isActive() ? 1 : 0);
        long now = System.currentTimeMillis();
        // created_date is set only on insert, so an update keeps the first save time.
        if (!exists) {
            values.put("created_date", now);
            values.put("updated_date", now);
            // insert returns the new row id, or -1 on failure, while update below returns the
            // number of rows changed, so the meaning of the return value depends on the branch.
            rows = db.insert(Table.contact.toString(), null, values);
            Logger.debug("evveza:DB", "insert " + rows);
        } else {
            values.put("updated_date", now);
            rows = db.update(Table.contact.toString(), values, "uid=?", new String[]{contact.getUid()});
            Logger.debug("evveza:DB", "update " + rows);
        }
        Logger.debug("evveza:DB", contact.toJson().toString());
        // The same ContentValues is reused; clearing it leaves only active=0 for the second
        // update.
        values.clear();
        values.put("active", 0);
        // Keeps at most one active row: saving active contact b while a is active sets a to 0.
        if (contact.isActive())
            Logger.debug("evveza:DB", db.update(Table.contact.toString(), values, "uid!=?", new String[]{contact.getUid()}) + " row updated to inactive");//update all others to inactive
        return rows;
    }

    public int deleteContact(Contact contact) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed, 0 for an unknown uid; deleting the active contact
        // leaves no row flagged active.
        int rows = db.delete(Table.contact.toString(), "uid=?", new String[]{contact.getUid()});
        return rows;
    }

    public boolean hasAllAssets() {
        Cursor cursor = null;
        String sql = "";
        int assetCount = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            sql = "select count(uid) as count  from "
                    + Table.contact.toString()
                    + " where source=? "
                    + " group by source";
            cursor = db.rawQuery(sql, new String[]{PhotoSource.asset.toString()});
            assetCount = 0;
            while (cursor.moveToNext()) {
                assetCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception ex) {
            Logger.error("evveza:DB", "count asset error using " + sql, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Counts only rows whose source is the asset source. The group by returns at most one row,
        // so this is true only when all 8 asset rows exist. An empty table or a query error
        // gives false.
        return assetCount == 8;
    }

    public void updateAssets(Context context, JSONArray array) throws JSONException {
        checkCaller(context);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String uid = obj.getString("uid");
            // Matches both uid and asset source, so a user contact with the same uid is not
            // picked.
            List<Contact> contacts = queryContacts(new String[]{"uid", "source"},
                    new String[]{uid, PhotoSource.asset.toString()}, null);
            // The asset contact must already exist, otherwise get(0) throws
            // IndexOutOfBoundsException and the remaining entries are skipped while earlier ones
            // stay saved.
            Contact contact = contacts.get(0);
            contact.setRawAudio(obj.getInt("rawAudio"));
            // Clears existing media so each asset keeps exactly one photo and one video, with uids
            // prefixed p and v, such as p3 and v3 for uid 3.
            contact.clearPhotos();
            contact.clearVideos();

            Photo p1 = new Photo();
            p1.setUid("p" + obj.getString("uid"));
            p1.setRaw(obj.getInt("rawPhoto"));
            contact.addPhoto(p1);

            Video2 v1 = new Video2();
            v1.setUid("v" + obj.getString("uid"));
            v1.setRaw(obj.getInt("rawVideo"));
            contact.addVideo(v1);

            // Name, number and active flag come from the stored row; only the audio, photo and
            // video raw values are replaced.
            saveContact(contact, PhotoSource.asset);
        }
    }

    public void insertAssets(Context context, JSONArray array) throws JSONException {
        checkCaller(context);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // A missing key makes getString or getInt throw JSONException, ending the loop with
            // earlier entries already saved.
            Contact contact = new Contact();
            contact.setUid(obj.getString("uid"));
            contact.setContactSource(PhotoSource.asset);
            contact.setName(obj.getString("name"));
            contact.setNumber(obj.getString("number"));
            contact.setRawAudio(obj.getInt("rawAudio"));

            Photo p1 = new Photo();
            p1.setUid("p" + obj.getString("uid"));
            p1.setRaw(obj.getInt("rawPhoto"));
            contact.addPhoto(p1);

            Video2 v1 = new Video2();
            v1.setUid("v" + obj.getString("uid"));
            v1.setRaw(obj.getInt("rawVideo"));
            contact.addVideo(v1);

            // saveContact updates a uid that already exists, so running this twice does not
            // duplicate rows.
            saveContact(contact, PhotoSource.asset);
        }
        // Counts every contact, not just assets, only for the log line.
        String all = String.valueOf(queryContacts(null, null, null).size());
        Logger.info("evveza:DB", "inserted asset contact= " + all);

    }

    /**
     * orderby is passed unchanged as the SQL ORDER BY clause; null leaves the order to SQLite.
     */
    public List<Contact> getContacts(String orderby) {
        return queryContacts(null, null, orderby);
    }

    public Contact getActiveContact() {
        Cursor cursor = null;
        Contact c = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            String sql = "select * from "
                    + Table.contact.toString()
                    + " where active=?";
            cursor = db.rawQuery(sql, new String[]{"1"});
            // If several rows are active, the last one read wins.
            while (cursor.moveToNext()) {
                c = new Contact(cursor);
            }
        } catch (Exception ex) {
            Logger.error("evveza:DB", "get active contact", ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        // The fallback needs at least one stored contact, otherwise get(0) throws
        // IndexOutOfBoundsException.
        if (c == null) {
            // no active row: fall back to the first contact
            return getContacts(null).get(0);
        } else return c;
    }

    /**
     * Reads the contact table, optionally filtered by equality on several columns, and turns each
     * row into a Contact.
     */
    public List<Contact> queryContacts(String[] columns, String[] values, String orderby) {
        List<Contact> contacts = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String where = null;
        // Builds an AND of equality tests: columns uid and source give "uid=? AND source=?";
        // values must match columns in count and order.
        if (columns != null) {
            where = "";
            for (int i = 0; i < columns.length; i++) {
                where += columns[i] + "=?";
                if (i < columns.length - 1) where += " AND ";
            }
        }
        try {
            cursor = db.query(Table.contact.toString(), null, where, values, null, null, orderby);
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor));
            }
        } catch (Exception ex) {
            // Errors are logged and the rows read so far are returned.
            Logger.error("evveza:DB", "get all contact: cursor=" + cursor + " order=" + orderby, ex);
        } finally {
            if (cursor != null) cursor.close();
        }
        boolean active = false;
        // Stops at the first contact whose flag is set; the result only feeds the check below.
        for (Iterator<Contact> iterator = contacts.iterator(); iterator.hasNext(); ) {
            Contact contact = iterator.next();
            if (contact.isActive()) {
                active = true;
                break;
            }
        }

        // make sure one contact of the whole list is marked active; a filtered result keeps the
        // stored flags, so saving it does not move the active choice
        if (!active && columns == null && contacts.size() > 0) contacts.get(0).setActive(true);

        return contacts;
    }
}
