/*
 * Lets one object serve as either a Volley JSON listener or an offer-wall load callback, depending
 * on the kind it was created for. The two methods never read kind. Each one casts owner and target
 * to the types its kind expects, so a wrapper registered for the wrong callback fails with a
 * ClassCastException. The kind 3 reply stores a session token on the init callback's activity, and
 * the kind 1 success shows the wall.
 */
package face.enroll;

import android.content.Context;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.android.volley.Response;
import com.google.android.material.card.MaterialCardView;
import com.raltetix.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.tango.FaceTecInitCallback;
import helpers.DialogHelper;
import offers.MoreFragment;
import offers.OfferWallClosedListener;

/**
 * One holder for two callbacks, picked by kind. Kind 3 (owner FaceTecInitCallback, target its
 * Context) receives the face-session-token reply; kind 1 (owner MoreFragment, target the AdGate
 * card) is the AdGate load-success callback. owner and target must have the kind's types.
 */
public final class CallbackWrapper implements Response.Listener<JSONObject>, OnOfferWallLoadSuccess {

    public final Object owner;
    public final Object target;
    /**
     * Tells which callback the wrapper was made for, and the caller must register the wrapper only
     * for that callback.
     */
    public final int kind;

    public CallbackWrapper(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    /** Kind 3: keeps the session token on the fragment for the FaceTec session. */
    @Override
    public void onResponse(JSONObject response) {
        FaceTecInitCallback initCallback = (FaceTecInitCallback) owner;
        Context context = (Context) target;
        try {
            // The token is stored only when success is 1 and status is 200; any other values leave
            // the stored token unchanged and show nothing.
            if (response.getInt("success") == 1 && response.getInt("status") == 200) {
                initCallback.activity.sessionToken = response.getString("sessionToken");
            }
        } catch (JSONException e) {
            // Shown when a field is missing or has the wrong type, for example a reply without
            // sessionToken.
            DialogHelper.fromRes(context, R.string.error_reading_response_from_server).show();
        }
    }

    /** Kind 1: the wall is loaded, so the card is usable again and the wall is shown. */
    @Override
    public void onOfferWallLoadSuccess() {
        MoreFragment fragment = (MoreFragment) owner;
        MaterialCardView card = (MaterialCardView) target;
        card.setEnabled(true);
        // The wall opens on the owner fragment's context, and the shared OfferWallClosedListener
        // instance handles its closing.
        AdGateMedia.getInstance().showOfferWall(fragment.context, OfferWallClosedListener.INSTANCE);
    }
}
