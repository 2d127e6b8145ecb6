// Stand-in for the FaceTec SDK's status (com.facetec.sdk.FaceTecSDKStatus).
package com.facetec.sdk;

public enum FaceTecSDKStatus {
    NEVER_INITIALIZED, INITIALIZED
}
