// Stand-in for the TapResearch survey SDK (com.tapresearch.tapsdk.TapResearch), which no registry here
// serves; its models are the app's com.tapresearch.tapsdk.models. Only the members the app calls;
// showing a placement writes one log line. No surveys are made up.
package com.tapresearch.tapsdk;

import android.app.Activity;
import android.util.Log;

public class TapResearch {

    private static String userId;

    public static void initialize(String apiToken, String userIdentifier, Activity activity) {
        // The token and activity are ignored here; TapResearch uses the token to reach its
        // servers.
        userId = userIdentifier;
    }

    public static void showContentForPlacement(String tag) {
        Log.i("TapResearch", "show surveys: placement=" + tag + " user=" + userId);
    }
}
