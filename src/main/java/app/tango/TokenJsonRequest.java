/*
 * JSON request that writes its four headers directly. Authorization is Bearer plus the stored
 * token, and the hash uses the bytes of the token hash key over the package name joined to version
 * 1027. pkgName and versionCode are set as plain values.
 */
package app.tango;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AuthTokenBuilder;

public class TokenJsonRequest extends JsonObjectRequest {

    public TokenJsonRequest(EnrollActivity owner, int method, String url, JSONObject params,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();

        // The token is read from preferences on every call, not cached.
        String token = AuthTokenBuilder.newBuilder("Bearer ").append(undefman.getToken(Auth.prefs)).toString();
        headers.put("Authorization", token);
        headers.put("hash", undefman.hash("TOKEN_HASH_KEY".getBytes(), "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
        headers.put("pkgName", "com.example.coinapp");
        headers.put("versionCode", String.valueOf(1027));
        return headers;
    }

}
