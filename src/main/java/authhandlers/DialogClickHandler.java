/*
 * Dismisses the dialog it is clicked in and then closes the Auth activity it holds.
 */
package authhandlers;

import android.content.DialogInterface;

import com.raltetix.coins.ui.splash.Auth;

/**
 * "Reject" of the data-policy dialog: without the user's agreement the app cannot be used, so the
 * sign-in screen closes.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Auth auth;
    public final int kind;

    public DialogClickHandler(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps the dialog from outliving the finished activity.
        dialog.dismiss();
        auth.finish();
    }
}
