/*
 * Runs one of three background jobs for MainActivity, chosen by kind. Kind 0 stores the
 * advertising ID in a static field. Kind 1 packs the static profile fields of MoreDetails into a
 * JSON update for target 1. Any other kind sends server request 1. Each job catches its checked
 * exceptions and returns, so a failure leaves shared state unchanged and nothing reaches the
 * caller.
 */
package app.ui.listeners;

import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.MoreDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityBackgroundTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityBackgroundTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // getAdvertisingIdInfo blocks and must not run on the main thread. On any
                    // caught failure advertisingId keeps its previous value.
                    MainActivity.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                    return;
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException unused) {
                    return;
                }
            case 1:
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("target", 1);
                    jSONObject.put("gender", MoreDetails.gender);
                    jSONObject.put("age", MoreDetails.age);
                    // paying is a boolean sent as a number, so true goes out as 1 and false as 0.
                    jSONObject.put("paying", MoreDetails.paying ? 1 : 0);
                    jSONObject.put("spent", MoreDetails.spent);
                    // Target 1 is written into the payload and also passed to sendUpdate as its
                    // second argument.
                    activity.sendUpdate(jSONObject, 1);
                    return;
                } catch (JSONException unused2) {
                    return;
                }
            default:
                // Any kind other than 0 or 1, such as 2 or -1, lands here.
                MainActivity.sendServerRequest(1, activity);
                return;
        }
    }
}
