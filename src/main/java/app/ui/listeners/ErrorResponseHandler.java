/*
 * Shared error callback for Volley requests and for a dialog button. As a dialog listener it
 * dismisses the dialog and finishes the hosting activity, so context must be an Activity and the
 * dialog a DialogView. As an error listener, kind 0 only warns on HTTP 429. Any other kind first
 * shows the error text as a long message and then adds the same 429 warning.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import dialogs.DialogView;
import helpers.DialogHelper;
import listener.DialogRequest;

public final class ErrorResponseHandler implements Response.ErrorListener, DialogView.DialogListener {
    public final int kind;
    public final Context context;

    public ErrorResponseHandler(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // dialogs.DialogView.DialogListener
    public void onClick(DialogRequest dialog, int token) {
        // Both casts throw ClassCastException if the arguments have other types.
        Context context = this.context;
        ((DialogView) dialog).dismiss();
        ((Activity) context).finish();
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 0:
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    DialogHelper.makeStyledText(context, context.getString(R.string.slow_down), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                return;
            default:
                // String concatenation turns a null message into the text "Error: null".
                DialogHelper.fromTextWithDuration(context, "Error: " + error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                NetworkResponse networkResponse2 = error.networkResponse;
                if (networkResponse2 != null && networkResponse2.statusCode == 429) {
                    DialogHelper.makeStyledText(context, context.getString(R.string.slow_down), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                return;
        }
    }
}
