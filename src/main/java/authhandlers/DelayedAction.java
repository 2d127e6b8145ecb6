/*
 * Runs one of three steps on the Auth screen, chosen by the kind given at construction. Kind 2 and
 * the default touch views and start activities, so they must run where UI calls are allowed.
 */
package authhandlers;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.Identity;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

/**
 * Sign-in steps run off the click: kind 0 (at start, on its own thread) gets the Google sign-in
 * client that the sign-in button and its result use; kind 2 (a demo sign-in succeeded) hides the
 * loading state so that "agree and continue" shows; any other kind (a new account signed in) opens
 * the main screen and closes the sign-in screen.
 */
public final class DelayedAction implements Runnable {
    public final Auth auth;
    public final int kind;

    public DelayedAction(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Must finish before a kind 1 sign-in click, which reads signInClient.
                auth.signInClient = Identity.getSignInClient(auth);
                return;
            case 2:
                auth.hideLoading();
                return;
            default:
                // Starting before finishing keeps the user from landing back on the sign-in
                // screen.
                auth.startActivity(new Intent(auth, MainActivity.class));
                auth.finish();
        }
    }
}
