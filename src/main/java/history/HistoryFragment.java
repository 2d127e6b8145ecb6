/*
 * Shows a history screen with two tabs: one loads a web page into a WebView, the other fetches a
 * JSON history list with Volley and shows it in a RecyclerView. onViewCreated binds the views,
 * wires both tab buttons and then clicks the tab named by the shared preference my_his_clicked,
 * which defaults to the list tab. Each tab click writes that preference, swaps which of the two
 * views is visible and shows loadingBar. For the list tab, HistoryResponseListener hides
 * loadingBar again and fills the static histories list that the adapter reads. The request queue
 * is created with the view and stopped in onDestroyView.
 */
package history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raltetix.app.R;
import com.raltetix.coins.model.History;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.Loader;
import com.raltetix.coins.undefman;
import com.ornach.nobobutton.NoboButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.offerwall.OffersFragment;
import app.ui.listeners.HistoryAdapter;
import app.ui.listeners.HistoryCallback;
import base.BaseLayoutFragment;
import helpers.DialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends BaseLayoutFragment {

    /**
     * Static, so the parsed list outlives this instance; HistoryResponseListener replaces it with
     * a new list on each successful response.
     */
    public static List<History> histories;
    /**
     * Set in onAttach and set again in onViewCreated; HistoryResponseListener uses it to show
     * dialogs.
     */
    public Context context;
    public Activity activity;
    public LinearLayoutManager layoutManager;

    public RecyclerView historyList;
    public ProgressBar loadingBar;
    public NoboButton worldButton, myButton;
    public RequestQueue requestQueue;
    /**
     * historyArray and currentItem are only written by HistoryResponseListener as scratch state
     * while it parses a response.
     */
    public JSONArray historyArray;
    public JSONObject currentItem;
    public JsonObjectRequest historyRequest;
    public HistoryAdapter adapter;
    public WebView webView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_his, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user id ending in "_0" sends the user to Loader and finishes the hosting activity, on
        // every resume.
        if (OffersFragment.userId.endsWith("_0")) {
            startActivity(new Intent(this.context, Loader.class));
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the fragment is detached, both getters return null and nothing is bound. The same
        // happens below when offline, so the buttons get no listeners and no history loads until
        // the view is recreated.
        if ((this.context = getContext()) == null) {
            return;
        }
        if ((this.activity = getActivity()) == null) {
            return;
        }

        if (!undefman.isNetworkAvailable(context)) {
            DialogHelper.fromResWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }

        // A new queue is made each time the view is created; onDestroyView stops it so queued
        // history requests are not sent after the view is gone.
        requestQueue = Volley.newRequestQueue(this.context);

        // Empty callback: taps on history items have no effect.
        final HistoryCallback callback = new HistoryCallback() {
            @Override
            public void onHistoryClick(History item) {

            }
        };

        MainActivity.pingIfStale(this.context);

        //bind layout items
        /**
         * The loadingBar that is shown when history list loads.
         */
        loadingBar = view.findViewById(R.id.loadingBar);
        /**
         * The view that holds the list of history items.
         */
        historyList = view.findViewById(R.id.history);
        webView = view.findViewById(R.id.webview_world);
        webView.setBackgroundColor(Color.TRANSPARENT);
        worldButton = view.findViewById(R.id.world_his);
        myButton = view.findViewById(R.id.my_his);
        // One layout manager is made per view and reused on every list-tab click.
        layoutManager = new LinearLayoutManager(this.context);
        //... bind listeners
        worldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!undefman.isNetworkAvailable(context)) {
                    DialogHelper.fromResWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // This preference records the selected tab and is read back at the end of onViewCreated.
                Auth.prefs.edit().putBoolean("my_his_clicked", false).apply();
                loadingBar.setVisibility(View.VISIBLE);
                // The chosen tab is highlighted and made unclickable so it can't be reloaded by a
                // second tap; the other tab turns gray and clickable.
                worldButton.setBackgroundColor(Color.parseColor("#FFD503"));
                worldButton.setClickable(false);
                myButton.setBackgroundColor(Color.GRAY);
                myButton.setClickable(true);
                historyList.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                // The page is chosen by Auth.userId and Auth.geo, added as query parameters.
                webView.loadUrl("https://u.rewards.example/wv_world?uid=" + Auth.userId + "&geo=" + Auth.geo);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageCommitVisible(WebView view, String url) {
                        super.onPageCommitVisible(view, url);
                        // Once the page is about to be drawn, a PostedTask for this fragment is
                        // posted with a 100 ms delay on a Handler bound to the current thread's
                        // looper.
                        Handler handler = new Handler();
                        handler.postDelayed(new androidx.activity.PostedTask(HistoryFragment.this, 13), 100);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // This callback also fires for failing subresources; only a failing main
                        // page hides the view. INVISIBLE keeps the WebView's layout space.
                        if (!request.isForMainFrame()) return;
                        webView.setVisibility(View.INVISIBLE);
                        // Also removes any child views the WebView holds.
                        webView.removeAllViews();
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        if (!request.isForMainFrame()) return;
                        webView.setVisibility(View.INVISIBLE);
                        webView.removeAllViews();
                    }
                });
            }
        });
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!undefman.isNetworkAvailable(context)) {
                    DialogHelper.fromResWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
                    return;
                }
                Auth.prefs.edit().putBoolean("my_his_clicked", true).apply();
                loadingBar.setVisibility(View.VISIBLE);
                myButton.setBackgroundColor(Color.parseColor("#FFD503"));
                myButton.setClickable(false);
                worldButton.setBackgroundColor(Color.GRAY);
                worldButton.setClickable(true);
                webView.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
                //bind recyclerView adapter
                historyList.setLayoutManager(layoutManager);
                // A new adapter is made on each list-tab click; HistoryResponseListener later sets
                // its items.
                adapter = new HistoryAdapter(callback);
                historyList.setAdapter(adapter);

                String endpoint = "gethistory";
                String url = undefman.buildUrl(endpoint);

                // The same listener class handles both success and error; each instance holds this
                // fragment to reach its views, context and adapter.
                historyRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new HistoryResponseListener(HistoryFragment.this), new HistoryResponseListener(HistoryFragment.this)) {
                    @Override
                    public Map<String, String> getHeaders() {

                        HashMap<String, String> headers = new HashMap<>();
                        StringBuilder bearer = new StringBuilder("Bearer ");

                        // Authorization, pkgName and versionCode headers, then a hash over package and version
                        com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, bearer, headers, "Authorization",
                                "pkgName", "com.example.rewards");
                        // The hash header is computed by undefman.hash from the putVersion result
                        // and a string of the package name, a colon and the version number.
                        headers.put("hash",
                                undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode",
                                "734363"), "com.example.rewards".concat(":").concat(String.valueOf(1027))));
                        return headers;
                    }
                };
                // The tag lets cancelAll drop earlier history requests still queued from a
                // previous tab click. Stopping first pauses dispatch while the queue is cleared,
                // and start resumes it with only this request added.
                historyRequest.setTag("history");
                requestQueue.stop();
                requestQueue.cancelAll(historyRequest.getTag());

                historyRequest.setRetryPolicy(undefman.retryPolicy());
                requestQueue.add(historyRequest);
                requestQueue.start();
            }
        });
        // The default is true, so the first visit opens the list tab. performClick runs the same
        // handler as a tap, including its network check and preference write.
        if (Auth.prefs.getBoolean("my_his_clicked", true)) {
            myButton.performClick();
        } else {
            worldButton.performClick();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated returned early, before the queue was created.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public int getLayoutId() {
        // The same layout that onCreateView inflates.
        return R.layout.fragment_his;
    }
}
