/*
 * Turns the server's iOS offer list into rows of IOSActivity's RecyclerView and reports failures
 * as dialogs; one instance serves as both the Volley success and error listener. On success it
 * replaces activity.offers and activity.adapter with fresh ones. It skips entries whose ids are in
 * the "his" list, that are already installed or that lack a bundle id, and appends the rest one by
 * one. The loading indicator is hidden on every path, and a run that ends with no rows shows the
 * not-available notice.
 */
package offers;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.more.IOSActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.DialogHelper;

public final class IosOffersResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final IOSActivity activity;

    public IosOffersResponseHandler(IOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner is hidden on every failure. HTTP 429 asks to slow down; any other error
        // shows the not-available notice.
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
            // The value is unused; the call only makes a missing status key throw a JSONException
            // into the catch below.
            response.getString("status");
            // A fresh list and adapter are made on every response, so a repeated request replaces
            // the rows rather than adding to them.
            activity.offers = new ArrayList<>();
            activity.adapter = new OfferAdapter(activity.offers, null);
            activity.recyclerView.setAdapter(activity.adapter);
            JSONArray response_offers = response.getJSONArray("offers");
            int response_offers_length = response_offers.length();
            JSONArray response_his = response.getJSONArray("his");
            // Ids listed in "his" are skipped below; the set makes each lookup constant time and
            // collapses duplicate ids.
            Set<Integer> offers_his = new HashSet<>();
            for (int j = 0; j < response_his.length(); j++) {
                offers_his.add(response_his.getInt(j));
            }
            for (int i = 0; i < response_offers_length; i++) {
                // Null slots in the array are skipped instead of failing the whole parse.
                if (!response_offers.isNull(i)) {
                    JSONObject object = response_offers.getJSONObject(i);
                    String app_id = object.getString("bundle_id");
                    // Skip offers without a bundle id and apps that are already installed
                    if (!app_id.equals("") && !undefman.isAppInstalled(activity.context, app_id)) {
                        int id = object.getInt("offer_id");
                        if (!offers_his.contains(id)) {
                            // The displayed title carries the offer id, e.g. id 42 with title Game
                            // gives "42 - Game".
                            String title =  id + " - " + object.getString("title");
                            String description = object.getJSONObject("description_lang").getString("en");
                            double reward = object.getJSONArray("payments").getJSONObject(0).getDouble("revenue");
                            // Coins are the first payment's revenue times 10000, truncated toward
                            // zero, e.g. 0.25 gives 2500 and any fraction of a coin is dropped. A
                            // missing or empty payments array throws and stops the loop.
                            int coins = (int) (10000 * reward);
                            String image_url = object.getString("logo");
                            // An empty logo falls back to a fixed default image.
                            if (image_url.equals("")) image_url = "https://u.rewards-host.example/logo.png";
                            // Two or more categories mark the offer as soi; the flag goes into the
                            // faid parameter as "true" or "false".
                            boolean is_soi = object.getJSONArray("categories").length() >= 2;
                            String accessToken_link = object.getString("link");
                            // sub2 carries the encoded user email, an underscore and the user id;
                            // sub4 is appended with an empty value.
                            accessToken_link += "&sub2=" + undefman.encode(Auth.userEmail).concat("_").concat(String.valueOf(Auth.userId));
                            accessToken_link += "&sub4=";
                            // The whole offer link, sub parameters included, is URL-encoded as a
                            // single query value, so its own & and = stay inside the url
                            // parameter.
                            String url = "https://u.rewards-host.example/ioslanding.php?faid=" + is_soi + "&url=" + URLEncoder.encode(accessToken_link, StandardCharsets.UTF_8.toString());
                            // The current time in milliseconds fills the item's token field.
                            String accessToken = String.valueOf(System.currentTimeMillis());
                            activity.offers.add(new OfferItem(id, title, description, coins, app_id, image_url, url, accessToken));
                            // Each row is announced as it is added, because the adapter is already
                            // attached to the RecyclerView.
                            activity.adapter.notifyItemInserted(activity.offers.size() - 1);
                        }
                    }
                }
            }
            // This is skipped when any offer fails to parse; rows added before the failure stay in
            // the list.
            activity.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DialogHelper.error(activity.context, R.string.error_reading_response_from_server).show();
        }
        // Runs after both a successful parse and a caught failure.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        // offers still holds the earlier list, or null, when parsing failed before the new list
        // was made. A failure that leaves no rows shows this notice after the error dialog.
        if (activity.offers == null || activity.offers.size() <= 0) {
            DialogHelper.info(activity.context, activity.getString(R.string.offer_not_avail)).show();
        }
    }
}
