/*
 * JSON request whose headers are only the Bearer authorization and a hash made with the header
 * hash key over the package name joined to version 1027, with no nonce headers.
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

public class SignedJsonRequest extends JsonObjectRequest {

    public SignedJsonRequest(EnrollActivity owner, int method, String url, JSONObject params,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on every call, so header values follow current preferences rather
        // than those at construction.
        HashMap<String, String> headers = new HashMap<String, String>();
        StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
        com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName",
                "com.example.coinapp");
        headers.put("hash",
                undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"),
                "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
        return headers;
    }

}
