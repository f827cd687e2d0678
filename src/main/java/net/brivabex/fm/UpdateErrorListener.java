/*
 * Error side of the update check: a failed request is only logged, so no check time is stored and
 * the next launch checks again.
 */
package net.brivabex.fm;

import app.log.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    UpdateErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("FM", "Check for update error", error);
    }
}
