/*
 * Turns an exchange-rate reply into a coin price for the chosen face value and updates the
 * activity's price text and confirm button. The confirm button is enabled only when the user's
 * balance covers the price, and it is made visible in either case. A reply not marked success 1
 * with status 200 changes nothing.
 */
package app.tango;

import android.graphics.Color;
import android.view.View;

import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import helpers.DialogHelper;

/**
 * The price listener of ValueSelectListener: source is the ValueSelectListener, amount the face
 * value and payload the currency code.
 */
public final class PriceResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object response) {
        ValueSelectListener valueListener = (ValueSelectListener) this.source;
        int faceValue = amount;
        JSONObject jsonObject = (JSONObject) response;

        try {
            int success = jsonObject.getInt("success");
            int status = jsonObject.getInt("status");
            if (success == 1 && status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject baseFx = data.getJSONObject("baseFx");
                BigDecimal price = BigDecimal.valueOf(baseFx.getDouble("baseFx"));

                // Coins are the face value times 10000 divided by the rate, then rounded: face
                // value 25 with baseFx 2.5 gives 250000 / 2.5 = 100000 coins.
                valueListener.categoryListener.activity.priceCoins = Math.round(faceValue * 10000 / price.floatValue());

                String priceCaption = "Price: ".concat(String.valueOf(valueListener.categoryListener.activity.priceCoins)).concat(" coins.");
                // A balance equal to the price is enough; otherwise the insufficient-balance text
                // is appended and the price turns red.
                if (Auth.balance >= valueListener.categoryListener.activity.priceCoins) {
                    valueListener.categoryListener.activity.confirmButton.setEnabled(true);
                    valueListener.categoryListener.activity.priceText.setTextColor(Color.GREEN);
                } else {
                    priceCaption = priceCaption.concat(" ").concat(valueListener.categoryListener.activity.context.getString(R.string.insufficient_balance));
                    valueListener.categoryListener.activity.confirmButton.setEnabled(false);
                    valueListener.categoryListener.activity.priceText.setTextColor(Color.RED);
                }
                valueListener.categoryListener.activity.priceText.setText(priceCaption);
                valueListener.categoryListener.activity.confirmButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Missing or mistyped fields throw before any view or priceCoins is touched, so only
            // the read-error message appears.
            DialogHelper.fromRes(valueListener.categoryListener.activity.context, R.string.error_reading_response_from_server).show();
        }
    }

    public PriceResponseListener(ValueSelectListener source, int amount, String payload) {
        this.source = source;
        this.amount = amount;
        this.payload = payload;
    }

    public final Object payload;
    public final int amount;

    public final Object source;
}
