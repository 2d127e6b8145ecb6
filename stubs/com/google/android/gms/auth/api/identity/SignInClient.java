// Stand-in for the Identity API's sign-in client (com.google.android.gms.auth.api.identity.SignInClient,
// play-services-auth). Its sign-in intent is Google Sign-In's; the credential is what whoever answers
// it puts into the result Intent's extras (GoogleSignIn.EXTRA_*); there is no fixed account.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;

public class SignInClient {

    SignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** No result, or no email in it, is a failed sign-in. */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String email = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            throw GoogleSignIn.failure(data);
        }
        return new SignInCredential(email, data.getStringExtra(GoogleSignIn.EXTRA_DISPLAY_NAME),
                data.getStringExtra(GoogleSignIn.EXTRA_ID_TOKEN));
    }
}
