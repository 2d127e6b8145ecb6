package com.raltetix.coins;

import static com.raltetix.coins.AppTestSupport.settle;
import static com.raltetix.coins.AppTestSupport.signInDemo;
import static com.raltetix.coins.AppTestSupport.startApi;
import static com.raltetix.coins.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;
import app.tango.EnrollActivity;
import history.HistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Gives the demo user records on the stand-in through its own API: an offer click and a gift-card order. */
    static void post(ApiServer server, String path, String body) throws Exception {
        // The body always starts with the demo account's fields, and the caller's text follows
        // after a comma, so body must be JSON members without enclosing braces; any status other
        // than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        // With doOutput set, writing the body makes the request a POST, and closing the stream
        // before getResponseCode sends it.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"demoaccount@example.email\",\"passwd\":\"demoaccount\"," + body + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    static HistoryFragment openHistory(MainActivity main) {
        main.findViewById(R.id.llHis).performClick();
        // The short settle lets the fragment transaction commit before the content fragment is
        // read; the cast throws if some other fragment is there.
        settle(300);
        return (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // rows already on screen can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myHistoryListsTheStandInsRecords() throws Exception {
        // One offer click and one gift-card order, so exactly two rows are expected.
        post(api, "uphistory", "\"data\":{\"id\":101,\"cid\":\"c1\"}");
        post(api, "tango_order", "\"selectionKey\":\"U100_5_USD\",\"recipient\":\"friend@example.email\"");
        HistoryFragment his = openHistory(signInDemo());
        // The wait ends once both records are in the adapter and the loading bar is gone; the
        // extra settle lets the list lay out rows before they are read.
        waitFor(() -> his.adapter.getItemCount() == 2 && his.loadingBar.getVisibility() == View.GONE);
        settle(200);
        // Newest first; the gift card has no pkg_name.
        assertEquals("Amazon 5 USD", row(his.historyList, 0, R.id.his_name));
        // The order spends coins and is shown negative, while the offer credit is positive,
        // pending, and shows an expiry in its date.
        assertEquals("-50000 coins", row(his.historyList, 0, R.id.his_payout));
        assertEquals("Gift card to friend@example.email", row(his.historyList, 0, R.id.his_detail));
        assertEquals("Done", row(his.historyList, 0, R.id.his_status));
        assertEquals("Puzzle Quest", row(his.historyList, 1, R.id.his_name));
        assertEquals("+2500 coins", row(his.historyList, 1, R.id.his_payout));
        assertEquals("Offer: com.example.puzzlequest", row(his.historyList, 1, R.id.his_detail));
        assertEquals("Pending", row(his.historyList, 1, R.id.his_status));
        assertTrue(row(his.historyList, 1, R.id.his_date).contains("expires"));
    }

    /** A request of the page itself (mainFrame) or of a part of it. */
    static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy answers every method with mainFrame, which lets the web client read
        // isForMainFrame without a real request.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void chosenTabIsKeptAndRestored() {
        MainActivity main = signInDemo();
        HistoryFragment his = openHistory(main);
        assertEquals(View.VISIBLE, his.historyList.getVisibility());
        // Tapping the world button must store false under my_his_clicked; the getBoolean default
        // of true makes the check fail if nothing was stored.
        his.worldButton.performClick();
        assertFalse(Auth.prefs.getBoolean("my_his_clicked", true));
        assertEquals(View.VISIBLE, his.webView.getVisibility());
        assertEquals(View.GONE, his.historyList.getVisibility());
        assertFalse(his.worldButton.isClickable());
        // The web view must have loaded the world history page with a uid query.
        assertTrue(shadowOf(his.webView).getLastLoadedUrl().contains("/wv_world?uid="));
        // a failing part of the page (an icon, say) leaves it shown; a failing page hides it
        WebViewClient client = shadowOf(his.webView).getWebViewClient();
        // The error arguments are null or a 404 response built here; only whether the request is
        // for the main frame decides what happens to the web view.
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        client.onReceivedError(his.webView, request(false), null);
        client.onReceivedHttpError(his.webView, request(false), notFound);
        assertEquals(View.VISIBLE, his.webView.getVisibility());
        client.onReceivedHttpError(his.webView, request(true), notFound);
        assertEquals(View.INVISIBLE, his.webView.getVisibility());

        // Opening the tab again builds a new fragment from the stored choice, so the web view
        // shows in place of the list.
        HistoryFragment again = openHistory(main);
        assertEquals(View.VISIBLE, again.webView.getVisibility());
        assertEquals(View.GONE, again.historyList.getVisibility());
        again.myButton.performClick();
        // The default of false means this check passes only when true was actually stored.
        assertTrue(Auth.prefs.getBoolean("my_his_clicked", false));

        // With the list chosen, the list is shown, the web view is gone and the my button is no
        // longer clickable.
        HistoryFragment third = openHistory(main);
        assertEquals(View.VISIBLE, third.historyList.getVisibility());
        assertEquals(View.GONE, third.webView.getVisibility());
        assertFalse(third.myButton.isClickable());
    }

    @Test
    public void tooManyRequestsAndOfflineShowTheirNotices() throws Exception {
        MainActivity main = signInDemo();
        ApiServer limited = ApiServer.start(0, 0);
        try {
            undefman.baseUrl = limited.url();
            HistoryFragment his = openHistory(main);
            String slowDown = main.getString(R.string.slow_down);
            waitFor(() -> slowDown.equals(ShadowToast.getTextOfLatestToast()));
            // After the too-many-requests reply the loading bar must be hidden and the list left
            // empty.
            assertEquals(View.GONE, his.loadingBar.getVisibility());
            assertEquals(0, his.adapter.getItemCount());
        } finally {
            limited.stop();
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        HistoryFragment offline = openHistory(main);
        assertEquals(main.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        // Offline, the fragment shows the network error toast and never creates its request queue.
        assertNull(offline.requestQueue);
        ShadowToast.reset();
        main.findViewById(R.id.llRedeem).performClick();
        settle(300);
        // The redeem tab must behave the same offline; its toast text is read from the toast's
        // custom view.
        assertEquals(main.getString(R.string.msg_network_error), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(((EnrollActivity) main.getSupportFragmentManager().findFragmentById(R.id.content)).requestQueue);
    }
}
