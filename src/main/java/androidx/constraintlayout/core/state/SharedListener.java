/*
 * One class that serves as Volley reply listener, Volley error listener and dialog button
 * listener. kind changes only the text of the log lines, not what a callback does. The constants
 * are shared instances. Each holds nothing but its final kind, so sharing them carries no
 * per-request state.
 */
package androidx.constraintlayout.core.state;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.coins.undefman;

import org.json.JSONObject;

import dialogs.DialogView;
import listener.DialogRequest;

/**
 * Stateless listeners shared by several requests and dialogs. VERSION_CHECK_ERROR,
 * UNINSTALLED_REPORT_ERROR and the error side of every instance only log the failure;
 * UNINSTALLED_REPORT_REPLY and TOKEN_SAVE_REPLY only log the reply; DISMISS is the info-dialog
 * button that dismisses the dialog.
 */
public final class SharedListener implements Response.Listener<JSONObject>, Response.ErrorListener, DialogView.DialogListener {
    public static final SharedListener DISMISS = new SharedListener(0);
    public static final SharedListener UNINSTALLED_REPORT_REPLY = new SharedListener(1);
    public static final SharedListener UNINSTALLED_REPORT_ERROR = new SharedListener(2);
    public static final SharedListener TOKEN_SAVE_REPLY = new SharedListener(3);
    public static final SharedListener VERSION_CHECK_ERROR = new SharedListener(7);

    public final int kind;

    public SharedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The kind number in the log line tells apart replies of different requests that share
        // this class.
        Log.d(undefman.TAG, "reply " + kind + ": " + response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(undefman.TAG, "request " + kind + " failed: " + error);
    }

    @Override
    public void onClick(DialogRequest dialog, int which) {
        ((DialogView) dialog).dismiss();
    }
}
