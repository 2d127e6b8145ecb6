/*
 * Handles taps on the AdGate offer-wall card in MoreFragment. When Auth.moreOffersEnabled is false
 * it only shows the not-available dialog. Otherwise it schedules a nonce, shows the starting toast
 * and disables the card. It then asks the AdGateMedia SDK to load its offer wall for
 * OffersFragment.userId, with the parameter map the fragment built.
 */
package offers;

import android.view.View;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;

import face.enroll.CallbackWrapper;
import helpers.DialogHelper;
import app.offerwall.OffersFragment;

public final class AdGateClickListener implements View.OnClickListener {
    public final MaterialCardView cardView;
    public final AdGateMedia adGate;
    /**
     * Built once in MoreFragment.onViewCreated and passed unchanged to loadOfferWall on every tap.
     */
    public final HashMap params;
    public final MoreFragment fragment;

    public AdGateClickListener(MoreFragment fragment, MaterialCardView cardView, AdGateMedia adGate, HashMap params) {
        this.fragment = fragment;
        this.cardView = cardView;
        this.adGate = adGate;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        // The same Auth.moreOffersEnabled gate as the menu cards.
        if (!Auth.moreOffersEnabled) {
            DialogHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
        }
        else {
            MainActivity.scheduleRandomNonce();
            fragment.showStartingToast();
            // The card is disabled before the load starts, so repeated taps cannot start another
            // load meanwhile; the same card is passed to both callbacks below.
            cardView.setEnabled(false);
            adGate.loadOfferWall(fragment.context, "YOUR_ADGATE_WALL_CODE", OffersFragment.userId, params, new CallbackWrapper(fragment, cardView, 1), new androidx.core.view.inputmethod.DispatchingCallback(cardView, 6));
        }
    }
}
