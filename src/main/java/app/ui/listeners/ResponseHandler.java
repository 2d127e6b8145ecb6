/*
 * Volley success listener whose role is fixed by the constructor used. Built from a code and a
 * Context (kind 0), it reads a server status reply. A "quit" flag in that reply exits the process.
 * For code 0 it also shows error or notification dialogs and copies the trusted, balance and
 * playIntegrity values into Auth and the MainActivity handlers. Built from a PlayIntegrityHandler
 * (kind 1), it takes a key and a nonce from the reply and requests a Play Integrity token with
 * that nonce. The outcome, along with the key and the code, goes to listeners that report back to
 * the same handler.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.PlayIntegrityHandler;
import com.raltetix.coins.ui.splash.Auth;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import dialogmodel.DialogButton;
import dialogmodel.message.DialogMessage;
import dialogmodel.TextAlignment;
import dialogs.InfoDialog;
import helpers.DialogHelper;
import titles.DialogTitle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the constructors set kind: 0 from the Context constructor and 1 from the
 * PlayIntegrityHandler one. payload's type follows kind, and onResponse casts it to match.
 */
public final class ResponseHandler implements Response.Listener {
    public final int kind;
    public final int code;
    public final Object payload;

    public ResponseHandler(int i, Context context) {
        this.kind = 0;
        this.code = i;
        this.payload = context;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.payload;
                JSONObject jSONObject = (JSONObject) obj;
                TextAlignment alignment = TextAlignment.CENTER;
                try {
                    // System.exit(1) ends the process at once. A quit value that is not a boolean
                    // is caught and ignored, so handling continues.
                    if (jSONObject.has("quit") && jSONObject.getBoolean("quit")) {
                        System.exit(1);
                    }
                } catch (Exception unused) {
                }
                // For any code other than 0, everything after the quit check is ignored.
                if (code == 0) {
                    try {
                        // success 0 with status 200 carries an error message, and demo mode
                        // suppresses both this dialog and the counter. multiple_ip_count defaults
                        // to 0, so the first such reply stores 1.
                        if (jSONObject.getInt("success") == 0 && jSONObject.getInt("status") == 200 && !Auth.demoMode) {
                            String string = jSONObject.getString("message");
                            if (jSONObject.has("suggestion")) {
                                string = string + "\n\n" + jSONObject.getString("suggestion");
                            }
                            // The dismiss button uses ErrorResponseHandler, which dismisses the
                            // dialog and finishes the activity, so context must be an Activity
                            // here.
                            new InfoDialog((Activity) context, new DialogTitle(context.getString(R.string.error), alignment), new DialogMessage(string, alignment), false, new DialogButton(context.getString(R.string.dismiss), R.drawable.ic_baseline_cancel_24, new ErrorResponseHandler(context, 1)), null, -111, null, null).show();
                            Auth.prefs.edit().putInt("multiple_ip_count", Auth.prefs.getInt("multiple_ip_count", 0) + 1).apply();
                        }
                        // Status 201 gives a notification dialog whose button only dismisses it.
                        // Both checks run, but one reply cannot hold both statuses.
                        if (jSONObject.getInt("success") == 0 && jSONObject.getInt("status") == 201) {
                            String string2 = jSONObject.getString("message");
                            if (jSONObject.has("suggestion")) {
                                string2 = string2 + "\n\n" + jSONObject.getString("suggestion");
                            }
                            new InfoDialog((Activity) context, new DialogTitle(context.getString(R.string.notification), alignment), new DialogMessage(string2, alignment), true, new DialogButton(context.getString(R.string.dismiss), R.drawable.ic_baseline_cancel_24, androidx.constraintlayout.core.state.SharedListener.DISMISS), null, -111, null, null).show();
                        }
                        if (jSONObject.has("trusted")) {
                            Auth.trustedFlag = jSONObject.getInt("trusted");
                        }
                        if (jSONObject.has("balance") && !Auth.demoMode) {
                            // The balance is sent as the message's what value, so a balance of 250
                            // arrives at the handler as msg.what 250. Demo mode skips this.
                            MainActivity.coinHandler.sendEmptyMessage(jSONObject.getInt("balance"));
                        }
                        if (jSONObject.has("playIntegrity")) {
                            Auth.playIntegrity = jSONObject.getInt("playIntegrity");
                        }
                        // The stored Auth.playIntegrity is forwarded even when this reply lacks
                        // the key, as long as it is not 0. A value from an earlier reply is
                        // therefore sent again.
                        if (MainActivity.integrityHandler != null) {
                            int integrity = Auth.playIntegrity;
                            if (integrity != 0) {
                                MainActivity.integrityHandler.sendEmptyMessage(integrity);
                            }
                        }
                        return;
                    } catch (JSONException unused2) {
                        return;
                    } catch (Exception unused3) {
                        DialogHelper.makeStyledText(context, context.getString(R.string.something_went_wrong), 0, true).show();
                        return;
                    }
                }
                return;
            default:
                PlayIntegrityHandler playIntegrityHandler = (PlayIntegrityHandler) this.payload;
                JSONObject response = (JSONObject) obj;
                try {
                    String key = response.getString("key");
                    // "val" is used as the nonce. If either key is missing, the catch returns and
                    // no token is requested.
                    String nonce = response.getString("val");
                    Task<IntegrityTokenResponse> requestIntegrityToken = IntegrityManagerFactory.create(playIntegrityHandler.activity.getApplicationContext()).requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build());
                    // The failure, cancel and completion listeners all report to the same
                    // PlayIntegrityHandler. Only the completion listener carries the key and the
                    // code.
                    requestIntegrityToken.addOnFailureListener(new com.raltetix.coins.ui.IntegrityFailureListener(playIntegrityHandler));
                    requestIntegrityToken.addOnCanceledListener(new com.raltetix.coins.ui.IntegrityCancelListener(playIntegrityHandler));
                    requestIntegrityToken.addOnCompleteListener(new com.raltetix.coins.ui.IntegrityTokenListener(playIntegrityHandler, key, code));
                    return;
                } catch (Exception unused4) {
                    return;
                }
        }
    }

    /**
     * The argument order here is handler first, then code, the reverse of the Context constructor.
     */
    public ResponseHandler(PlayIntegrityHandler playIntegrityHandler, int i) {
        this.kind = 1;
        this.payload = playIntegrityHandler;
        this.code = i;
    }
}
