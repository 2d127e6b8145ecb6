/*
 * Builds a one-field JSON body holding the status as its target. It hands the body, with the same
 * status, to MainActivity.sendUpdate on whatever thread it is posted to.
 */
package app.ui.listeners;

import com.raltetix.coins.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the activity-status tasks the login reply asks for: it sends an update with the status as
 * its target (a 403 reply to target 6 shows the server's notice and closes the main screen, see
 * ActivityResponseHandler). index is the task's place among them.
 */
public final class ScheduledTask implements Runnable {
    public final MainActivity activity;
    public final int status;
    public final int index;

    public ScheduledTask(MainActivity activity, int status, int index) {
        this.activity = activity;
        this.status = status;
        this.index = index;
    }

    @Override
    public void run() {
        JSONObject update = new JSONObject();
        // put declares a checked exception, but with a fixed key and an int value there is nothing
        // for it to reject, so the exception is ignored.
        try {
            update.put("target", status);
        } catch (JSONException ignored) {
        }
        activity.sendUpdate(update, status);
    }
}
