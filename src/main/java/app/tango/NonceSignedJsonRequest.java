/*
 * JSON request that signs its headers the same way as NonceJsonRequest. It sends Bearer
 * authorization and a hash made with the nonce hash key over the package name joined to version
 * 1027. It also sends the nonce as rnd and an app signature of it as asha.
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

public class NonceSignedJsonRequest extends JsonObjectRequest {

    /**
     * Held so getHeaders can pass the activity's context to the signature call.
     */
    public final EnrollActivity owner;
    public NonceSignedJsonRequest(EnrollActivity owner, int method, String url, JSONObject params,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
        com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName",
                "com.example.coinapp");
        headers.put("hash",
                undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "NONCE_HASH_KEY"),
                "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
        // Headers are rebuilt on each getHeaders call, so the nonce sent is the one current then,
        // not at construction.
        headers.put("rnd", String.valueOf(Auth.randomNonce));
        headers.put("asha", undefman.appSignature(owner.context, String.valueOf(Auth.randomNonce)));
        return headers;
    }

}
