/*
 * Reacts to a selection in the country list by reloading the category list for that country. It
 * saves the chosen position in preferences and swaps in a one-entry placeholder adapter so the
 * category spinner shows a loading line. It then posts the country code to the categories
 * endpoint. The response listener gets the placeholder map and the category, value and image views
 * to fill in when data arrives. The request and its URL are kept on the shared activity, so each
 * new selection replaces the previous ones there.
 */
package app.tango;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import adapters.SpinnerAdapter;
import unnamed.AuthTokenBuilder;

public class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    public final EnrollActivity activity;

    public final Spinner categorySpinner;

    /**
     * Handed on to the category response listener; this listener itself reads only the country
     * spinner and sets the category spinner's adapter.
     */
    public final Spinner valueSpinner;

    public final Spinner countrySpinner;

    public final ImageView imageView;

    public CategorySelectListener(EnrollActivity activity, Spinner countrySpinner, Spinner categorySpinner, Spinner valueSpinner, ImageView imageView) {
        this.activity = activity;
        this.countrySpinner = countrySpinner;
        this.categorySpinner = categorySpinner;
        this.valueSpinner = valueSpinner;
        this.imageView = imageView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the prompt entry, so selecting it neither saves a choice nor starts a
        // request.
        if(position == 0) {
            return;
        }

        // store index in shared preference
        Auth.prefs.edit().putInt("saved_country_code_tango", position).apply();



        // The selected row's text becomes the geo value sent to the server.
        String countryCode = countrySpinner.getSelectedItem().toString();

        // Placeholder data shown while the request runs; the same map is passed to the response
        // listener.
        final LinkedHashMap dummyMap = new LinkedHashMap<String, String>();
        dummyMap.put("Hmmm", "Loading, please wait...");

        this.activity.categoryAdapter = new SpinnerAdapter<>(this.activity.context, android.R.layout.simple_spinner_item, dummyMap);
        this.activity.categoryAdapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
        this.categorySpinner.setAdapter(this.activity.categoryAdapter);

        this.activity.requestUrl = undefman.buildUrl("tango_get_categories");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("geo", countryCode);
        }catch (Exception e) {}

        this.activity.request = new JsonObjectRequest(Request.Method.POST, this.activity.requestUrl, jsonBody
               , new CategoryResponseListener(this, dummyMap, categorySpinner, valueSpinner, imageView), /*errorlistener*/ new androidx.core.view.inputmethod.DispatchingCallback(this, 7)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
                // Authorization starts from the Bearer prefix and stored preferences; the hash
                // header covers what putVersion returns and the package name joined to version
                // 1027 with a colon.
                com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName",
                        "com.example.coinapp");
                headers.put("hash",
                        undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"),
                        "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
                return headers;
            }
        };
        this.activity.request.setRetryPolicy(undefman.retryPolicy());
        this.activity.requestQueue.add(this.activity.request);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
