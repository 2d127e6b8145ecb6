/*
 * Serves the sign-in screen both as the listener of the version check request and as a dialog
 * button. The reply updates the shared static settings on Auth, which later screens read, before
 * any notice or update message is shown.
 */
package authhandlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;

import org.json.JSONObject;

import dialogs.DialogView;
import helpers.DialogHelper;
import listener.DialogRequest;

/**
 * Kind 0 reads the version check reply into the Auth statics, shows the server's notice when it has
 * one and tells the user when a newer version than this one (1027) is out. Kind 1 is the button of
 * the suspension dialog: it dismisses the dialog and closes the sign-in screen.
 */
public final class AuthCallbacks implements Response.Listener<JSONObject>, DialogView.DialogListener {
    public final Auth auth;
    public final int kind;

    public AuthCallbacks(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Each opt call falls back to the current value, so a key missing from the reply keeps
        // what was there.
        Auth.versionControl = response.optInt("versionControl", Auth.versionControl);
        Auth.maintenanceMode = response.optInt("maintenanceMode", Auth.maintenanceMode);
        Auth.vpnCheck = response.optInt("vpnCheck", Auth.vpnCheck);
        // Unlike the settings above, the notice is cleared when the reply has none, so a notice
        // from an earlier reply is not kept.
        Auth.serverNotice = response.optString("serverNotice", "");
        if (!Auth.serverNotice.equals("")) {
            DialogHelper.fromTextWithDuration(auth, Auth.serverNotice, Toast.LENGTH_LONG).show();
        }
        // Compared with this build's version code; an equal or lower value shows nothing.
        if (Auth.versionControl > 1027) {
            DialogHelper.fromResWithDuration(auth, R.string.update_available, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(DialogRequest dialog, int which) {
        ((DialogView) dialog).dismiss();
        auth.finish();
    }
}
