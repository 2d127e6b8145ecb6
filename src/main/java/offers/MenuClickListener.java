/*
 * Routes taps on the MoreFragment menu cards by the type number fixed at construction. The types
 * map to screens: 0 IOSActivity, 1 AndroidActivity, 2 SurveyActivity, 3 ComputerActivity, 4
 * RevuActivity, 5 Wannads, and any other value, which the fragment passes as 6, opens the AyetSdk
 * offer wall. Auth.moreOffersEnabled is read at tap time, so a change after the listeners are
 * attached still takes effect. A nonce is scheduled on branches 0 to 3 and the default, but never
 * on 4 or 5.
 */
package offers;

import android.content.Intent;
import android.view.View;

import com.ayetstudios.publishersdk.AyetSdk;
import com.raltetix.app.R;
import com.raltetix.coins.RevuActivity;
import com.raltetix.coins.Wannads;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.more.AndroidActivity;
import com.raltetix.coins.ui.more.ComputerActivity;
import com.raltetix.coins.ui.more.IOSActivity;
import com.raltetix.coins.ui.more.SurveyActivity;
import com.raltetix.coins.ui.splash.Auth;

import helpers.DialogHelper;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 each pick a screen; anything else falls to the offer-wall branch.
     */
    public final int type;
    public final MoreFragment fragment;

    public MenuClickListener(MoreFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1, 4 and the default are gated by Auth.moreOffersEnabled; when it is false they only
        // show the not-available notice. Types 2, 3 and 5 always open.
        switch (type) {
            case 0: {
                if(!Auth.moreOffersEnabled) {
                    DialogHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                } else {
                    MainActivity.scheduleRandomNonce();
                    fragment.startActivity(new Intent(fragment.context, IOSActivity.class));
                }
                break;
            }
            case 1: {
                if(!Auth.moreOffersEnabled) {
                    DialogHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                } else {
                    MainActivity.scheduleRandomNonce();
                    fragment.startActivity(new Intent(fragment.context, AndroidActivity.class));
                }
                break;
            }
            case 2: {
                MainActivity.scheduleRandomNonce();
                fragment.startActivity(new Intent(fragment.context, SurveyActivity.class));
                break;
            }
            case 3: {
                MainActivity.scheduleRandomNonce();
                fragment.startActivity(new Intent(fragment.context, ComputerActivity.class));
                break;
            }
            // Unlike the other gated branches, this one schedules no nonce.
            case 4: {
                if(!Auth.moreOffersEnabled) {
                    DialogHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                } else {
                    fragment.startActivity(new Intent(fragment.context, RevuActivity.class));
                }
                break;
            }
            // Opens with no flag check and no nonce.
            case 5: {
                fragment.startActivity(new Intent(fragment.context, Wannads.class));
                break;
            }
            // Reached with type 6 from MoreFragment. fragment.activity must be non-null, since its
            // Application is passed to AyetSdk. AyetSdk.init runs in onViewCreated before this
            // listener is attached.
            default: {
                if(!Auth.moreOffersEnabled) {
                    DialogHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                } else {
                    MainActivity.scheduleRandomNonce();
                    fragment.showStartingToast();
                    AyetSdk.showOfferwall(fragment.activity.getApplication(), "RalteTix");
                }
                break;
            }
        }
    }
}
