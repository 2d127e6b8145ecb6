/*
 * Fragment that does its work once its view exists. It sets up the coin list with a new static
 * CoinAdapter, wires the surveys button, and sends one authenticated GET for the coin offers. Two
 * separate OffersResponseListener instances handle the reply and the error. Everything runs in
 * onViewCreated, and only when both context and activity are present; otherwise nothing is wired
 * and no request goes out. getLayoutId and onCreateView both use fragment_coins.
 */
package app.offers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.app.R;
import com.raltetix.coins.model.Coin;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;
import com.google.android.gms.measurement.internal.RequestHeaders;
import com.makeopinion.cpxresearchlib.CPXResearch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.offerwall.OffersFragment;
import base.BaseLayoutFragment;
import face.enroll.RequestQueueProvider;
import unnamed.AuthTokenBuilder;

/**
 * Coins tab: the app-install offers of "getoffers_coins", listed by CoinAdapter. The list, its
 * adapter and the clicked coin are static, so CoinDialogFragment can remove the coin it opened.
 * The other fields are the working fields of OffersResponseListener.
 */
public class CoinsFragment extends BaseLayoutFragment {

    public static List<Coin> coins;
    /**
     * Every onViewCreated assigns a new adapter, so this static always refers to the adapter of
     * the most recent view.
     */
    public static CoinAdapter coinAdapter;
    public static Coin selectedCoin;

    public Context context;
    public Activity activity;
    public PackageManager packageManager;
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    public JSONArray jsonArray;
    public JSONObject jsonParams;
    public int offerId, payout;
    public String imageUrl, title, note, secondNote, trackingUrl, packageName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coins;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, then assigned again from getContext in onViewCreated.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coins, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An early return here leaves the list without an adapter and sends no request.
        if ((context = getContext()) == null) {
            return;
        }
        if ((activity = getActivity()) == null) {
            return;
        }
        packageManager = context.getPackageManager();
        loadingBar = view.findViewById(R.id.loadingBar);
        recyclerView = view.findViewById(R.id.rvCoins);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        coinAdapter = new CoinAdapter(new CoinClickListener(this));
        recyclerView.setAdapter(coinAdapter);
        // The surveys button opens CPX Research's survey list for the same user id as the offer
        // walls.
        CPXResearch cpxResearch = CPXResearch.init("YOUR_CPX_APP_ID", OffersFragment.userId);
        view.findViewById(R.id.cpx).setOnClickListener(new DialogClickListener(this, cpxResearch, 0));

        // One listener object per role, like the other offer lists.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, undefman.buildUrl("getoffers_coins"), null,
                new OffersResponseListener(this), new OffersResponseListener(this)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
                RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName", "com.raltetix.app");
                headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "734363"),
                        "com.raltetix.app".concat(":").concat(String.valueOf(1027))));
                return headers;
            }
        };
        // The retry policy comes from undefman instead of Volley's default.
        request.setRetryPolicy(undefman.retryPolicy());
        RequestQueueProvider.getInstance(context).addToRequestQueue(request);
    }
}
