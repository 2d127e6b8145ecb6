/*
 * Failure callback for a Play Integrity task that keeps none of its arguments and takes no action
 * on the exception it receives.
 */
package com.raltetix.coins.ui;

import androidx.annotation.NonNull;

public class IntegrityFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public IntegrityFailureListener(PlayIntegrityHandler playIntegrityHandler) {
    }

    @Override
    public void onFailure(@NonNull Exception e) {
    }
}
