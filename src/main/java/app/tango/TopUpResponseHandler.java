/*
 * Receives the server's reply to a top-up request, for both success and error, and also acts as a
 * dialog button handler. After any reply or error it re-enables the top-up and secondary buttons
 * and restores the top-up label so the user can try again. A parsed reply is shown in an
 * information dialog, and a server request is then sent.
 */
package app.tango;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

import dialogmodel.DialogButton;
import dialogmodel.message.DialogMessage;
import dialogmodel.TextAlignment;
import dialogs.DialogView;
import dialogs.InfoDialog;
import listener.DialogRequest;
import helpers.DialogHelper;
import titles.DialogTitle;

import org.json.JSONObject;

public final class TopUpResponseHandler implements Response.Listener, Response.ErrorListener, DialogView.DialogListener {
    @Override
    public final void onClick(DialogRequest dialog, int which) {
        // Pressing the dialog button marks the activity confirmed before closing the dialog.
        listener.activity.confirmed = true;
        ((DialogView) dialog).dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only status 429 gets a message; other errors just restore the buttons.
        if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
            DialogHelper.fromRes(listener.activity.context, R.string.slow_down).show();
        }
        listener.activity.topUpButton.setEnabled(true);
        listener.activity.secondaryButton.setEnabled(true);
        listener.activity.topUpButton.setText(listener.activity.context.getString(R.string.topup));
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        TextAlignment alignment = TextAlignment.CENTER;
        try {
            int success = response.getInt("success");
            int status = response.getInt("status");
            // The title depends on success, but status alone decides whether a review prompt is
            // flagged and whether the code is appended.
            String title = success == 1 ? listener.activity.context.getString(R.string.succeed) : listener.activity.context.getString(R.string.notification);
            String message = response.getString("message");
            if (status == 200 || status == 201 || status == 202) {
                Auth.prefs.edit().putBoolean("go_ask_for_review", true).apply();
            } else {
                // For example, message Failed with status 500 becomes Failed code: 500.
                message = message.concat(" code: ".concat(String.valueOf(status)));
            }
            // An optional suggestion is added after a blank line.
            if (response.has("suggestion")) {
                message = message + "\n\n" + response.getString("suggestion");
            }

            // The context must be an Activity; if it is not, the cast throws and the catch shows
            // the read-error message.
            Activity activity = (Activity) listener.activity.context;
            (new InfoDialog(activity, new DialogTitle(title, alignment),
                    new DialogMessage(message, alignment), false,
                    new DialogButton(listener.activity.context.getString(R.string.ok), R.drawable.ic_baseline_cancel_24, androidx.constraintlayout.core.state.SharedListener.DISMISS),
                    null, -111, null, null)).show();

            // Sent after the dialog is shown, whether or not the status was 200, 201 or 202.
            MainActivity.sendServerRequest(0, listener.activity.context);

        } catch (Exception ex) {
            DialogHelper.fromRes(listener.activity.context, R.string.error_reading_response_from_server).show();
        }
        // Runs after both the success path and the catch, so the buttons never stay disabled after
        // a reply.
        listener.activity.topUpButton.setEnabled(true);
        listener.activity.secondaryButton.setEnabled(true);
        listener.activity.topUpButton.setText(listener.activity.context.getString(R.string.topup));
    }

    public final TopUpClickListener listener;

    public TopUpResponseHandler(TopUpClickListener listener) {
        this.listener = listener;
    }
}
