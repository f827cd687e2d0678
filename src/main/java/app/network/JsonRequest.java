/*
 * Volley JSON request whose getHeaders merges the app's device headers with a user agent header
 * each time Volley asks for them.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.headers.RequestHeaders;

/**
 * A JSON request to the backend that carries the device and user agent headers.
 */
public class JsonRequest extends JsonObjectRequest {

    final Context context;

    public JsonRequest(Context context, int method, String url, JSONObject body,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Copied into a new map so the user agent entries can be added; on a shared key, the user
        // agent value wins.
        Map<String, String> headers = new HashMap<>(RequestHeaders.buildHeaders(context));
        headers.putAll(RequestHeaders.buildUserAgentHeader(context));
        return headers;
    }
}
