/*
 * Volley JSON request whose headers are replaced by a single bearer Authorization header built
 * from the token given at construction; the Auth argument is accepted but not stored, and any
 * default headers are not kept.
 */
package com.raltetix.coins.ui.splash;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BearerRequest extends JsonObjectRequest {
    private final String token;

    public BearerRequest(Auth auth, int method, String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        super(method, url, jsonRequest, listener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
