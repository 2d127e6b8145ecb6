/*
 * Fills SurveyActivity's survey list from the server's JSON reply and reports request errors,
 * acting as both Volley listeners. It follows the same steps as the iOS handler, with three
 * differences. It does no installed-app or bundle-id check, it builds the app id from the offer
 * id, and it stores the offer link directly instead of wrapping it in a landing URL. Ids in "his"
 * are skipped, and the loading indicator is hidden on every path.
 */
package offers;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.more.SurveyActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.DialogHelper;

public final class SurveyOffersResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final SurveyActivity activity;

    public SurveyOffersResponseHandler(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // HTTP 429 shows the slow-down error. A null networkResponse, as Volley gives on timeouts
        // or no connection, falls to the not-available notice.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 429) {
            DialogHelper.error(activity.context, R.string.slow_down).show();
        } else {
            DialogHelper.info(activity.context, activity.getString(R.string.offer_not_avail)).show();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only checks that the status key exists; a missing key throws into the catch below.
            response.getString("status");
            activity.offers = new ArrayList<>();
            // A new adapter on a new list replaces any earlier one, so rows never pile up across
            // responses.
            activity.adapter = new SurveyAdapter(activity.offers, null);
            activity.recyclerView.setAdapter(activity.adapter);
            JSONArray response_offers = response.getJSONArray("offers");
            int response_offers_length = response_offers.length();
            JSONArray response_his = response.getJSONArray("his");
            Set<Integer> offers_his = new HashSet<>();
            for (int j = 0; j < response_his.length(); j++) {
                offers_his.add(response_his.getInt(j));
            }
            for (int i = 0; i < response_offers_length; i++) {
                if (!response_offers.isNull(i)) {
                    JSONObject object = response_offers.getJSONObject(i);
                    // The app id is built, not read, e.g. offer_id 77 gives "dingads.survey.77".
                    String app_id = "dingads.survey." + object.getString("offer_id");
                    int id = object.getInt("offer_id");
                    if (!offers_his.contains(id)) {
                        String title = object.getString("title");
                        // The description comes from the English entry of kpi, not from
                        // description_lang as for iOS offers.
                        String description = object.getJSONObject("kpi").getString("en");
                        double reward = object.getJSONArray("payments").getJSONObject(0).getDouble("revenue");
                        // Same rule as for iOS: revenue 0.25 gives 2500 coins, and any fraction of
                        // a coin is dropped.
                        int coins = (int) (10000 * reward);
                        String image_url = object.getString("logo");
                        String accessToken_link = object.getString("link");
                        // Only sub2 is added, and the result is stored as the item's link.
                        accessToken_link += "&sub2=" + undefman.encode(Auth.userEmail).concat("_").concat(String.valueOf(Auth.userId));
                        String accessToken = String.valueOf(System.currentTimeMillis());
                        activity.offers.add(new SurveyItem(id, title, description, coins, app_id, image_url, accessToken_link, accessToken));
                        activity.adapter.notifyItemInserted(activity.offers.size() - 1);
                    }
                }
            }
            // This is skipped when any offer fails to parse; rows added before the failure stay in
            // the list.
            activity.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DialogHelper.error(activity.context, R.string.error_reading_response_from_server).show();
        }
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        // A failure that leaves no rows shows both the error dialog and this notice.
        if (activity.offers == null || activity.offers.size() <= 0) {
            DialogHelper.info(activity.context, activity.getString(R.string.offer_not_avail)).show();
        }
    }
}
