/*
 * Volley success and error callbacks for HangActivity's offers request. On success the handler
 * resets the activity's list and AppOfferAdapter, builds a set from the "his" ids, and appends an
 * offer only when its bundle_id is non-empty, that app is not installed and its offer_id is not in
 * the set. Each kept row is announced to the adapter as it is added. A parse failure shows the
 * read error and keeps earlier rows. Afterwards the spinner is always hidden, and a null or empty
 * list shows the unavailable notice.
 */
package offers;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.more.HangActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.DialogHelper;

/**
 * Same flow and failure handling as the iOS and survey handlers: offers in "his", without a bundle
 * id or whose app is already installed are left out; the link gets sub2 as for surveys.
 */
public final class HangOffersResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * All list and view state lives on this activity; the handler keeps none of its own.
     */
    public final HangActivity activity;

    public HangOffersResponseHandler(HangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner is hidden before either dialog, so a failed request does not leave it
        // spinning.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        NetworkResponse networkResponse = error.networkResponse;
        // A null networkResponse means no HTTP reply arrived. Only status 429 gets the slow-down
        // error.
        if (networkResponse != null && networkResponse.statusCode == 429) {
            DialogHelper.error(activity.context, R.string.slow_down).show();
        } else {
            DialogHelper.info(activity.context, activity.getString(R.string.offer_not_avail)).show();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The result is unused. A missing "status" throws, which shows the read error before
            // the old list is replaced.
            response.getString("status");
            // A fresh list and adapter drop the rows of any earlier response.
            activity.offers = new ArrayList<>();
            activity.adapter = new AppOfferAdapter(activity.offers, null);
            activity.recyclerView.setAdapter(activity.adapter);
            JSONArray response_offers = response.getJSONArray("offers");
            JSONArray response_his = response.getJSONArray("his");
            // A set gives constant-time lookups; a non-numeric entry makes getInt throw and ends
            // the parse.
            Set<Integer> offers_his = new HashSet<>();
            for (int j = 0; j < response_his.length(); j++) {
                offers_his.add(response_his.getInt(j));
            }
            for (int i = 0; i < response_offers.length(); i++) {
                // Null entries are skipped, because getJSONObject would throw on them.
                if (!response_offers.isNull(i)) {
                    JSONObject object = response_offers.getJSONObject(i);
                    // A missing bundle_id key throws and stops the parse, whereas an empty value
                    // only skips this offer.
                    String app_id = object.getString("bundle_id");
                    // Installed-app and empty-id offers are dropped before offer_id is read, so
                    // those offers need no offer_id key at all.
                    if (!app_id.equals("") && !undefman.isAppInstalled(activity.context, app_id)) {
                        int id = object.getInt("offer_id");
                        if (!offers_his.contains(id)) {
                            String title = object.getString("title");
                            String description = object.getJSONObject("description_lang").getString("en");
                            double reward = object.getJSONArray("payments").getJSONObject(0).getDouble("revenue");
                            // The cast truncates: revenue 0.5 gives 5000, and revenue 0.00005
                            // gives 0.
                            int coins = (int) (10000 * reward);
                            String image_url = object.getString("logo");
                            String accessToken_link = object.getString("link");
                            // The "&sub2=" parameter joins the encoded email and user id with "_";
                            // it relies on the link already having a "?" query.
                            accessToken_link += "&sub2=" + undefman.encode(Auth.userEmail).concat("_").concat(String.valueOf(Auth.userId));
                            activity.offers.add(new HangItem(title, description, coins, image_url, accessToken_link));
                            // Each row is announced at its new last index: 0, 1, 2 and so on.
                            activity.adapter.notifyItemInserted(activity.offers.size() - 1);
                        }
                    }
                }
            }
            activity.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DialogHelper.error(activity.context, R.string.error_reading_response_from_server).show();
        }
        // This runs after both success and read failure; rows kept from a partial parse suppress
        // the unavailable notice.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        if (activity.offers == null || activity.offers.size() <= 0) {
            DialogHelper.info(activity.context, activity.getString(R.string.offer_not_avail)).show();
        }
    }
}
