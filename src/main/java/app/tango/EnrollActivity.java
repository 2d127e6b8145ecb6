/*
 * Fragment that builds the redeem screen. In onViewCreated it checks the network and creates its
 * own Volley queue. It then wires three spinners whose listeners chain country to category to
 * value, and hooks up the buttons and FaceTec init. The tab's listeners share state through the
 * public fields here, not through arguments, so each assumes onViewCreated has already filled
 * them. onDestroyView stops the private queue's dispatchers.
 */
package app.tango;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facetec.sdk.FaceTecSDK;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import adapters.SpinnerAdapter;
import base.BaseLayoutFragment;
import helpers.DialogHelper;

/**
 * The redeem tab (a Fragment despite its name). A country pick requests the gift cards of that
 * country, a gift card fills the value spinner and a value is priced in coins; the top-up button
 * then orders it. The listeners of the tab read and write the public fields below.
 */
public class EnrollActivity extends BaseLayoutFragment {

    public Context context;
    public Activity activity;
    public RequestQueue requestQueue;
    public JsonObjectRequest request;
    public String requestUrl;
    /**
     * Read by CategoryResponseListener, which notifies it after refilling the map behind it.
     */
    public SpinnerAdapter<String, String> categoryAdapter;
    public SpinnerAdapter<Integer, String> valueAdapter;
    /**
     * Price of the current pick in coins, written by the tab's listeners.
     */
    public int priceCoins;
    public TextView priceText;
    // One button under two names: the price reply enables it as "confirm", a tap orders as "top up".
    public Button confirmButton, topUpButton;
    public Button secondaryButton;
    public EditText inputField;
    /**
     * TopUpClickListener sends this key as "selectionKey" in the order.
     */
    public String selectionKey;
    public boolean confirmed;
    public String sessionToken;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redeem, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here installs no listeners and leaves requestQueue null.
        if ((this.context = getContext()) == null) {
            return;
        }
        if ((this.activity = getActivity()) == null) {
            return;
        }
        // Without a network, only the error toast shows and nothing is wired. requestQueue stays
        // null, which onDestroyView allows for.
        if (!undefman.isNetworkAvailable(context)) {
            DialogHelper.errorWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }
        // A queue of this fragment's own, separate from any shared queue.
        requestQueue = Volley.newRequestQueue(context);

        // Taps on the empty parts of the tab do nothing.
        view.setOnClickListener(new NoOpClickListener(this));
        Spinner countrySpinner = view.findViewById(R.id.country);
        Spinner categorySpinner = view.findViewById(R.id.category);
        Spinner valueSpinner = view.findViewById(R.id.value);
        ImageView imageView = view.findViewById(R.id.brand_image);
        priceText = view.findViewById(R.id.price);
        inputField = view.findViewById(R.id.recipient);
        confirmButton = topUpButton = view.findViewById(R.id.topup);
        secondaryButton = view.findViewById(R.id.support);

        // Row 0 is the prompt; the others are the country codes sent as "geo".
        ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(context, R.array.tango_countries, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        // Until a gift card installs its own listener, a value pick only enables the button.
        valueSpinner.setOnItemSelectedListener(new PositiveSelectionListener(this));
        // CategorySelectListener gets the category spinner, value spinner and image view so it can
        // pass them on to the category reply.
        countrySpinner.setOnItemSelectedListener(new CategorySelectListener(this, countrySpinner, categorySpinner, valueSpinner, imageView));
        // The saved position is picked again, which requests that country's gift cards.
        countrySpinner.setSelection(Auth.prefs.getInt("saved_country_code_tango", 0));

        topUpButton.setOnClickListener(new TopUpClickListener(this));
        secondaryButton.setOnClickListener(new SupportClickListener(this));
        view.findViewById(R.id.rate).setOnClickListener(new NavigateClickListener(this));

        // FaceTec init runs the customizations and the session-token request (FaceTecInitCallback).
        FaceTecSDK.initializeInDevelopmentMode(context, "YOUR_FACETEC_DEVICE_KEY", "YOUR_FACETEC_PUBLIC_KEY", new FaceTecInitCallback(this, context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestQueue is null when onViewCreated returned early.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public int getLayoutId() {
        // Same layout that onCreateView inflates.
        return R.layout.fragment_redeem;
    }
}
