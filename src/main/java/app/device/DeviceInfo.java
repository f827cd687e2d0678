/*
 * Collects build and operator details once into a process-wide singleton and serializes them as
 * plain or encrypted JSON. getInstance fills the fields from Build and DeviceIdentifiers on the
 * first call and keeps that first context. toEncryptedJson uses that context for the Encryptor,
 * and getDeviceId uses it for the default preferences. getDeviceId picks the first non-null stored
 * identifier, or else a random UUID that persists in the preferences.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.crypto.Encryptor;
import app.identity.DeviceIdentifiers;
import app.log.Logger;

import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo
{

	private String sdkVersion;
	private String model;

	private String cachedId;
	private String macAddress;
	private String brand;
	private String device;
	private String product;
	private String fingerprint;
	private String operatorName;
	private String serialNumber;
	private String platform;
	private Context context;


	private static DeviceInfo instance;


	/**
	 * The first call fixes the fields and the stored context; later calls return that instance and
	 * ignore their argument.
	 */
	public static final DeviceInfo getInstance(Context context)
	{
		if (instance == null)
		{
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.sdkVersion = "" + Build.VERSION.SDK_INT;
			deviceInfo.brand = Build.BRAND;
			deviceInfo.device = Build.DEVICE;
			deviceInfo.model = Build.MODEL;
			deviceInfo.product = Build.PRODUCT;
			deviceInfo.fingerprint = Build.FINGERPRINT;
			deviceInfo.operatorName = DeviceIdentifiers.getIdentifier(context, DeviceIdentifiers.DeviceIdType.OPERATOR_NAME);
			deviceInfo.platform = "Android";

			deviceInfo.context = context;

			instance = deviceInfo;
		}
		return instance;
	}

	public JSONObject toEncryptedJson()
	{
		JSONObject obj = new JSONObject();
		try
		{
			// The Encryptor comes from the context stored by getInstance, and the iv entry holds
			// its salt, base64-encoded beside the ciphertext.
			Encryptor encryptor = new Encryptor( context);
			// Base64.DEFAULT wraps long output with line breaks.
			String encBase64 = Base64.encodeToString(encryptor.encrypt(toJson().toString()), Base64.DEFAULT);
			String ivBase64 = Base64.encodeToString(encryptor.getSalt(), Base64.DEFAULT);

			obj.put("device", encBase64);
			obj.put("iv", ivBase64);

		} catch (Exception e)
		{
			// Errors are only logged, so callers can get an empty or partly filled object.
			Logger.error( DeviceInfo.class.getSimpleName(), "Device toEncryptedJson errir " + e.getMessage(), e);
		}

		return obj;
	}

	public JSONObject toJson()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("version", this.sdkVersion);
			obj.put("brand", this.brand);
			obj.put("device", this.device);
			obj.put("model", this.model);
			obj.put("product", this.product);
			obj.put("fingerprint", this.fingerprint);
			obj.put("operatorName", this.operatorName);
			obj.put("platform", this.platform);
		}catch (Exception e)
		{
			Logger.error( DeviceInfo.class.getSimpleName(), "Device toJson error " + e.getMessage(), e);
		}

		return obj;
	}

	@Override
	public String toString()
	{
		// Calls getDeviceId, so printing the object may create and store a random id.
		StringBuilder sb = new StringBuilder();
		sb.append("version:").append(sdkVersion).append("\n");
		sb.append("model:").append(model).append("\n");
		sb.append("id:").append(getDeviceId()).append("\n");
		sb.append("operator:").append(operatorName).append("\n");
		sb.append("finger print:").append(fingerprint);
		return sb.toString();
	}


	public String getDeviceId()
	{
		// Order of preference is cached id, then MAC address, then serial number; the result is
		// null when none is set.
		String id = cachedId != null ? cachedId : macAddress != null ? macAddress : serialNumber != null ? serialNumber : null;

		// no usable id: fall back to a random one kept in the preferences
		if (id == null || "02:00:00:00:00:00".equals(id))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// This key must stay unchanged, or every device gets a new random id.
			id = prefs.getString("RAND0MGENIIUD", null);
			if (id == null)
			{
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before returning and later
				// calls read the same value, even from a new instance.
				prefs.edit().putString("RAND0MGENIIUD", id).commit();
			}

			return id;
		}

		return id;
	}
}
