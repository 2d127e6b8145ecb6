/*
 * Volley JSON request used by CoinDialogFragment for history posts, adding headers that are
 * rebuilt on each getHeaders call. fragment.prefs must be set before Volley asks for the headers.
 */
package app.offers.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AuthTokenBuilder;

public class OfferRequest extends JsonObjectRequest {

     public final CoinDialogFragment fragment;

    public OfferRequest(CoinDialogFragment fragment, int method, String url,
                 JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
         String s = "Bearer ";
         StringBuilder builder = AuthTokenBuilder.newBuilder(s);
         // Fills the Authorization and pkgName headers from the stored preferences and a builder
         // started with "Bearer ".
         com.google.android.gms.measurement.internal.RequestHeaders.putAuth(fragment.prefs, builder, header,
                 "Authorization", "pkgName", "com.example.offerwall");
        // Adds the versionCode header and returns the salt that feeds the hash below.
        String salt = com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, header,
                "versionCode", "YOUR_HASH_SALT");
        String text = "com.example.offerwall";
        String formattedString = ":";
         String psAuth = text.concat(formattedString)
                 .concat(String.valueOf(1027));
        // The hash header covers "com.example.offerwall:1027", the package name and version joined
        // by a colon, keyed by that salt.
        String textfield = undefman.hash(salt, psAuth);
        header.put("hash", textfield);

        return header;
    }

}
