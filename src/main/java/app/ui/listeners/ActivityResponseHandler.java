/*
 * Volley callbacks for requests that MainActivity sends: kind chooses how a success reply is
 * handled, and target carries the request's target id. Kind 0 takes a successful history reply,
 * wraps it with the target into a new JSON body and posts it to the "upuninstalled" endpoint.
 * Before queueing, it stores that request in the activity's pendingRequest. Other kinds react only
 * when target is 6 and the reply has success 0 with status 403, which shows a result dialog.
 * Errors, whatever the kind, show a slow-down dialog only for HTTP 429.
 */
package app.ui.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.undefman;
import helpers.DialogHelper;
import face.enroll.RequestQueueProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResponseHandler implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final MainActivity activity;
    public final int target;

    /**
     * The argument order puts target before kind, so new ActivityResponseHandler(a, 6, 1) gives
     * target 6 and kind 1.
     */
    public ActivityResponseHandler(MainActivity mainActivity, int i, int i2) {
        this.kind = i2;
        this.activity = mainActivity;
        this.target = i;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        MainActivity mainActivity = this.activity;
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 429) {
            DialogHelper.fromRes(mainActivity.appContext, R.string.slow_down).show();
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = this.target;
                JSONObject jSONObject = (JSONObject) obj;
                try {
                    // The reply needs both success 1 and status 200, so a reply with success 1 and
                    // status 500 is dropped silently. A missing key throws, and the outer catch
                    // returns quietly.
                    if (jSONObject.getInt("success") == 1 && jSONObject.getInt("status") == 200) {
                        JSONArray jSONArray = jSONObject.getJSONArray("history");
                        JSONObject jSONObject2 = new JSONObject();
                        // If building the body fails, this catch still lets the POST go ahead with
                        // whatever fields were put before the failure.
                        try {
                            jSONObject2.put("target", i);
                            jSONObject2.put("data", undefman.buildHistoryData(mainActivity.appContext, jSONArray));
                        } catch (JSONException unused) {
                        }
                        String url = undefman.buildUrl("upuninstalled");
                        // This overwrites pendingRequest, so the activity holds only the most
                        // recently built upload request.
                        mainActivity.pendingRequest = new com.raltetix.coins.ui.HashedJsonRequest(mainActivity, Request.Method.POST, url, jSONObject2, androidx.constraintlayout.core.state.SharedListener.UNINSTALLED_REPORT_REPLY, androidx.constraintlayout.core.state.SharedListener.UNINSTALLED_REPORT_ERROR);
                        RequestQueueProvider.getInstance(mainActivity.appContext).addToRequestQueue(mainActivity.pendingRequest);
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                JSONObject response = (JSONObject) obj;
                if (target == 6) {
                    try {
                        if (response.getInt("success") == 0 && response.getInt("status") == 403) {
                            // The dialog task is posted through runOnUiThread so that the dialog
                            // is created on the activity's UI thread.
                            activity.runOnUiThread(new com.raltetix.coins.ui.ShowResultDialogTask(activity, response));
                            return;
                        }
                        return;
                    } catch (Exception unused3) {
                        return;
                    }
                }
                return;
        }
    }
}
