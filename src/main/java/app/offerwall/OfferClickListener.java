/*
 * Single click handler whose index, fixed at construction, selects the offer wall to open. Every
 * tap first calls MainActivity.scheduleRandomNonce. Every wall except the iOS banner then shows
 * the fragment's starting toast before calling the wall's SDK. Walls 2, 3 and 6 answer through
 * callback objects holding the fragment, so their results arrive later on those callbacks, not in
 * onClick.
 */
package app.offerwall;

import android.content.Intent;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.tapresearch.tapsdk.TapResearch;
import com.pollfish.Pollfish;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.more.IOSActivity;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import java.util.Hashtable;

import offers.OfferwallSession;
import surveys.SurveysClient;
import theoremreach.com.theoremreach.TheoremReach;

/**
 * One listener serves every card of the offer walls tab, and index picks the wall: 0 the iOS
 * banner, 1 IronSource, 2 Fyber, 3 Tapjoy, 4 IronSource videos, 5 TapResearch, 6 inBrain, 7
 * TheoremReach, and any other value Pollfish. Tapjoy and TapResearch get OffersFragment.userId
 * here, the others got it in OffersFragment.
 */
public final class OfferClickListener implements View.OnClickListener {
    public final int index;
    public final OffersFragment fragment;

    public OfferClickListener(OffersFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.scheduleRandomNonce();
        switch (index) {
            case 0:
                fragment.startActivity(new Intent(fragment.context, IOSActivity.class));
                return;
            case 1:
                fragment.showStartingToast();
                IronSource.showOfferwall();
                return;
            case 2:
                // The intent comes back through AdRequestCallback, which starts it.
                fragment.showStartingToast();
                OfferwallSession.request(new AdRequestCallback(fragment));
                return;
            case 3:
                // TapjoyCallback requests and shows the placement once Tapjoy is connected.
                fragment.showStartingToast();
                // A fresh Hashtable replaces fragment.extras on every Tapjoy tap.
                fragment.extras = new Hashtable<>();
                fragment.extras.put(TapjoyConnectFlag.USER_ID, OffersFragment.userId);
                Tapjoy.connect(fragment.context, "YOUR_TAPJOY_SDK_KEY", fragment.extras, new TapjoyCallback(fragment));
                return;
            case 4:
                fragment.showStartingToast();
                IronSource.showRewardedVideo();
                return;
            case 5:
                fragment.showStartingToast();
                // Initialization runs on every tap, just before the placement is shown.
                TapResearch.initialize("YOUR_TAPRESEARCH_API_TOKEN", OffersFragment.userId, fragment.activity);
                TapResearch.showContentForPlacement("YOUR_TAPRESEARCH_PLACEMENT_TAG");
                return;
            case 6:
                fragment.showStartingToast();
                SurveysClient.getInstance().showSurveys(fragment.context, new ErrorCallback(fragment));
                return;
            case 7:
                fragment.showStartingToast();
                TheoremReach.getInstance().showRewardCenter();
                return;
            // Any index outside 0 to 7, including negative ones, opens Pollfish.
            default:
                fragment.showStartingToast();
                Pollfish.show();
                return;
        }
    }
}
