/*
 * Starts one of three sign-in routes, chosen by kind. It first records in the static Auth.demoMode
 * whether this is the demo route, which later steps read.
 */
package authhandlers;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.raltetix.coins.ui.splash.Auth;

/**
 * The sign-in buttons. Kind 0 (demo) signs in with the demo account, no Google account needed.
 * Kind 1 (login) starts the sign-in client's Google sign-in, whose result comes back under request
 * code 9002. Kind 2 (old login) starts the older Google Sign-In, request code 9001.
 * Auth.onActivityResult registers the account that either returns.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final Auth auth;
    public final int kind;

    public SignInClickListener(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Auth.demoMode = true;
                auth.startSignIn(false);
                return;
            case 1:
                Auth.demoMode = false;
                auth.showLoading();
                // Needs signInClient, which DelayedAction kind 0 sets, so that step must have run
                // before this button is tapped.
                auth.startActivityForResult(auth.signInClient.getSignInIntent(), 9002);
                return;
            default:
                Auth.demoMode = false;
                // The id token is requested because registration sends it both as Bearer and in
                // the body; the email is requested with it.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_SERVER_CLIENT_ID").requestEmail().build();
                auth.startActivityForResult(GoogleSignIn.getClient(auth, options).getSignInIntent(), 9001);
        }
    }
}
