/*
 * Application base that lazily creates one remote config handler and one Volley request queue, and
 * keeps them for the life of the process; onCreate forces both into existence. It registers itself
 * as the remote config listener, so a loaded config comes back to onConfigLoaded, which stores the
 * full-ad capping value in AdPrefs. It also answers ad access checks from fullAdsEnabled, forwards
 * requests to the shared queue through enqueue, and builds a short storage report.
 */
package app.call;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import app.ads.AdPrefs;
import app.server.ServerUrlBuilder;
import app.log.Logger;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigCallback;
import app.update.AccessChecker;
import app.update.RequestEnqueuer;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

import org.json.JSONObject;

public abstract class CallApp extends Application implements AccessChecker, RemoteConfigCallback, RequestEnqueuer {
    public static int defaultCappingDays = 7;

    protected boolean fullAdsEnabled;

    /**
     * Remote config instance.
     */
    protected RemoteConfig remoteConfig;

    /**
     * Request queue.
     */
    protected RequestQueue requestQueue;

    /**
     * Android 5.0 Lollipop check.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Get remote config handler.
     */
    public RemoteConfig getRemoteConfig() {
        // Created on the first call only. If getInstance throws, the field stays null and the next
        // call tries again. A failure in setListener or fetch is only logged, and the instance is
        // kept.
        if (remoteConfig == null) {
            try {
                remoteConfig = RemoteConfig.getInstance(this, ServerUrlBuilder.getRemoteConfigUrl(this));
                // The listener is set before fetch, so a config loaded by this fetch reaches
                // onConfigLoaded.
                remoteConfig.setListener(this);
                remoteConfig.fetch();
            } catch (Exception e) {
                Logger.error("FTLIB","fetch remote config error",e);
            }
        }

        return remoteConfig;
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null)
            this.requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    public String getStorageInfo() {
        StringBuilder builder = new StringBuilder();
        // Failures are swallowed, so the text is empty if StatFs fails, or stops after the
        // directory line if formatting fails.
        try {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir + "/");
            builder.append("storage " + dir);
            builder.append("\navailable space ");
            // Block size is cast to long before multiplying to avoid int overflow: 4096-byte
            // blocks times 1,000,000 free blocks is 4,096,000,000, above the int maximum.
            builder.append(Formatter.formatFileSize(this, (long) stat.getBlockSize() * stat.getAvailableBlocks()));
        } catch (Exception e) {
        }
        return builder.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        remoteConfig = getRemoteConfig();
        requestQueue = getRequestQueue();
    }

    @Override
    public boolean isAllowed(Context ctx) {
        // Only the application itself or a BaseCallActivity may ask; any other context gets an
        // IllegalAccessError rather than false.
        if (ctx instanceof CallApp || ctx instanceof BaseCallActivity)
            return fullAdsEnabled;
        else throw new IllegalAccessError("not allow " + ctx);
    }


    @Override
    public <T> void enqueue(Request<T> request) {
        this.getRequestQueue().add(request);
    }

    @Override
    public void onConfigLoaded(JSONObject config) {
        try {
            String cappingKey = getString(StringIds.freq_capping_fullads);
            // isNull is true both for a missing key and for JSON null, so only a real value is
            // saved; a non-numeric value makes getLong throw, which is logged below.
            if (!config.isNull(cappingKey))
                AdPrefs.saveCappingTime(this,config.getLong(cappingKey));
        } catch (Exception e) {
            Logger.error("FTLIB","remote config updated "+e.getMessage(),e);
        }
    }
}
