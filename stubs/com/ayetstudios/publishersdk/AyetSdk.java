// Stand-in for the ayeT-Studios publisher SDK (com.ayetstudios.publishersdk.AyetSdk), which no
// registry here serves. Only the members the app calls; init reports the balance of a user who has
// earned nothing yet, showing writes one log line. No offers are made up.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.util.Log;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {

    private static String userId;

    /**
     * In this stub the balance is always zero and arrives synchronously, while the real SDK
     * fetches it from its server.
     */
    public static void init(Application application, String externalIdentifier, UserBalanceCallback callback) {
        userId = externalIdentifier;
        callback.userBalanceInitialized(new SdkUserBalance(0, 0, 0));
    }

    public static void showOfferwall(Application application, String adslotName) {
        Log.i("Ayet", "show offer wall: placement=" + adslotName + " user=" + userId);
    }
}
