/*
 * Receives the config object after remote config is loaded or fetched.
 */
package app.remoteconfig;

import org.json.JSONObject;

public interface RemoteConfigCallback
{
	void onConfigLoaded(JSONObject config);
}
