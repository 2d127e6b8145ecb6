/*
 * Loads the computer offers screen. onCreate inflates activity_computer, finds the rvComputer list
 * and the loading indicator, and sends one GET for the "dingads_computer" URL on a Volley queue
 * that this activity owns. Headers are built on each attempt inside an anonymous
 * JsonObjectRequest. Success and error both go to ComputerOffersResponseHandler instances that
 * hold this activity. onDestroy stops the queue that onCreate created.
 */
package com.raltetix.coins.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;
import com.google.android.gms.measurement.internal.RequestHeaders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offers.ComputerOfferAdapter;
import offers.ComputerItem;
import offers.ComputerOffersResponseHandler;

import unnamed.AuthTokenBuilder;

public class ComputerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    public ComputerOfferAdapter adapter;

    /**
     * Once onCreate runs, both fields refer to this activity.
     */
    public Context context;
    public Activity activity;

    public RecyclerView recyclerView;
    public List<ComputerItem> offers;


    public ProgressBar loadingIndicator;

    /**
     * This queue is created in onCreate and stopped in onDestroy, and no other screen holds it.
     */
    public RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_computer);

        recyclerView = findViewById(R.id.rvComputer);
        context = this;
        activity = this;

        loadingIndicator = findViewById(R.id.loading_indicator);

        requestQueue = Volley.newRequestQueue(context);

        // The string returned for the "dingads_computer" key is used unchanged as the request URL.
        String url = undefman.buildUrl("dingads_computer");

        // A null body makes this a GET. Separate ComputerOffersResponseHandler objects receive the
        // parsed JSON and any error, and each is built with this activity.
        JsonObjectRequest offer = new JsonObjectRequest(Request.Method.GET, url, null, new ComputerOffersResponseHandler(this), new ComputerOffersResponseHandler(this)) {
            // Volley calls this on its network thread for every attempt, retries included, so
            // the stored token is read at send time, not when the request is built.
            @Override
            public Map<String, String> getHeaders() {
                // Authorization, package and version headers, signed with a hash
                HashMap<String, String> params = new HashMap<String, String>();
                // The builder begins with "Bearer ". putAuth is handed it along with Auth.prefs,
                // params, and the "Authorization" and "pkgName" header names.
                StringBuilder builder = AuthTokenBuilder.newBuilder("Bearer ");
                RequestHeaders.putAuth(Auth.prefs, builder, params, "Authorization", "pkgName", "com.raltetix.app");
                // The hash entry is put last, after both helper calls have received params. Its
                // second argument works out to "com.raltetix.app:1027".
                params.put("hash",
                        undefman.hash(RequestHeaders.putVersion(1027, params, "versionCode", "734363"),
                        "com.raltetix.app".concat(":").concat(String.valueOf(1027))));
                return params;
            }
        };
        // The retry policy is attached before the request joins the queue, so it covers every
        // attempt.
        offer.setRetryPolicy(undefman.retryPolicy());
        // newRequestQueue returns a queue that is already started. Stopping it, adding the
        // request, and then calling start() means the request is picked up only by the dispatchers
        // that start() creates.
        requestQueue.stop();
        requestQueue.add(offer);
        requestQueue.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the dispatchers started in onCreate. Volley's stop() leaves the request
        // itself uncancelled.
        requestQueue.stop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
    }
}
