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

    public HashedJsonRequest(MainActivity mainActivity, int reportHashRequest, String url, JSONObject rjson, Response.Listener<JSONObject> jSONObjectListener, Response.ErrorListener jSONObjectError) {
        super(reportHashRequest, url, rjson, jSONObjectListener,jSONObjectError);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
        RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
        headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
        return headers;
    }
}
