// Stand-in for the Pollfish survey SDK (com.pollfish.Pollfish), which no registry here serves.
// Only the members the app calls; showing writes one log line. No surveys are made up.
package com.pollfish;

import android.app.Activity;
import android.util.Log;

import com.pollfish.builder.Params;

public class Pollfish {

    private static Params params;

    public static void initWith(Activity activity, Params params) {
        // The activity is ignored here, while Pollfish itself attaches its survey panel to it.
        Pollfish.params = params;
    }

    public static boolean isPollfishPresent() {
        return params != null;
    }

    public static void show() {
        if (params == null) return;
        Log.i("Pollfish", "show surveys: placement=" + (params.offerwallMode ? "offerwall" : "survey") + " user=" + params.requestUUID);
    }
}
