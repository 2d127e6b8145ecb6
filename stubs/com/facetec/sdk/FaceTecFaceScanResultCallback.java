// Stand-in for the FaceTec SDK's face-scan result callback (com.facetec.sdk.FaceTecFaceScanResultCallback):
// it reports the upload progress and the cancel in the log, as the stand-in has no session screen.
package com.facetec.sdk;

import android.util.Log;

public class FaceTecFaceScanResultCallback {

    public void uploadProgress(float progress) {
        Log.i("FaceTec", "upload progress " + progress);
    }

    public void cancel() {
        Log.i("FaceTec", "session cancelled");
    }
}
