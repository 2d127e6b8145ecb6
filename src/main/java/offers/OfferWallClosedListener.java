/*
 * A shared, stateless AdGateMedia callback whose handler does nothing when the offer wall closes.
 */
package offers;

import com.adgatemedia.sdk.classes.AdGateMedia;

public final class OfferWallClosedListener implements AdGateMedia.OnOfferWallClosed {
    public static final OfferWallClosedListener INSTANCE = new OfferWallClosedListener();

    @Override
    public final void onOfferWallClosed() {
    }
}
