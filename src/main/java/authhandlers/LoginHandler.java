/*
 * Turns the raw text from the login thread into shared session state and at most one message to
 * one of the caller's three handlers. The parsing runs on the looper that owns this callback, not
 * on the login thread.
 */
package authhandlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.MoreDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the login thread's reply (message 1, text under "reply"; message 0 = no reply). A reply with
 * success 1 stores the session and the account's settings in the Auth statics, then passes uname,
 * email, fullname, balance, trusted and refcode (as strings) to the success handler. Any other reply
 * passes success, status, message and suggestion to the error handler; no reply, or one that cannot
 * be read, goes to the done handler. A null handler (silent login) is skipped.
 */
public final class LoginHandler implements Handler.Callback {
    public final Context context;
    public final Handler successHandler;
    public final Handler errorHandler;
    public final Handler doneHandler;

    public LoginHandler(Context context, Handler successHandler, Handler errorHandler, Handler doneHandler) {
        this.context = context;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
        this.doneHandler = doneHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String text = msg.getData().getString("reply");
        // A message of what 1 that carries no text is treated the same as no reply.
        if (msg.what == 0 || text == null) {
            if (doneHandler != null) doneHandler.sendEmptyMessage(0);
            return true;
        }
        try {
            JSONObject reply = new JSONObject(text);
            // getInt throws when success is missing or not a number; that lands in the catch and
            // goes to the done handler.
            if (reply.getInt("success") == 1) {
                // The token is required. It is kept in memory and stored in preferences under
                // session, which getToken reads back as the Bearer value.
                Auth.loginAuthToken = reply.getString("token");
                Auth.prefs.edit().putString("session", Auth.loginAuthToken).apply();
                // From here on, every setting uses its current value as the fallback, so a key
                // missing from the reply leaves the earlier value in place.
                Auth.userId = reply.optInt("uid", Auth.userId);
                Auth.userEmail = reply.optString("email", Auth.userEmail);
                Auth.geo = reply.optString("geo", Auth.geo);
                Auth.moreOffersEnabled = reply.optBoolean("moreOffersEnabled", Auth.moreOffersEnabled);
                Auth.pingInterval = reply.optLong("pingInterval", Auth.pingInterval);
                Auth.activityCheck = reply.optBoolean("activityCheck", Auth.activityCheck);
                JSONArray statuses = reply.optJSONArray("activityStatuses");
                // The statuses array replaces the old one only when present; a missing array does
                // not clear it.
                if (statuses != null) Auth.dataArray = statuses;
                Auth.integrityCheck = reply.optBoolean("integrityCheck", Auth.integrityCheck);
                Auth.playIntegrity = reply.optInt("playIntegrity", Auth.playIntegrity);
                Auth.hasLimit = reply.optBoolean("hasLimit", Auth.hasLimit);
                Auth.limit = reply.optInt("limit", Auth.limit);
                Auth.showFyberAndTapjoy = reply.optBoolean("showFyberAndTapjoy", Auth.showFyberAndTapjoy);
                Auth.ironBonus = reply.optString("ironBonus", Auth.ironBonus);
                Auth.fyberBonus = reply.optString("fyberBonus", Auth.fyberBonus);
                Auth.tapjoyBonus = reply.optString("tapjoyBonus", Auth.tapjoyBonus);
                Auth.videosBonus = reply.optString("videosBonus", Auth.videosBonus);
                Auth.bannerDelay = reply.optLong("bannerDelay", Auth.bannerDelay);
                Auth.tapjoyPlacementName = reply.optString("tapjoyPlacementName", Auth.tapjoyPlacementName);
                Auth.supportEmail = reply.optString("supportEmail", Auth.supportEmail);
                MoreDetails.gender = reply.optString("gender", MoreDetails.gender);
                MoreDetails.age = reply.optInt("age", MoreDetails.age);
                MoreDetails.paying = reply.optBoolean("paying", MoreDetails.paying);
                MoreDetails.spent = reply.optInt("spent", MoreDetails.spent);
                // All the statics above are already written. If one of the six fields below is
                // missing, getString throws and the done handler is messaged, even though the
                // session was stored.
                if (successHandler != null) {
                    Bundle data = new Bundle();
                    data.putString("uname", reply.getString("uname"));
                    data.putString("email", reply.getString("email"));
                    data.putString("fullname", reply.getString("fullname"));
                    // getString turns numeric values into text, so a balance of 150 arrives as
                    // "150".
                    data.putString("balance", reply.getString("balance"));
                    data.putString("trusted", reply.getString("trusted"));
                    data.putString("refcode", reply.getString("refcode"));
                    Message success = successHandler.obtainMessage();
                    success.setData(data);
                    successHandler.sendMessage(success);
                }
            } else if (errorHandler != null) {
                Bundle data = new Bundle();
                // success is read again here, so any value other than 1, such as 0, is passed on
                // as it came. status is required, and if it is absent the message also falls to
                // the done handler.
                data.putInt("success", reply.getInt("success"));
                data.putInt("status", reply.getInt("status"));
                // message and suggestion fall back to an empty string when absent.
                data.putString("message", reply.optString("message"));
                data.putString("suggestion", reply.optString("suggestion"));
                Message error = errorHandler.obtainMessage();
                error.setData(data);
                errorHandler.sendMessage(error);
            }
        } catch (JSONException e) {
            if (doneHandler != null) doneHandler.sendEmptyMessage(0);
        }
        // Always reports the message as handled, whichever branch ran.
        return true;
    }
}
