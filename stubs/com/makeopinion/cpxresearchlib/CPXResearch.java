// Stand-in for the CPX Research survey SDK (com.makeopinion.cpxresearchlib.CPXResearch), which no
// registry here serves. Only the members the app calls; opening the survey list writes one log
// line. No surveys are made up.
package com.makeopinion.cpxresearchlib;

import android.app.Activity;
import android.util.Log;

public class CPXResearch {

    private final String appId, userId;

    private CPXResearch(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public static CPXResearch init(String appId, String userId) {
        return new CPXResearch(appId, userId);
    }

    public void openSurveyList(Activity activity) {
        // The activity goes unused here; CPX Research itself opens its survey list from it.
        Log.i("CPXResearch", "show surveys: placement=" + appId + " user=" + userId);
    }
}
