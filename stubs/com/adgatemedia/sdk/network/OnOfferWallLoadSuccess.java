// Stand-in for the AdGate SDK's load-success callback (com.adgatemedia.sdk.network.OnOfferWallLoadSuccess).
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadSuccess {
    void onOfferWallLoadSuccess();
}
