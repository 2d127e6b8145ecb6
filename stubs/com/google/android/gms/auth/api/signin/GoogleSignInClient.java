// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient,
// play-services-auth): it gives the sign-in intent, whose answer GoogleSignIn reads.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
