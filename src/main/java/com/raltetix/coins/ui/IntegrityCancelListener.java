/*
 * Cancel callback for a Play Integrity task: the constructor keeps nothing, and onCanceled does no
 * work.
 */
package com.raltetix.coins.ui;

public class IntegrityCancelListener implements com.google.android.gms.tasks.OnCanceledListener {
    public IntegrityCancelListener(PlayIntegrityHandler playIntegrityHandler) {
    }

    @Override
    public void onCanceled() {
    }
}
