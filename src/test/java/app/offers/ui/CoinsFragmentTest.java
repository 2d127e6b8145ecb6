/*
 * Robolectric tests of MainActivity's coins tab against a local API server from AppTestSupport.
 * They cover the usage-access prompt, listing offers, the play button opening a store link and
 * recording a pending package, skipping installed or pending packages, the 429 slow-down toast,
 * and CoinDialogFragment's redirect following against a counting HTTP server. Each test starts
 * with CoinsFragment's static coin state cleared and a fresh API server, which tearDown stops.
 */
package app.offers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;
import com.raltetix.coins.AppTestSupport;
import com.raltetix.coins.model.Coin;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.undefman;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

/**
 * Robolectric lets views, dialogs, toasts and started intents be inspected on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsFragmentTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // CoinsFragment keeps coins and the selected coin in static fields that outlive an
        // activity; clearing them stops one test's list from reaching the next.
        CoinsFragment.coins = null;
        CoinsFragment.selectedCoin = null;
        api = AppTestSupport.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void setUsageAccess(Context context, int mode) {
        // Sets the usage-stats app op for this app's uid in the shadow AppOpsManager, which is how
        // the tests switch usage access on and off.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /** Taps the coins tab and waits until its offer request has been answered. */
    private static CoinsFragment openTab(MainActivity main) {
        // The settles give fragment transactions and posted UI work time to run around the wait.
        main.findViewById(R.id.llCoin).performClick();
        AppTestSupport.settle(200);
        CoinsFragment tab = (CoinsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The tab counts as loaded once its loadingBar is GONE, whether the request succeeded or
        // failed.
        AppTestSupport.waitFor(() -> tab.loadingBar.getVisibility() == View.GONE);
        AppTestSupport.settle(200);
        return tab;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the static adapter's list, so the names reflect the latest list the fragment set.
        for (Coin coin : CoinsFragment.coinAdapter.coins) names.add(coin.name);
        return names;
    }

    @Test
    public void coinsTabListsOffersAndPlayOpensTheMarketLink() throws Exception {
        MainActivity main = AppTestSupport.signInDemo();
        // With usage access ignored, tapping the tab must show the we_need_usage_stats dialog and
        // leave the content unchanged.
        setUsageAccess(main, AppOpsManager.MODE_IGNORED);
        main.findViewById(R.id.llCoin).performClick();
        AppTestSupport.settle(200);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.we_need_usage_stats), shadowOf(ask).getMessage().toString());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CoinsFragment);
        ask.dismiss();

        setUsageAccess(main, AppOpsManager.MODE_ALLOWED);
        // With access allowed, the tab loads the server's three offers in reply order.
        CoinsFragment tab = openTab(main);
        assertEquals(List.of("Puzzle Quest", "Fitness Coach", "News Daily"), names());
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.settle(200);
        CoinDialogFragment dialog = (CoinDialogFragment) main.getSupportFragmentManager().findFragmentByTag("coin");
        // Play is pressed inside the dialog fragment that was tagged "coin" by the row click.
        dialog.getView().findViewById(R.id.btnPlay).performClick();
        // waitFor polls, because the store intent starts only after background work finishes.
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent market = shadowOf(main).getNextStartedActivity();
        // The intent targets the first offer's package with extra parameters after "&", and
        // setting the store package stops a chooser from appearing.
        assertTrue(market.getDataString(), market.getDataString().startsWith("market://details?id=com.example.puzzlequest&"));
        assertEquals("com.android.vending", market.getPackage());
        // The played offer leaves the list at once, so two rows remain.
        assertEquals(List.of("Fitness Coach", "News Daily"), names());
        // The package is recorded as pending, and its offer id 101 is stored under undefman.hash
        // of the package name plus "_oid".
        Set<String> pending = dialog.prefs.getStringSet("list_pending_coins_pkgs", null);
        assertEquals(Set.of("com.example.puzzlequest"), pending);
        assertEquals(101, dialog.prefs.getInt(undefman.hash(null, "com.example.puzzlequest") + "_oid", 0));
        // The server's history must show the start with status 0; polled because the report is
        // asynchronous.
        AppTestSupport.waitFor(() -> history().contains("\"name\":\"Puzzle Quest\",\"status\":0"));
    }

    /** The demo user's history as the API stand-in reports it. */
    private String history() {
        // setDoOutput makes HttpURLConnection send a POST carrying the demo credentials as its
        // JSON body.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "gethistory").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("{\"email\":\"demoaccount@example.email\",\"passwd\":\"demoaccount\"}".getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wraps checked exceptions so the helper can be called inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void offerListSkipsInstalledAndPendingPackagesAndReports429() throws Exception {
        MainActivity main = AppTestSupport.signInDemo();
        setUsageAccess(main, AppOpsManager.MODE_ALLOWED);
        // No history check or ping of their own: the only request is the tab's offer list.
        long now = System.currentTimeMillis();
        // Both stamps are set to now, lastt9 in milliseconds and lastpong in seconds.
        main.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putLong("lastt9", now).putLong("lastpong", now / 1000).apply();
        // The test relies on this second server answering the offer request with 429.
        ApiServer busy = ApiServer.start(0, 0);
        try {
            // baseUrl is static, so the finally block must restore the main server's URL before
            // the next openTab.
            undefman.baseUrl = busy.url();
            openTab(main);
            // A 429 appears as a slow_down toast, and the list stays empty.
            assertEquals(main.getString(R.string.slow_down), ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), names());
        } finally {
            busy.stop();
            undefman.baseUrl = api.url();
        }

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzlequest";
        shadowOf(main.getPackageManager()).installPackage(installed);
        main.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putStringSet("list_pending_coins_pkgs", Set.of("com.example.newsdaily")).apply();
        // With puzzlequest installed and newsdaily pending, only Fitness Coach survives of the
        // three offers.
        CoinsFragment tab = openTab(main);
        assertEquals(List.of("Fitness Coach"), names());
        // rows are announced at their places in the list, not in the reply
        List<Integer> inserted = new ArrayList<>();
        // Registered after the tab loaded, so only inserts from the direct onResponse call below
        // are seen.
        CoinsFragment.coinAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        // Shared prefix of an offer object in relaxed JSON with unquoted keys and single quotes,
        // which org.json accepts. Each use appends package_name and closes the object.
        String offer = "{id:9,image:'i',name:'N',description:'d',description2:'e',payout:5,tracking:'t',preview:'p',package_name:";
        // The reply holds two offers: the installed puzzlequest, which is skipped, and b.x, which
        // is kept.
        new OffersResponseListener(tab).onResponse(new JSONObject("{success:1,status:200,pkg2s:1,offers:["
                + offer + "'com.example.puzzlequest'}," + offer + "'b.x'}]}"));
        // b.x is second in the reply but first in the list, so exactly one insert is reported, at
        // position 0.
        assertEquals(List.of(0), inserted);
    }

    @Test
    public void redirectLoopStopsAfter15VisitsPerUrlAndResolvesRelativeLocations() throws Exception {
        // Concurrent collections, because the HttpServer handler writes from server threads while
        // the test thread reads.
        Map<String, Integer> visits = new ConcurrentHashMap<>();
        Set<String> queries = ConcurrentHashMap.newKeySet();
        // Port 0 takes any free port; backlog 0 leaves the queue size to the system.
        HttpServer loop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loop.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            visits.merge(path, 1, Integer::sum);
            // /t/a -> ../u/b?to=... (relative, an encoded address as sent) -> /t/a -> ...
            if (path.equals("/u/b")) queries.add(ex.getRequestURI().getRawQuery());
            // /t/a redirects to a relative ../u/b with a percent-encoded query, and every other
            // path redirects back to /t/a, so the chain never ends unless the client stops it.
            ex.getResponseHeaders().set("Location", path.equals("/t/a") ? "../u/b?to=http%3A%2F%2Fx.example%2Fa%2Bb" : "/t/a");
            // -1 sends no body; paths outside /t/ and /u/ would get 404.
            ex.sendResponseHeaders(path.startsWith("/t/") || path.startsWith("/u/") ? 302 : 404, -1);
            ex.close();
        });
        loop.start();
        try {
            String base = "http://127.0.0.1:" + loop.getAddress().getPort() + "/";
            undefman.baseUrl = base;
            // The fragment is shown on a plain FragmentActivity with only its arguments, so no
            // offer list is involved.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Bundle args = new Bundle();
            args.putString("TITLE", "Loop");
            args.putString("TRACKING", base + "t/a");
            args.putString("PKGNAME", "com.example.loop");
            CoinDialogFragment dialog = new CoinDialogFragment();
            dialog.setArguments(args);
            dialog.show(host.getSupportFragmentManager(), "coin");
            AppTestSupport.settle(200);
            // Play starts following redirects from the TRACKING URL.
            dialog.getView().findViewById(R.id.btnPlay).performClick();
            AppTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

            // After giving up, the fragment opens the original tracking URL, not the last
            // Location.
            assertEquals(base + "t/a", shadowOf(host).getNextStartedActivity().getDataString());
            // Each path is hit exactly 15 times: the cap is per URL, and ../u/b from /t/a resolves
            // to /u/b.
            assertEquals(Integer.valueOf(15), visits.get("/t/a"));
            assertEquals(Integer.valueOf(15), visits.get("/u/b"));
            // The query reaches the server still encoded, so the Location was neither decoded nor
            // re-encoded on the way.
            assertEquals(Set.of("to=http%3A%2F%2Fx.example%2Fa%2Bb"), queries);
        } finally {
            loop.stop(0);
        }
    }
}
