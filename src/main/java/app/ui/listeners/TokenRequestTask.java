/*
 * Sends a GET to the avatar endpoint with a Bearer token and a signed header set. On a successful
 * reply, it loads the returned image into the activity's avatar view; failures are only logged.
 * The task serves as its own success listener and its own error listener.
 */
package app.ui.listeners;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.measurement.internal.RequestHeaders;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import face.enroll.RequestQueueProvider;
import image.ImageLoader;

/**
 * Kind 0: asks for the avatar of the signed-in Google account (its id token as Bearer) and shows
 * it in the header.
 */
public final class TokenRequestTask implements Runnable, Response.Listener<JSONObject>, Response.ErrorListener {
    public final MainActivity activity;
    public final String token;
    public final int kind;

    public TokenRequestTask(MainActivity activity, String token, int kind) {
        this.activity = activity;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The body is null for a GET; the anonymous subclass exists only to add headers.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, undefman.buildUrl("avatar"), null, this, this) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                headers.put("pkgName", "com.raltetix.app");
                // Java evaluates the arguments first, so putVersion adds the versionCode header
                // before hash is put. The hash is the HMAC of the package name, a colon and the
                // version code, keyed with the name that putVersion returns.
                headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
                return headers;
            }
        };
        RequestQueueProvider.getInstance(activity.appContext).addToRequestQueue(request);
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives an empty string for a missing key, so a reply without an avatar leaves
        // the header image unchanged.
        if (response.optInt("success") == 1 && !response.optString("avatar").equals("")) {
            ImageLoader.get().load(response.optString("avatar")).into(activity.avatar, null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(undefman.TAG, "avatar: " + error);
    }
}
