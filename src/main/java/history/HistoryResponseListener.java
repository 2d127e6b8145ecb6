/*
 * Handles the Volley result of the history GET made by HistoryFragment. A success response is
 * parsed into History objects, which are stored in the fragment's static histories list and handed
 * to its adapter. An error hides the spinner and, for HTTP 429, shows a slow-down dialog. Both
 * paths hide loadingBar.
 */
package history;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.model.History;

import java.util.ArrayList;

import helpers.DialogHelper;

import org.json.JSONObject;

public final class HistoryResponseListener implements Response.Listener, Response.ErrorListener {

    public final HistoryFragment holder;

    public HistoryResponseListener(HistoryFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.loadingBar.setVisibility(View.GONE);

        final NetworkResponse networkResponse = error.networkResponse;

        // networkResponse is null when no HTTP response arrived, such as on a timeout or lost
        // connection; then only the spinner is hidden.
        if (networkResponse == null) {
            return;
        }
        final int statusCode = networkResponse.statusCode;

        // 429 is HTTP Too Many Requests; any other status code shows no message.
        if (statusCode == 429) {
            DialogHelper.fromRes(holder.context, R.string.slow_down).show();
        }
    }

    @Override
    public void onResponse(Object response) {
        // The raw Response.Listener passes the value untyped; the JsonObjectRequest that uses this
        // listener delivers a JSONObject.
        final JSONObject jsonObject = (JSONObject) response;

        try {
            // Both success == 1 and status == 200 must hold, or the list stays as it was and only
            // the spinner is hidden. A missing key or a non-int value throws and shows the error
            // dialog instead.
            if (jsonObject.getInt("success") == 1 && jsonObject.getInt("status") == 200) {
                HistoryFragment.histories = new ArrayList<>();
                holder.historyArray = jsonObject.getJSONArray("history");

                for (int i = 0; i < holder.historyArray.length(); i++) {
                    holder.currentItem = holder.historyArray.getJSONObject(i);

                    int id = holder.currentItem.getInt("id");
                    int type = holder.currentItem.getInt("type");
                    String pn;
                    // pkg_name is optional and becomes "-" when absent. Every other field is
                    // required, and a missing one ends the parse with histories partly filled and
                    // adapter.items unchanged.
                    if (holder.currentItem.has("pkg_name")) {
                        pn = holder.currentItem.getString("pkg_name");
                    } else {
                        pn = "-";
                    }
                    String name = holder.currentItem.getString("name");
                    int status = holder.currentItem.getInt("status");
                    int payout = holder.currentItem.getInt("payout");
                    int dateadded = holder.currentItem.getInt("dateadded");
                    int datedone = holder.currentItem.getInt("datedone");
                    int dateexp = holder.currentItem.getInt("dateexp");
                    String recipient = holder.currentItem.getString("recipient");

                    History item = new History(id, type, pn, name, status, payout, dateadded, datedone, dateexp, recipient);
                    HistoryFragment.histories.add(item);
                    holder.adapter.notifyItemInserted(i);
                }

                // The adapter gets a reference to the static list itself, so later changes to
                // histories show through it.
                holder.adapter.items = HistoryFragment.histories;
            } else {
            }
        } catch (Exception e) {
            DialogHelper.fromRes(holder.context, R.string.error_reading_response_from_server).show();
        }

        holder.loadingBar.setVisibility(View.GONE);
    }
}
