/*
 * Volley JSON request that sends the body it is given and builds its own header map each time
 * Volley asks for headers. The map gets an Authorization bearer entry filled in by
 * RequestHeaders.putAuth from the preferences held in Auth, and a "hash" header from undefman.hash
 * over the value putVersion returns and the package-and-version string.
 */
package com.raltetix.coins.ui;

import com.android.volley.Response;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;
import com.google.android.gms.measurement.internal.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AuthTokenBuilder;

public class HashedJsonRequest extends com.android.volley.toolbox.JsonObjectRequest{

    public HashedJsonRequest(MainActivity mainActivity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener,errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
        // putAuth and putVersion both receive the same map, so everything they add ends up in the
        // map returned here, next to the hash entry.
        RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
        headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
        return headers;
    }
}
