// Stand-in for the AdGate SDK's load-failure callback (com.adgatemedia.sdk.network.OnOfferWallLoadFailed).
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadFailed {
    void onOfferWallLoadFailed(String error);
}
