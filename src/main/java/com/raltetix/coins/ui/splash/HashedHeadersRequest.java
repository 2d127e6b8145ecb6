/*
 * Volley JSON request that identifies the app on every call: a keyed hash of
 * "com.example.app:1027", the package name, the version code, the process-wide nonce from
 * Auth.randomNonce, and an app signature value computed from the context and that same nonce.
 */
package com.raltetix.coins.ui.splash;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HashedHeadersRequest extends JsonObjectRequest {
    private final Context context;

    public HashedHeadersRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("hash", undefman.hash("REQUEST_HASH_KEY_PLACEHOLDER".getBytes(), "com.example.app" + ":" + 1027));
        headers.put("pkgName", "com.example.app");
        headers.put("versionCode", String.valueOf(1027));
        // Both headers use the same nonce, which stays fixed for the life of the process, so every
        // request sends the same pair.
        headers.put("rnd", String.valueOf(Auth.randomNonce));
        headers.put("asha", undefman.appSignature(context, String.valueOf(Auth.randomNonce)));
        return headers;
    }
}
