// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy.Tapjoy), which no registry here serves.
// Only the members the app calls; connecting always succeeds, and no offers are served.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {

    static boolean connected;
    static String userId;
    static Activity activity;
    static TJEarnedCurrencyListener earnedCurrencyListener;

    /** Connects and calls the listener back at once; the user id comes from the flag TapjoyConnectFlag.USER_ID. */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        Object id = connectFlags == null ? null : connectFlags.get(TapjoyConnectFlag.USER_ID);
        userId = id == null ? null : id.toString();
        // The context and sdkKey are ignored, so any key connects here, unlike Tapjoy, which uses
        // the key to connect.
        connected = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /** Kept only: the stand-in has no currency to report. */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }
}
