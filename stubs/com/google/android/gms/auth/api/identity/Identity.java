// Stand-in for the Identity API's entry point (com.google.android.gms.auth.api.identity.Identity,
// play-services-auth, which no registry here serves).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
