/*
 * Static helpers that fill a header map in place for API requests. Each call overwrites any
 * earlier value under the same key.
 */
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

import com.raltetix.coins.undefman;

import java.util.HashMap;

/**
 * The app's header helpers for its API requests.
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    /** Puts the Bearer header (bearer + the stored token) and the package header. */
    public static void putAuth(SharedPreferences prefs, StringBuilder bearer, HashMap<String, String> headers,
                               String authorizationKey, String packageKey, String packageName) {
        // append changes the caller's builder, so passing the same builder twice would stack two
        // tokens after the prefix.
        headers.put(authorizationKey, bearer.append(undefman.getToken(prefs)).toString());
        headers.put(packageKey, packageName);
    }

    /** Puts the version header and returns the key of the request hash. */
    public static String putVersion(int versionCode, HashMap<String, String> headers, String versionKey, String hashKey) {
        headers.put(versionKey, String.valueOf(versionCode));
        // The hash key is returned untouched, so the call can sit inline as the key argument of
        // undefman.hash and add the version header on the way.
        return hashKey;
    }

    /** A map holding one entry. */
    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
