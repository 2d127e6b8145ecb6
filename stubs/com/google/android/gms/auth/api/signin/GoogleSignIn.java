// Stand-in for Google Sign-In's entry point (com.google.android.gms.auth.api.signin.GoogleSignIn,
// play-services-auth, which no registry here serves; GoogleSignInAccount and GoogleSignInOptions
// are the real play-services-base classes). The account is whatever whoever answers the sign-in
// intent puts into the result Intent's extras (the EXTRA_ names below); there is no fixed account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {

    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Extras of the sign-in result Intent. */
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_DISPLAY_NAME = "signin.display_name";
    public static final String EXTRA_ID_TOKEN = "signin.id_token";
    /** Status code of a failed sign-in (CommonStatusCodes); without one, a failure is a cancel. */
    public static final String EXTRA_STATUS = "signin.status";

    /** The failure of a sign-in whose result holds no account. */
    public static ApiException failure(Intent data) {
        return new ApiException(new Status(data == null ? CommonStatusCodes.CANCELED
                : data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.CANCELED)));
    }

    private GoogleSignIn() {
    }

    /**
     * The options are ignored in this stub, while the real client requests the scopes and id token
     * they name.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** No result, or no email in it, is a failed sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(failure(data));
        }
        // zaa is play-services-base's own factory: (id, idToken, email, displayName, givenName,
        // familyName, photoUrl, expirationTimeSecs, obfuscatedIdentifier, grantedScopes).
        return Tasks.forResult(GoogleSignInAccount.zaa(null, data.getStringExtra(EXTRA_ID_TOKEN), email,
                data.getStringExtra(EXTRA_DISPLAY_NAME), null, null, null,
                System.currentTimeMillis() / 1000 + 3600, email, new HashSet<>()));
    }
}
