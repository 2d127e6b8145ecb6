/*
 * Bridges a background registration step and a network request. The message carries the
 * registration JSON as text; the handler adds the token and posts it, and the same object receives
 * the reply or the error. Every failure path calls hideLoading before showing a dialog, so the
 * screen never stays in its loading state.
 */
package authhandlers;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.BearerRequest;
import com.raltetix.coins.undefman;

import org.json.JSONException;
import org.json.JSONObject;

import face.enroll.RequestQueueProvider;
import helpers.DialogHelper;

/**
 * Handler of the register thread (LoginTask): it sends the registration with the Google id token
 * (as Bearer and in the body) to "register". A reply with success 1 signs the new account in;
 * otherwise the server's message, or for HTTP 429 the slow-down text, is shown and the buttons
 * come back.
 */
public final class GoogleRegisterHandler implements Handler.Callback, Response.Listener<JSONObject>, Response.ErrorListener {
    public final Auth auth;
    public final String idToken;

    public GoogleRegisterHandler(Auth auth, String idToken) {
        this.auth = auth;
        this.idToken = idToken;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Malformed register text ends in the JSONException branch with a generic error
            // dialog.
            JSONObject register = new JSONObject(msg.getData().getString("register"));
            register.put("idToken", idToken);
            BearerRequest request = new BearerRequest(auth, Request.Method.POST, undefman.buildUrl("register"), register, this, this, idToken);
            RequestQueueProvider.getInstance(auth).addToRequestQueue(request);
        } catch (JSONException e) {
            auth.hideLoading();
            DialogHelper.fromRes(auth, R.string.something_went_wrong).show();
        }
        // Returning true tells Handler the message was handled.
        return true;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optInt("success") == 1) {
            // A successful registration goes straight on to a sign-in with true, without hiding
            // the loading state here.
            auth.startSignIn(true);
            return;
        }
        auth.hideLoading();
        DialogHelper.fromText(auth, response.optString("message")).show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        auth.hideLoading();
        // networkResponse is null when no HTTP reply came, such as on a timeout, and that case
        // shows the network error.
        if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
            DialogHelper.fromRes(auth, R.string.slow_down).show();
        } else {
            DialogHelper.fromRes(auth, R.string.msg_network_error).show();
        }
    }
}
