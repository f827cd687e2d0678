/*
 * Keeps a remote key/value config as a process-wide singleton. It is cached encrypted in default
 * SharedPreferences under a key built from the package name. The constructor loads that cache.
 * fetch posts the encrypted device info when the last fetch did not succeed or the configured
 * interval has passed. The success and error listeners then update config, fetchStatus and
 * fetchTimeMillis on this object; the success path also persists the result and notifies the
 * listener. getBoolean reads the current config with a default.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.res.AppResources;
import app.crypto.Encryptor;
import app.device.DeviceInfo;
import app.log.Logger;
import app.network.JsonRequest;
import app.update.RequestEnqueuer;
import com.android.volley.Request.Method;

import org.json.JSONObject;

public class RemoteConfig
{


	private static RemoteConfig instance;
	final String tag = RemoteConfig.class.getSimpleName();

	/**
	 * 0 before any fetch; fetch treats any value other than FETCH_SUCCESS as needing a new
	 * request.
	 */
	int fetchStatus = 0;
	long fetchTimeMillis;

	Context context;

	private String appId;
	RemoteConfigCallback listener;

	JSONObject config;
	private Encryptor cipher;

	private RemoteConfig(Context context, String appId)
	{
		this.context = context;
		this.appId = appId;

		try
		{
			cipher = new Encryptor(context);
		}
		catch (Exception e)
		{
			// If this fails, cipher stays null, and load and persist then fail inside their own
			// try blocks.
			Logger.error(tag, "create cipher in remoteconfig error " + e.getMessage(), e);
		}

		load();
	}

	final void persist()
	{
		Logger.debug(tag, "persisting...");
		// This stays empty when encryption fails, and an empty stored value makes load start from
		// an empty config.
		String base64 = "";
		try
		{
			JSONObject data = new JSONObject();

			if (config != null)
			{
				data.put("config", config);
			}

			data.put("fetchStatus", fetchStatus);
			data.put("fetchTimeMillis", fetchTimeMillis);

			byte[] enc = cipher.encrypt(data.toString());
			base64 = Base64.encodeToString(enc, Base64.DEFAULT);

		}
		catch (Exception e)
		{
			Logger.error(tag, "persist remote config", e);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// This key must match the one in load; both append the package name.
		String key = "remote_config" + context.getPackageName();
		prefs.edit().putString(key, base64).commit();
	}

	private final void load()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = "remote_config" + context.getPackageName();

		String base64 = prefs.getString(key, "");

		if (!base64.isEmpty())
		{
			try
			{
				String config = cipher.decrypt(Base64.decode(base64, Base64.DEFAULT));

				JSONObject json = new JSONObject(config);

				// A cache without config yields an empty object, not null.
				if (!json.isNull("config"))
				{
					this.config = json.getJSONObject("config");
				}
				else
				{
					this.config = new JSONObject();
				}

				if (!json.isNull("fetchStatus"))
				{
					this.fetchStatus = json.getInt("fetchStatus");
				}
				else
				{
					this.fetchStatus = 0;
				}

				// When absent, fetchTimeMillis stays 0, so the interval check in fetch passes at
				// once.
				if (!json.isNull("fetchTimeMillis"))
				{
					this.fetchTimeMillis = json.getLong("fetchTimeMillis");
				}
			}
			catch (Exception e)
			{
				Logger.error(tag, "init remote config", e);
			}
		}
		else
		{
			this.config = new JSONObject();
		}

		if (listener != null)
		{
			listener.onConfigLoaded(config);
		}
	}


	public void setListener(RemoteConfigCallback listener)
	{
		this.listener = listener;
	}

	public static final int FETCH_ERROR = 1;
	public static final int FETCH_SUCCESS = -1;

	public void fetch()
	{
		long now = System.currentTimeMillis();
		long diff = now - fetchTimeMillis;
		int intervalCstValue = context.getResources().getInteger(AppResources.rf_config_constant);
		// For example, a resource value of 5 gives 300000 ms. After a success 120000 ms ago no
		// request is sent; at 300000 ms or more one is.
		long intervalCst = 60 * 1000 * intervalCstValue;

		// refetch unless the last fetch succeeded within the configured interval (minutes)
		if (fetchStatus != FETCH_SUCCESS || diff >= intervalCst)
		{
			Logger.info(tag, "updating remoteconfig");

			JSONObject deviceJson = DeviceInfo.getInstance(context).toEncryptedJson();

			// The request is built from appId with the encrypted device JSON as body. The context
			// must implement RequestEnqueuer, or the cast on the next line throws
			// ClassCastException.
			JsonRequest req = new JsonRequest(context, Method.POST, appId, deviceJson, new RemoteConfigSuccessListener(this), new RemoteConfigErrorListener(this));
			((RequestEnqueuer) context).enqueue(req);
		}
		else
		{
			Logger.info(tag, "no fetch.");
		}
	}

	public static final RemoteConfig getInstance( Context context, String appId)
	{
		if (instance == null)
		{
			// Later calls return this first instance and ignore their context and appId.
			instance = new RemoteConfig(context, appId);
		}
		return instance;
	}


	public boolean getBoolean(String key, boolean defaultValue)
	{
		boolean value = defaultValue;
		try
		{
			// If config is null or the value is not a boolean, the exception is logged and
			// defaultValue returned. For example, getBoolean("x", true) with no key x returns
			// true.
			if (!config.isNull(key))
			{
				value = config.getBoolean(key);
			}
		}
		catch (Exception e)
		{
			Logger.error(tag, "get string", e);
		}
		return value;
	}

}
