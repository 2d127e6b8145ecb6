/*
 * Moves from the sign-in screen to the main screen, using the Auth activity it holds both as the
 * context and as the screen to close.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

/**
 * "Agree and continue" after a sign-in: opens the main screen and closes the sign-in screen.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Auth auth;
    public final int kind;

    public RetryClickListener(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        auth.startActivity(new Intent(auth, MainActivity.class));
        // Finishing after starting keeps the sign-in screen off the back stack, so Back does not
        // return to it.
        auth.finish();
    }
}
