/*
 * Click listener that locks the top-up and support buttons, then posts a nonce-signed JSON order
 * to "tango_order" on the fragment's own queue. One TopUpResponseHandler serves as both the reply
 * and the error listener.
 */
package app.tango;

import android.view.View;

import com.android.volley.Request;
import com.raltetix.app.R;
import com.raltetix.coins.undefman;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the order of the priced item (selectionKey) to the recipient typed in the input field
 * (empty: the user's own email). The buttons stay disabled, with the "working" caption, until
 * TopUpResponseHandler restores them.
 */
public class TopUpClickListener implements View.OnClickListener {

    public final EnrollActivity activity;

    public TopUpClickListener(EnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabling before queuing stops a second tap from sending a duplicate order while this
        // one is in flight.
        activity.topUpButton.setEnabled(false);
        activity.secondaryButton.setEnabled(false);
        activity.topUpButton.setText(activity.context.getString(R.string.working));

        activity.requestUrl = undefman.buildUrl("tango_order");
        JSONObject postData = new JSONObject();
        try {
            // A null selectionKey leaves the field out of the body, since put with a null value
            // removes the key.
            postData.put("selectionKey", activity.selectionKey);
            // Input of only spaces becomes an empty recipient after trim.
            postData.put("recipient", activity.inputField.getText().toString().trim());
        } catch (JSONException ignored) {
        }
        TopUpResponseHandler handler = new TopUpResponseHandler(this);
        // Replaces any earlier request stored on the fragment, then goes on the fragment's
        // requestQueue, which is null if onViewCreated returned early.
        activity.request = new NonceSignedJsonRequest(activity, Request.Method.POST, activity.requestUrl, postData, handler, handler);
        activity.requestQueue.add(activity.request);
    }
}
