/*
 * Runnable that turns a server result JSON into an information dialog on the given activity. The
 * title depends on success, and the status code is appended to the message unless it is 200, 201
 * or 202. An optional suggestion follows after a blank line. A missing success, status or message
 * field makes a lookup throw, and a generic error dialog is shown instead.
 */
package com.raltetix.coins.ui;

import androidx.core.view.inputmethod.DispatchingCallback;

import com.raltetix.app.R;

import titles.DialogTitle;

import dialogs.InfoDialog;

import dialogmodel.DialogButton;
import dialogmodel.message.DialogMessage;
import dialogmodel.TextAlignment;

import helpers.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowResultDialogTask implements Runnable {
    public final MainActivity activity;
    private final JSONObject result;

    public ShowResultDialogTask(MainActivity activity, JSONObject result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            int success = result.getInt("success");
            int status = result.getInt("status");
            // Any success value other than 1, such as 0 or 2, gets the notification title.
            String title = success == 1 ? activity.appContext.getString(R.string.succeed) : activity.appContext.getString(R.string.notification);
            String message = result.getString("message");
            // For example, the message "Limit reached" with status 429 becomes "Limit reached
            // code: 429"; with status 201 the text is unchanged.
            if (status != 200 && status != 201 && status != 202) {
                message += " code: " + status;
            }
            if (result.has("suggestion")) {
                String suggestion = result.getString("suggestion");
                message += "\n\n" + suggestion;
            }
            // Not cancelable; the dismiss button calls a DispatchingCallback tied to this task
            // with code 5.
            final InfoDialog dialog = new InfoDialog(activity, new DialogTitle(title, TextAlignment.CENTER), new DialogMessage(message, TextAlignment.CENTER), false, new DialogButton(
                    activity.appContext.getString(R.string.dismiss),
                    R.drawable.ic_baseline_cancel_24,
                    new DispatchingCallback(this, 5)
            ), null, -111, null, null);
            dialog.show();
        } catch (JSONException e) {
            DialogHelper.fromRes(activity.appContext, R.string.error_reading_response_from_server).show();
        }
    }


}
