/*
 * When a Play Integrity token task completes, builds a JSON body and posts it to the
 * playintecheck_save endpoint. The body holds the token, or the error text if reading it threw,
 * plus the user id and email, the key and what values given at construction, and a Unix time in
 * seconds. The body carries its own hash over the user id, what, key and time. The headers use the
 * same bearer and hash scheme as the other requests in this package. Replies go to
 * SharedListener.TOKEN_SAVE_REPLY and errors to a DispatchingCallback tied to this listener.
 */
package com.raltetix.coins.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.state.SharedListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import face.enroll.RequestQueueProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthTokenBuilder;

public class IntegrityTokenListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.android.play.core.integrity.IntegrityTokenResponse> {
    public final PlayIntegrityHandler handler;
    private final String key;
    private final int what;

    public IntegrityTokenListener(PlayIntegrityHandler playIntegrityHandler, String key, int what) {
        this.handler = playIntegrityHandler;
        this.key = key;
        this.what = what;
    }

    @Override
    public void onComplete(@NonNull Task<IntegrityTokenResponse> task) {
        String token = "";
        boolean error = false;
        // getResult throws when the task failed, so the outcome is still reported: token then
        // holds the exception's localized message and error is true, so the server can tell a
        // token from an error text.
        try {
            token = task.getResult().token();
        } catch (Exception e) {
            error = true;
            token = e.getLocalizedMessage();
        }
        JSONObject rjon = new JSONObject();
        try {
            // Seconds, not milliseconds; the same value goes into both the time field and the hash
            // input, so the two always agree.
            long ctime = System.currentTimeMillis() / 1000;
            rjon.put("uid", Auth.userId);
            rjon.put("email", Auth.userEmail);
            rjon.put("key", this.key);
            rjon.put("token", token);
            rjon.put("time", ctime);
            rjon.put("error", error);
            rjon.put("what", this.what);
            // Fields are joined with underscores: uid 42, what 3, key "k" and time 1000 give the
            // input "42_3_k_1000".
            rjon.put("hash", undefman.hash("INTEGRITY_HASH_KEY".getBytes(), Auth.userId + "_" + this.what + "_" + this.key + "_" + ctime));
        } catch (JSONException e) {
        }
        String url = undefman.buildUrl("playintecheck_save");
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.POST, url, rjon, SharedListener.TOKEN_SAVE_REPLY, new androidx.core.view.inputmethod.DispatchingCallback(this, 4)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
                com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
                headers.put("hash", undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));

                return headers;
            }
        };
        // Queued on the shared queue for the activity reached through the handler, so that
        // activity's appContext must already be set, which MainActivity.onCreate does before
        // anything else.
        RequestQueueProvider.getInstance(this.handler.activity.appContext).addToRequestQueue(request);
    }
}
