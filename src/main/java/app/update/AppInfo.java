/*
 * Describes an application, either from the running package through create or from a JSON
 * description through the public constructor. create fills the package name, a short name and
 * version strings from PackageManager, and the update type is general. The JSON constructor copies
 * only keys that are present and non-null, and accepts updateType only when it is exactly
 * "general" or "critical".
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;

import app.log.Logger;

import org.json.JSONObject;

public class AppInfo {

    /**
     * Package name of the application.
     */
    public String packageName;
    /**
     * OS of the device.
     */
    public String osName;
    /**
     * Update type of the application.
     * {@link UpdateType}
     */
    public UpdateType updateType;
    /**
     * Release notes of this update.
     */
    public String releaseNote;
    /**
     * Name of the application.
     */
    public String name;
    /**
     * Version code of the application.
     */
    public String versionCode;
    /**
     * Version name of the application.
     */
    public String versionName;

    private AppInfo() {
        updateType = UpdateType.general;
    }

    public static AppInfo create(Context ctx) {
        AppInfo info = new AppInfo();
        info.packageName = ctx.getPackageName();
        info.osName = "Android";
        // The short name is the text after the last dot, so "app.call" gives "call"; with no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        info.name = info.packageName
                .substring(info.packageName.lastIndexOf(".")+1);
        try {
            PackageManager pm = ctx.getPackageManager();
            // A lookup failure is logged and leaves both version fields null; a null versionName
            // becomes the string "null" through concatenation.
            info.versionCode = "" + pm.getPackageInfo(info.packageName, 0).versionCode;
            info.versionName = "" + pm.getPackageInfo(info.packageName, 0).versionName;
        } catch (Exception e) {
            Logger.error("HD", e.getMessage(), e);
        }
        return info;
    }

    /**
     * This constructor does not call the private one, so updateType stays null unless the JSON
     * names one of the two types, and osName is never set.
     */
    public AppInfo(JSONObject json) {
        try {
            if (!json.isNull("updateType")) {
                if (UpdateType.general.toString().equals(json.getString("updateType"))) {
                    this.updateType = UpdateType.general;
                } else if (UpdateType.critical.toString().equals(json.getString("updateType"))) {
                    this.updateType = UpdateType.critical;
                }
            }
            if (!json.isNull("releaseNote")) {
                this.releaseNote = json.getString("releaseNote");
            }
            if (!json.isNull("name")) {
                this.name = json.getString("name");
            }
            if (!json.isNull("packageName")) {
                this.packageName = json.getString("packageName");
            }
            if (!json.isNull("releaseNote")) {
                this.releaseNote = json.getString("releaseNote");
            }
            if (!json.isNull("versionCode")) {
                this.versionCode = json.getString("versionCode");
            }
            if (!json.isNull("versionName")) {
                this.versionName = json.getString("versionName");
            }
        }
        catch (Exception e) {
            // Parsing stops at the first failing key, and fields read before it keep their values.
            Logger.error("HD","parsing Application error",e);
        }

    }
}
