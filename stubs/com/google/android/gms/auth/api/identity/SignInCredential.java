// Stand-in for the Identity API's credential (com.google.android.gms.auth.api.identity.SignInCredential,
// play-services-auth): the email (its id), display name and id token of the signed-in account.
package com.google.android.gms.auth.api.identity;

public class SignInCredential {

    private final String id, displayName, googleIdToken;

    public SignInCredential(String id, String displayName, String googleIdToken) {
        this.id = id;
        this.displayName = displayName;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
