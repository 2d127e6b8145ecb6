package androidx.constraintlayout.core.state;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.coins.undefman;

import org.json.JSONObject;

import dialogs.DialogView;
import listener.DialogRequest;

/**
 * Stateless listeners shared by several requests and dialogs. z (version check), l (uninstalled
 * report) and the error side of every instance only log the failure; k (uninstalled report) and
 * m (integrity token save) only log the reply; i, o, p and y are info-dialog buttons that dismiss
 * the dialog.
 */
public final class a_2 implements Response.Listener<JSONObject>, Response.ErrorListener, DialogView.DialogListener {
    public static final a_2 i = new a_2(0);
    public static final a_2 k = new a_2(1);
    public static final a_2 l = new a_2(2);
    public static final a_2 m = new a_2(3);
    public static final a_2 o = new a_2(4);
    public static final a_2 p = new a_2(5);
    public static final a_2 y = new a_2(6);
    public static final a_2 z = new a_2(7);

    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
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
