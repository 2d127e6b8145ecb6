/*
 * JSON request whose headers carry the Bearer authorization and a hash made with the nonce hash
 * key. They also carry the current Auth.randomNonce as rnd and an app signature over that nonce as
 * asha. The owning activity is kept only for its context, which the signature call needs.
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

public class NonceJsonRequest extends JsonObjectRequest {

    public final EnrollActivity owner;

    public NonceJsonRequest(EnrollActivity owner, int method, String url, JSONObject params,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so every header reflects preferences and the nonce as
        // they stand at that moment.
        HashMap<String, String> headers = new HashMap<String, String>();
        StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
        com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName",
                "com.example.coinapp");
        headers.put("hash",
                undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "NONCE_HASH_KEY"),
                "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
        // rnd and asha are both derived from Auth.randomNonce as read while the headers are built.
        headers.put("rnd", String.valueOf(Auth.randomNonce));
        headers.put("asha", undefman.appSignature(owner.context, String.valueOf(Auth.randomNonce)));
        return headers;
    }

}
