/*
 * Receives the result of an ad request for an OffersFragment: a failure shows an error dialog with
 * the error's message, and a success opens the returned intent.
 */
package app.offerwall;

import android.content.Intent;

import request.RequestCallback;
import request.RequestError;

import unnamed.AuthTokenBuilder;

import helpers.DialogHelper;

public class AdRequestCallback implements RequestCallback {
    
    public final OffersFragment fragment;
    
    public AdRequestCallback(OffersFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdRequestError(RequestError errorCode) {
        DialogHelper.error(fragment.context, AuthTokenBuilder.newBuilder("Ad request Error! ").append(errorCode.message).toString()).show();
    }
    
    @Override
    public void onAdRequestSucceeded(Intent intent) {
        // adRequested is set even when the intent cannot be started, so onViewCreated will not
        // start a new OfferwallSession.
        fragment.adRequested = true;
        // The intent is started only while the fragment has an activity and is still attached.
        if (fragment.activity != null && fragment.isAdded()) {
            fragment.startActivity(intent);
        }
    }
}
