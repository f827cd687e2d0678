/*
 * Volley success callback for remote-config fetches. It reads the base64 content field and
 * decrypts it with an Encryptor built from the owner's context. It then replaces the owner's
 * config, persists it and notifies the owner's listener.
 */
package app.remoteconfig;

import android.util.Base64;

import app.crypto.Encryptor;
import app.log.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class RemoteConfigSuccessListener implements Response.Listener<JSONObject>
{
	final RemoteConfig owner;

	RemoteConfigSuccessListener(RemoteConfig remoteConfig)
	{
		this.owner = remoteConfig;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		Logger.debug(owner.tag, "success ->" + response);
		// Status and time are set before decoding, so they change even when content is missing or
		// fails to decrypt; in that case nothing is persisted.
		owner.fetchStatus = RemoteConfig.FETCH_SUCCESS;
		owner.fetchTimeMillis = System.currentTimeMillis();

		try
		{
			Encryptor encryptor = new Encryptor(owner.context);
			String base64 = response.getString("content");
			String jsonStr = encryptor.decrypt(Base64.decode(base64, Base64.DEFAULT));

			owner.config = new JSONObject(jsonStr);

			Logger.debug(owner.tag, "decrypted >" + owner.config);

			owner.persist();

			if(owner.listener != null)
			{
				owner.listener.onConfigLoaded(owner.config);
			}
		}
		catch (Exception e)
		{
			Logger.error(owner.tag, "decrypting remote config", e);
		}
	}
}
