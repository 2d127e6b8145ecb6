// Stand-in for the FaceTec biometric SDK (com.facetec.sdk.FaceTecSDK), which no registry here
// serves. Only the members the app calls; initializing always succeeds and calls the callback back.
package com.facetec.sdk;

import android.content.Context;

public class FaceTecSDK {

    private static FaceTecSDKStatus status = FaceTecSDKStatus.NEVER_INITIALIZED;
    private static String deviceKeyIdentifier;
    private static FaceTecCustomization customization, lowLightCustomization, dynamicDimmingCustomization;

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    /**
     * In this stub both keys are ignored and the call always succeeds synchronously, while the
     * real SDK checks the device key and can complete with false.
     */
    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String publicFaceScanEncryptionKey, InitializeCallback callback) {
        FaceTecSDK.deviceKeyIdentifier = deviceKeyIdentifier;
        status = FaceTecSDKStatus.INITIALIZED;
        callback.onCompletion(true);
    }

    public static FaceTecSDKStatus getStatus(Context context) {
        return status;
    }

    public static void setCustomization(FaceTecCustomization customization) {
        FaceTecSDK.customization = customization;
    }

    public static void setLowLightCustomization(FaceTecCustomization customization) {
        lowLightCustomization = customization;
    }

    public static void setDynamicDimmingCustomization(FaceTecCustomization customization) {
        dynamicDimmingCustomization = customization;
    }

    /** The User-Agent the FaceTec server expects: the SDK, the device key and the session id. */
    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "facetec|sdk|android|" + deviceKeyIdentifier + "|" + sessionId;
    }
}
