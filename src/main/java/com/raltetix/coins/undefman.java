/*
 * Stateless helpers used across the app. They build endpoint URLs, compute SHA-256 and HMAC-SHA256
 * hex digests for headers and preference keys, read stored session values, and check connectivity
 * and installed packages. getPassword and storeAccount read the static Auth.prefs, so it must be
 * set before either is called.
 */
package com.raltetix.coins;

import android.app.usage.UsageStats;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.raltetix.coins.ui.splash.Auth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's static utilities: API URLs, hashes, the app signature, network and package checks.
 */
public final class undefman {

    /**
     * Tag for the log lines written here and by callers such as the avatar request.
     */
    public static final String TAG = "RaltetixCoins";

    /** The API base URL, ending in "/". Set by the system property raltetix.api.url; tests may set it directly. */
    public static String baseUrl = System.getProperty("raltetix.api.url", "http://localhost:8080/");

    private undefman() {
    }

    /**
     * Plain concatenation with no separator added: "avatar" becomes the base URL followed directly
     * by avatar.
     */
    public static String buildUrl(String endpoint) {
        return baseUrl + endpoint;
    }

    /**
     * HMAC-SHA256 of data as lower-case hex. The key is a String or a byte[]; a null key gives the
     * plain SHA-256 of data (used for preference keys).
     */
    public static String hash(Object key, String data) {
        try {
            byte[] input = data.getBytes(StandardCharsets.UTF_8);
            byte[] out;
            // With no key the result is a plain digest, so the same data always gives the same 64
            // hex characters.
            if (key == null) {
                out = MessageDigest.getInstance("SHA-256").digest(input);
            } else {
                // Any other key type, such as an Integer, is turned into its text first, so 1027
                // keys the same as "1027".
                byte[] keyBytes = key instanceof byte[] ? (byte[]) key : String.valueOf(key).getBytes(StandardCharsets.UTF_8);
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
                out = mac.doFinal(input);
            }
            return toHex(out);
        } catch (Exception e) {
            // Wrapped unchecked so callers need no try block; SHA-256 and HmacSHA256 are standard
            // algorithms that every Java platform provides.
            throw new IllegalStateException(e);
        }
    }

    /** The app's signing certificate (SHA-256) signed with the nonce. */
    @SuppressWarnings("deprecation")
    public static String appSignature(Context context, String nonce) {
        String certificate = "";
        try {
            // GET_SIGNATURES is deprecated on newer APIs, hence the suppression.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    // Each certificate adds 64 hex characters, so two signers give 128 characters
                    // in signer order.
                    certificate = certificate.concat(hash(null, signature.toCharsString()));
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The nonce is the HMAC key, so the same app gives a different value for each nonce.
        return hash(nonce, certificate);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static RetryPolicy retryPolicy() {
        // 15 seconds per try, one retry, and the default backoff multiplier of 1. The timeout
        // grows by itself, so the retry waits 30 seconds.
        return new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static String formatTime(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** The user's email as an id the offer SDKs and wall URLs accept: lower case, other than letters and digits "_". */
    public static String formatId(String email) {
        return email.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "_");
    }

    /** URL-encodes a query value. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback is not reached in practice.
            return value;
        }
    }

    public static String newSalt() {
        // 16 random bytes give a 32-character hex string.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return toHex(salt);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value: -1 gives "ff", and 10 gives "0a", so
            // every byte takes exactly two characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The hashed password stored at registration. */
    public static String getPassword() {
        return Auth.prefs.getString("bkpasswd", "");
    }

    /** The session token of the last login, sent as the Bearer value. */
    public static String getToken(SharedPreferences prefs) {
        // Reads the preferences passed in, not Auth.prefs, so callers may supply their own.
        return prefs.getString("session", "");
    }

    /** Keeps the Google account's names for the registration. */
    public static void storeAccount(GoogleSignInAccount account) {
        // Falls back to the display name when the given name is null; apply writes in the
        // background.
        Auth.prefs.edit()
                .putString("name", account.getGivenName() != null ? account.getGivenName() : account.getDisplayName())
                .putString("fullname", account.getDisplayName())
                .apply();
    }

    /** True when the package is not installed on this device. */
    public static boolean checkPackage(Context context, String packageName) {
        return !isAppInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets this start from any Context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same intent is retried as a web link. If
            // nothing handles that either, the exception propagates to the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * The package lists kept on this device. "pkg2": the packages of coin offers started and not yet
     * credited (CoinDialogFragment adds them, MainActivity removes them).
     */
    public static Map<String, Object> getPackageLists(Context context) {
        Map<String, Object> lists = new HashMap<>();
        // The stored set is copied into a new list, with an empty set as the default, so "pkg2" is
        // an empty list when nothing is pending.
        lists.put("pkg2", new ArrayList<Object>(context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getStringSet("list_pending_coins_pkgs", new HashSet<>())));
        return lists;
    }

    /** The package names of the history records whose app is no longer installed. */
    public static JSONArray buildHistoryData(Context context, JSONArray history) {
        JSONArray uninstalled = new JSONArray();
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < history.length(); i++) {
            // Entries that are not objects count as having no package and are skipped.
            JSONObject record = history.optJSONObject(i);
            String packageName = record == null ? "" : record.optString("pkg_name", "");
            // The checks run in order: empty and "-" names are dropped, seen.add removes
            // duplicates, and only a new name costs a package lookup. Records a, a and "-" give
            // one lookup of a.
            if (!packageName.equals("") && !packageName.equals("-") && seen.add(packageName)
                    && !isAppInstalled(context, packageName)) {
                uninstalled.put(packageName);
            }
        }
        return uninstalled;
    }

    /** Logs the usage figures of one app. */
    public static void inspectUsageStats(UsageStats usageStats) {
        // The first, last and last-used values are milliseconds since the epoch; the foreground
        // total is a duration in milliseconds.
        Log.d(TAG, usageStats.getPackageName() + " first " + usageStats.getFirstTimeStamp()
                + " last " + usageStats.getLastTimeStamp() + " used " + usageStats.getLastTimeUsed()
                + " foreground " + usageStats.getTotalTimeInForeground() + " ms");
    }
}
