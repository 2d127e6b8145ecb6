/*
 * Handles the Tapjoy connect result for an OffersFragment. On success it binds Tapjoy to the
 * fragment's activity, requests content for the placement named in Auth, and stores the placement
 * on the fragment. When that request succeeds, its content is shown if it is available or ready.
 * Otherwise a second request is made for the "AppLaunch" placement, whose content is shown if
 * present; if not, an info message is shown. The fallback placement replaces the first one in
 * fragment.tapjoyPlacement.
 */
package app.offerwall;

import com.raltetix.coins.ui.splash.Auth;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import helpers.DialogHelper;

public class TapjoyCallback implements TJConnectListener {
    
    public final OffersFragment fragment;
    
    public TapjoyCallback(OffersFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onConnectSuccess() {
        // Uses the activity that onViewCreated captured, so the connect must finish after the view
        // is set up.
        Tapjoy.setActivity(fragment.activity);
        // Stored on the fragment before the request is made, so the fragment holds the placement
        // whose result is pending.
        fragment.tapjoyPlacement = Tapjoy.getPlacement(Auth.tapjoyPlacementName, new TJPlacementListener() {
            @Override
            public void onClick(TJPlacement placement) {
            }
            
            @Override
            public void onContentDismiss(TJPlacement placement) {
            }
            
            @Override
            public void onContentReady(TJPlacement placement) {
            }
            
            @Override
            public void onContentShow(TJPlacement placement) {
            }
            
            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest actionRequest, String s) {
            }
            
            @Override
            public void onRequestFailure(TJPlacement placement, TJError tjError) {
            }
            
            @Override
            public void onRequestSuccess(final TJPlacement placement) {
                // Nothing to show for this placement: fall back to "AppLaunch".
                if (!placement.isContentAvailable() && !placement.isContentReady()) {
                    fragment.tapjoyPlacement = Tapjoy.getPlacement("AppLaunch", new TJPlacementListener() {
                        @Override
                        public void onClick(TJPlacement fallbackPlacement) {
                        }
                        
                        @Override
                        public void onContentDismiss(TJPlacement fallbackPlacement) {
                        }
                        
                        @Override
                        public void onContentReady(TJPlacement fallbackPlacement) {
                        }
                        
                        @Override
                        public void onContentShow(TJPlacement fallbackPlacement) {
                        }
                        
                        @Override
                        public void onPurchaseRequest(TJPlacement fallbackPlacement, TJActionRequest actionRequest, String s) {
                        }
                        
                        @Override
                        public void onRequestFailure(TJPlacement fallbackPlacement, TJError tjError) {
                        }
                        
                        @Override
                        public void onRequestSuccess(TJPlacement fallbackPlacement) {
                            // The same available-or-ready test decides between showing the
                            // fallback content and telling the user there is none.
                            if (!fallbackPlacement.isContentAvailable() && !fallbackPlacement.isContentReady()) {
                                // Any exception from building or showing the info dialog is caught
                                // and dropped, so the callback never throws.
                                try {
                                    DialogHelper.info(fragment.context, "No Offerwall content available").show();
                                } catch (Exception ignored) {
                                }
                            } else {
                                fallbackPlacement.showContent();
                            }
                        }
                        
                        @Override
                        public void onRewardRequest(TJPlacement fallbackPlacement, TJActionRequest actionRequest, String s, int i) {
                        }
                    });
                    // Requests the fallback's content; its onRequestSuccess above decides what is
                    // shown.
                    fragment.tapjoyPlacement.requestContent();
                } else {
                    placement.showContent();
                }
            }
            
            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest actionRequest, String s, int i) {
            }
        });
        // Starts the first request; the result arrives in onRequestSuccess or onRequestFailure of
        // the listener above.
        fragment.tapjoyPlacement.requestContent();
        fragment.tapjoyPlacement.isContentAvailable();
        fragment.tapjoyPlacement.isContentReady();
        // Registered on Tapjoy as a whole rather than on a placement, after the first request has
        // started.
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String s, int i) {
            }
        });
    }
    
    @Override
    public void onConnectFailure() {
    }
}
