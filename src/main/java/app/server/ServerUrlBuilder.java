package app.server;

import android.content.Context;
import android.util.Base64;

import app.call.StringIds;
import app.crypto.Encryptor;
import app.device.AppEnvironment;
import app.log.Logger;
import app.update.AppInfo;

import java.util.HashMap;

public class ServerUrlBuilder
{

    public static String getUpdateUrl(Context context)
    {
        String _returnStr = getBaseUrl(context) + "/" + context.getString(StringIds.app_rest_application_update_get);
        Logger.debug("evveza:Resource", "check update > " + _returnStr);
        return _returnStr;
    }

    public static String getRemoteConfigUrl(Context context)
    {
        return getBaseUrl(context) + "/" + context.getString(StringIds.app_rest_remoteconfig_post);
    }

    /**
     * An emulator always gets the app_server_lib host whatever the mode; a mode outside the three
     * cases leaves the host empty.
     */
    private static final String getServerHost(Context context)
    {
        String _host = "";
        if (AppEnvironment.isEmulator()) {
            _host = context.getString(StringIds.app_server_lib);
            Logger.warn("evveza:Resource", "emulator and local server. If public server is needed, change the resource file");
        } else {
            switch (AppEnvironment.mode)
            {
                case testLocal:
                    _host = context.getString(StringIds.app_server_lib_local);
                    break;
                case testProduction:
                    _host = context.getString(StringIds.app_server_lib_test);
                    break;
                case release:
                    _host = context.getString(StringIds.app_server_lib);
                    break;
            }
        }
        return _host;
    }

    private static String getBaseUrl(Context context)
    {
        String _appServerLibHttp = "https://";
        _appServerLibHttp += getServerHost(context);

        if (context.getString(StringIds.app_server_lib_port).trim().length() > 0) {
            _appServerLibHttp += ":" + context.getString(StringIds.app_server_lib_port);
        }
        _appServerLibHttp += "/" + context.getString(StringIds.app_rest);

        _appServerLibHttp += "/" + context.getString(StringIds.rest_version);
        return _appServerLibHttp;
    }
    /**
     * Never cleared; a failed decryption is not stored, so that call returns null and the next one
     * tries again.
     */
    static final HashMap<Integer, String> decryptedStrings = new HashMap();

    // Decrypts a Base64-encoded string resource and caches the result by resource id.
    public static String getDecryptedString(Context context, int id) {
        String _str = decryptedStrings.get(id);
        if (_str == null) {
            try {
                AppInfo appinfo = AppInfo.create(context);
                String text = context.getString(id);
                // Key and IV both pass through Encryptor.scramble, from the package name and a
                // fixed string; the resource text is Base64-decoded before decrypt.
                Encryptor enc = new Encryptor(Encryptor.scramble(appinfo.packageName), Encryptor.scramble("YOUR_IV_SALT").getBytes());
                byte[] decoded = Base64.decode(text.getBytes(), 0);
                _str = enc.decrypt(decoded);
                decryptedStrings.put(id, _str);
            } catch (Exception e) {
                Logger.error("evveza:Resource", "decrypted error");
            }
        }
        return _str;
    }
}
