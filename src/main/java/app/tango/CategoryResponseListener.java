/*
 * Listener for the category request of a chosen country. On a successful reply it clears and
 * refills the categories map in place, so the SpinnerAdapter wrapping the same map shows the
 * change after notifyDataSetChanged. It also builds side maps of images and brand JSON keyed by
 * brandKey. Only after filling them does it replace the category spinner's selection listener, so
 * the new ValueSelectListener holds this country's maps.
 */
package app.tango;

import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Response;
import com.raltetix.app.R;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.DialogHelper;

/**
 * The category reply of a country pick. It refills the placeholder map behind the category
 * spinner with the country's brands (key brandKey, label brandName, after a prompt row at
 * position 0) and hands the brand images and brand objects, keyed the same way, to the
 * ValueSelectListener of the category spinner.
 */
public class CategoryResponseListener implements Response.Listener<JSONObject> {

    public final CategorySelectListener categoryListener;
    public final LinkedHashMap<String, String> categories;
    public final Spinner categorySpinner;
    public final Spinner valueSpinner;
    public final ImageView imageView;

    public CategoryResponseListener(CategorySelectListener categoryListener, LinkedHashMap<String, String> categories,
                                    Spinner categorySpinner, Spinner valueSpinner, ImageView imageView) {
        this.categoryListener = categoryListener;
        this.categories = categories;
        this.categorySpinner = categorySpinner;
        this.valueSpinner = valueSpinner;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Any other success/status pair leaves the loading row in place.
            if (response.getInt("success") == 1 && response.getInt("status") == 200) {
                JSONArray brands = response.getJSONArray("brands");
                LinkedHashMap<String, String> imageUrls = new LinkedHashMap<>();
                LinkedHashMap<String, JSONObject> valueObjects = new LinkedHashMap<>();
                // Refilled in place rather than replaced, because the category adapter holds a
                // reference to this same map.
                categories.clear();
                // The prompt row uses key "". The side maps have no "" entry, so looking up the
                // prompt's key in them gives null.
                categories.put("", categoryListener.activity.context.getString(R.string.choose_a_category));
                for (int i = 0; i < brands.length(); i++) {
                    JSONObject brand = brands.getJSONObject(i);
                    String key = brand.getString("brandKey");
                    // A repeated brandKey keeps its first position but takes the later label,
                    // since re-putting a key keeps LinkedHashMap order. For example, keys A, B, A
                    // give rows prompt, A, B, with A labeled by the third brand.
                    categories.put(key, brand.getString("brandName"));
                    imageUrls.put(key, brand.getString("image"));
                    valueObjects.put(key, brand);
                }
                categoryListener.activity.categoryAdapter.notifyDataSetChanged();
                categorySpinner.setOnItemSelectedListener(new ValueSelectListener(categoryListener, valueSpinner, imageUrls, imageView, valueObjects));
            }
        } catch (JSONException e) {
            // Any JSON read failure in the reply shows the read-error dialog.
            DialogHelper.fromRes(categoryListener.activity.context, R.string.error_reading_response_from_server).show();
        }
    }
}
