/*
 * Drives the later steps of choosing a reward. Selecting a category shows its image and rebuilds
 * the value spinner from that category's items, keeping only those whose valueType is not
 * VARIABLE_VALUE. Selecting a value posts its currency to the exchange-rate endpoint, and
 * PriceResponseListener turns the reply into a coin price. Both maps given to the constructor are
 * keyed by the category key taken from the activity's category adapter. The chosen value's
 * identity is saved on the activity as selectionKey.
 */
package app.tango;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.SpinnerAdapter;
import image.ImageLoader;
import unnamed.AuthTokenBuilder;

public class ValueSelectListener implements AdapterView.OnItemSelectedListener {

    public final CategorySelectListener categoryListener;

    public final Spinner valueSpinner;

    /**
     * Category key to image URL, read each time a category is selected.
     */
    public final LinkedHashMap imageUrls;

    public final ImageView imageView;

    /**
     * Category key to the JSON object whose items array lists that category's values.
     */
    public final LinkedHashMap valueObjects;

    public ValueSelectListener(CategorySelectListener categoryListener, Spinner valueSpinner,
                               LinkedHashMap imageUrls, ImageView imageView, LinkedHashMap valueObjects) {
        this.categoryListener = categoryListener;
        this.valueSpinner = valueSpinner;
        this.imageUrls = imageUrls;
        this.imageView = imageView;
        this.valueObjects = valueObjects;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

        // Position 0 is the prompt, and a position past the adapter's end cannot be looked up:
        // with 3 entries, position 3 fails 3 < 4 and hides the value spinner.
        if(position == 0 || categoryListener.activity.categoryAdapter.getCount() < position+1){
            valueSpinner.setVisibility(View.INVISIBLE);
            return;
        }

        final String key = categoryListener.activity.categoryAdapter.getItem(position).getKey();
        ImageLoader imageLoader = ImageLoader.get();
        // The image loads before value data is checked, so it changes even when the category has
        // no values.
        imageLoader.load((String) imageUrls.get(key)).into(imageView, null);

        JSONObject selectedObject = (JSONObject) valueObjects.get(key);
        if(selectedObject != null) {
            try {
                // Both maps reserve key 0 for the prompt, so a spinner position maps straight to
                // its item in valueMap.
                LinkedHashMap<Integer, JSONObject> valueMap = new LinkedHashMap<Integer, JSONObject>();
                final LinkedHashMap<Integer, String> spinnerMap = new LinkedHashMap<Integer, String>();
                spinnerMap.put(0, categoryListener.activity.context.getString(R.string.choose_an_item));
                valueMap.put(0, null);
                JSONArray items = selectedObject.getJSONArray("items");
                // index counts only kept items, unlike i: items fixed 10, variable and fixed 25
                // give positions 1 and 2 for items 0 and 2.
                int index = 1;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // only fixed-value items are offered
                    if (!item.getString("valueType").equals("VARIABLE_VALUE")) {
                        valueMap.put(index, item);
                        // The label is the face value and currency code, such as 10 USD.
                        String shortValue = item.getString("faceValue").concat(" ").concat(item.getString("currencyCode"));
                        spinnerMap.put(index, shortValue);
                        index++;
                    }
                }
                categoryListener.activity.valueAdapter = new SpinnerAdapter<>(categoryListener.activity.context, android.R.layout.simple_spinner_item, spinnerMap);
                categoryListener.activity.valueAdapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
                valueSpinner.setAdapter(categoryListener.activity.valueAdapter);
                // A new inner listener is set on every category selection, capturing that
                // category's valueMap.
                valueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                        // Choosing the prompt disables confirmation and clears the price.
                        if(position == 0) {
                            categoryListener.activity.confirmButton.setEnabled(false);
                            // clear text
                            categoryListener.activity.priceText.setText("");
                            return;
                        }
                        // Shows the working text until the price reply replaces it.
                        categoryListener.activity.priceText.setVisibility(View.VISIBLE);
                        categoryListener.activity.priceText.setText(R.string.working);
                        JSONObject selectedObject;
                        try {
                            selectedObject = valueMap.get(position);
                            if(selectedObject == null) {
                                return;
                            }
                            final String utid = selectedObject.getString("utid");
                            final int faceValue = selectedObject.getInt("faceValue");
                            final String currencyCode = selectedObject.getString("currencyCode");
                            // For utid abc, face value 25 and currency USD, the key is abc_25_USD.
                            categoryListener.activity.selectionKey = utid.concat("_").concat(String.valueOf(faceValue)).concat("_").concat(currencyCode);

                            categoryListener.activity.requestUrl = undefman.buildUrl("tango_get_exchangerates");
                            JSONObject postData = new JSONObject();
                            try {
                                postData.put("rewardCurrency", currencyCode);
                            } catch (Exception e) {
                                ;
                            }

                            // The request and URL overwrite the activity's shared fields. The
                            // price listener gets this outer listener, the face value and the
                            // currency, and errors go to a DispatchingCallback built with this
                            // listener.
                            categoryListener.activity.request =  new JsonObjectRequest(Request.Method.POST, categoryListener.activity.requestUrl, postData
                                    , new PriceResponseListener(ValueSelectListener.this, faceValue, currencyCode), /*errorlistener*/ new androidx.core.view.inputmethod.DispatchingCallback(ValueSelectListener.this, 8)
                            ) {

                                /**
                                 * Passing some request headers
                                 * */
                                @Override
                                public Map<String, String> getHeaders() {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
                                    com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers,
                                            "Authorization", "pkgName", "com.example.coinapp");
                                    headers.put("hash",
                                            undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers,
                                            "versionCode", "HEADER_HASH_KEY"),
                                            "com.example.coinapp".concat(":").concat(String.valueOf(1027))));
                                    return headers;
                                }

                            };
                            categoryListener.activity.request.setRetryPolicy(undefman.retryPolicy());
                            categoryListener.activity.requestQueue.add(categoryListener.activity.request);
                        }catch(JSONException e){
                            ;
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Shown only after the adapter and listener are in place; a JSON error while
                // reading items leaves visibility unchanged.
                valueSpinner.setVisibility(View.VISIBLE);
            }
            catch (JSONException e) {
            }
        } else {
            // With no value data for the key, the value spinner loses its adapter and shows no
            // entries.
            valueSpinner.setAdapter(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

}
