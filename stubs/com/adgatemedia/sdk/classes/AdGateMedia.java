// Stand-in for the AdGate Media offer-wall SDK (com.adgatemedia.sdk.classes.AdGateMedia), which no
// registry here serves. Only the members the app calls; loading calls the caller's callbacks back,
// showing writes one log line and then the wall closes. No offers are made up.
package com.adgatemedia.sdk.classes;

import android.content.Context;
import android.util.Log;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;

import java.util.HashMap;

public class AdGateMedia {

    private static AdGateMedia instance;

    private String wallCode, userId;

    public static void initializeSdk(Context context) {
        if (instance == null) instance = new AdGateMedia();
    }

    public static AdGateMedia getInstance() {
        return instance;
    }

    /**
     * Success or failure is reported synchronously and the subIds are ignored in this stub, while
     * the real SDK loads the wall over the network before calling back.
     */
    public void loadOfferWall(Context context, String wallCode, String userId, HashMap<String, String> subIds,
                              OnOfferWallLoadSuccess onSuccess, OnOfferWallLoadFailed onFailed) {
        if (wallCode == null || userId == null) {
            onFailed.onOfferWallLoadFailed("wall code and user id are required");
            return;
        }
        this.wallCode = wallCode;
        this.userId = userId;
        onSuccess.onOfferWallLoadSuccess();
    }

    public void showOfferWall(Context context, OnOfferWallClosed onClosed) {
        Log.i("AdGate", "show offer wall: placement=" + wallCode + " user=" + userId);
        onClosed.onOfferWallClosed();
    }

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }
}
