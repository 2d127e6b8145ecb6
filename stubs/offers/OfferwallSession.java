// Stand-in for the Fyber offer-wall SDK's session (offers.OfferwallSession), which no registry here
// serves. Only the members the app calls; a request after start() hands the caller's RequestCallback
// an intent for the offer wall and writes one log line. No offers are made up.
package offers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import request.RequestCallback;
import request.RequestError;

public class OfferwallSession {

    /** Action and extras of the offer-wall intent handed to RequestCallback.onAdRequestSucceeded. */
    public static final String ACTION_OFFERWALL = "offers.action.OFFERWALL";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";

    private static OfferwallSession started;

    private final String appId;
    private String userId, securityToken;

    private OfferwallSession(String appId) {
        this.appId = appId;
    }

    public static OfferwallSession with(String appId, Activity activity) {
        return new OfferwallSession(appId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSecurityToken(String securityToken) {
        // The token is stored but never read here, whereas Fyber uses it to check the user's
        // currency requests.
        this.securityToken = securityToken;
    }

    public void start() {
        started = this;
    }

    public static void request(RequestCallback callback) {
        OfferwallSession session = started;
        if (session == null) {
            callback.onAdRequestError(new RequestError("The session is not started"));
            return;
        }
        Log.i("Fyber", "show offer wall: placement=" + session.appId + " user=" + session.userId);
        callback.onAdRequestSucceeded(new Intent(ACTION_OFFERWALL)
                .putExtra(EXTRA_APP_ID, session.appId)
                .putExtra(EXTRA_USER_ID, session.userId));
    }
}
