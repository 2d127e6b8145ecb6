/*
 * Main-looper handler that, for each message, asks the playintecheck_nonce endpoint for a nonce by
 * sending Auth.loginData with the usual bearer and hash headers. The message's what goes to the
 * ResponseHandler, and errors go to a DispatchingCallback with code 3. The handler keeps the
 * MainActivity it was built with, to reach its appContext for the request queue.
 */
package com.raltetix.coins.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.view.inputmethod.DispatchingCallback;

import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import face.enroll.RequestQueueProvider;

import java.util.HashMap;
import java.util.Map;

import app.ui.listeners.ResponseHandler;

import unnamed.AuthTokenBuilder;

public class PlayIntegrityHandler extends Handler {
    /**
     * Used as the Volley method code; 0 is Volley's Method.GET.
     */
    public static final int nonceRequestType = 0;
    public final MainActivity activity;

    public PlayIntegrityHandler(MainActivity main, Looper mainLooper) {
        super(mainLooper);
        activity = main;
    }
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Only what is used. It is copied to a local because the Message is recycled once
        // handleMessage returns.
        int what=msg.what;
        String url = undefman.buildUrl("playintecheck_nonce");
        JsonObjectRequest request = new JsonObjectRequest(nonceRequestType, url, Auth.loginData, new ResponseHandler(this, what), new DispatchingCallback(this, 3)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
                com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
                headers.put("hash", undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
                return headers;
            }
        };
        RequestQueueProvider.getInstance(activity.appContext).addToRequestQueue(request);
    }
}
