/*
 * Volley error callback for remote-config requests: it logs the error and marks the owner's fetch
 * as failed, so the next fetch call retries.
 */
package app.remoteconfig;

import app.log.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RemoteConfigErrorListener implements Response.ErrorListener
{
	final RemoteConfig owner;

	RemoteConfigErrorListener(RemoteConfig remoteConfig)
	{
		this.owner = remoteConfig;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Logger.debug(owner.tag, "fetch remote config error", error);
		owner.fetchStatus = RemoteConfig.FETCH_ERROR;
	}
}
