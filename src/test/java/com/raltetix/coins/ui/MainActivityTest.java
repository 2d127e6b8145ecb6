/*
 * Exercises the main screen under Robolectric against a local ApiServer: tab switching, the
 * usage-access guard on the coins tab, balance refresh sounds, crediting pending coins from usage
 * statistics, and the rate-us prompt. assertTab checks both the fragment in R.id.content and that
 * only the expected tab among TABS carries the focused background. Tests set static state on
 * MainActivity and Auth (balance, prefs, reviewHandler, reviewDialogShown) directly. They idle the
 * main looper for queued work, or use waitFor when a server reply must arrive.
 */
package com.raltetix.coins.ui;

import static com.raltetix.coins.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import api.ApiServer;
import app.offers.ui.CoinsFragment;
import app.offerwall.OffersFragment;
import app.tango.EnrollActivity;
import app.ui.listeners.ReviewFlowTask;
import history.HistoryFragment;
import offers.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every tab button; assertTab expects all but the chosen one to show bg_menu.
     */
    private static final int[] TABS = {R.id.llOffers, R.id.llCoin, R.id.llMore, R.id.llHis, R.id.llRedeem};
    private ApiServer api;

    @Before
    public void start() throws Exception {
        api = startApi();
    }

    @After
    public void stop() {
        api.stop();
    }

    private static void idle() {
        // Runs only what is already queued on the main looper; replies from background requests
        // need waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getClass();
    }

    private static void assertTab(MainActivity main, int tab, Class<?> fragment) {
        assertEquals(fragment, shown(main));
        for (int other : TABS) {
            // getCreatedFromResId gives the drawable resource the background was loaded from, so
            // resource ids are compared rather than images.
            int background = shadowOf(main.findViewById(other).getBackground()).getCreatedFromResId();
            assertEquals(other == tab ? R.drawable.bg_menu_focus : R.drawable.bg_menu, background);
        }
    }

    @Test
    public void tabTapSwapsFragmentAndMarksTab() {
        MainActivity main = signInDemo();
        assertTab(main, R.id.llOffers, OffersFragment.class);
        // Each row pairs a tab button with the fragment it must show; the last row returns to
        // offers, so the coins check below starts there.
        Object[][] tabs = {{R.id.llMore, MoreFragment.class}, {R.id.llHis, HistoryFragment.class},
                {R.id.llRedeem, EnrollActivity.class}, {R.id.llOffers, OffersFragment.class}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            idle();
            assertTab(main, (Integer) tab[0], (Class<?>) tab[1]);
        }
        // the coins tab needs usage access: without it the app asks for it and stays on its tab
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED denies usage-stats access for this app's uid and package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_IGNORED);
        main.findViewById(R.id.llCoin).performClick();
        // The click shows the request dialog synchronously, so it is read without idling first.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.we_need_usage_stats), shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Allow: usage-access settings, or (none here) a hint
        idle();
        assertEquals(main.getString(R.string.usage_perm_ask_mess), ShadowToast.getTextOfLatestToast());
        assertTab(main, R.id.llOffers, OffersFragment.class);
        // once access is granted the main screen starts afresh, and the coins tab opens
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        idle();
        // Robolectric only records the restart as a started intent, so the same main instance
        // takes the coins tap below.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.llCoin).performClick();
        idle();
        assertTab(main, R.id.llCoin, CoinsFragment.class);
    }

    @Test
    public void balanceTapRefreshesAndChangePlaysSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created, so the sounds and their order can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = signInGoogle("demoaccount@example.email", "Demo");
        settle(1500);
        // Sign-in's own refresh may already have made players; clearing leaves only those from the
        // two taps below.
        players.clear();
        // Below the server's 150000, so the refresh raises the balance; the later 151000 makes it
        // fall. The rise plays ding and the fall plays dldone.
        Auth.balance = 149000;
        main.findViewById(R.id.lnBalanceTxt).performClick();
        waitFor(() -> Auth.balance == 150000);
        assertEquals("150000", ((TextView) main.findViewById(R.id.userBalanceTxt)).getText().toString());
        Auth.balance = 151000;
        main.findViewById(R.id.lnBalanceTxt).performClick();
        waitFor(() -> Auth.balance == 150000);
        assertEquals(2, players.size());
        assertEquals(R.raw.ding, players.get(0).getSourceResId());
        assertEquals(R.raw.dldone, players.get(1).getSourceResId());
    }

    @Test
    public void pendingCoinsAreCreditedFromUsageStats() throws Exception {
        MainActivity main = signInGoogle("demoaccount@example.email", "Demo");
        String pkg = "com.example.puzzlequest"; // the stand-in's coin offer 101, 2500 coins
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Registers the package with the package manager so the pending-coins check can find it
        // installed.
        shadowOf(main.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) main.getSystemService(Context.USAGE_STATS_SERVICE);
        // 50 seconds in the foreground within the last minute.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setTotalTimeInForeground(50000).build());
        // Pending entries are keyed by undefman.hash(null, pkg) with "_oid" for the offer id and
        // "_bgtime" for the start time.
        Auth.prefs.edit().putStringSet("list_pending_coins_pkgs", Set.of(pkg)).putInt(undefman.hash(null, pkg) + "_oid", 101)
                .putLong(undefman.hash(null, pkg) + "_bgtime", now - 60000).apply();
        MainActivity.syncPendingCoins(main);
        MainActivity.syncPendingCoins(main); // resumed again while the package is still pending
        Thread.sleep(300); // the loop waits for its reply, which the main looper delivers
        // Counts live threads running a run method of an inner class of MainActivity; exactly one
        // proves the second call did not start a second loop.
        assertEquals(1, Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().startsWith(MainActivity.class.getName() + "$") && frame.getMethodName().equals("run"))).count());
        // 150000 + 2500 from offer 101 = 152500.
        waitFor(() -> Auth.balance == 152500);
        assertEquals("152500", ((TextView) main.findViewById(R.id.userBalanceTxt)).getText().toString());
        // A credited package is removed from the pending set.
        assertTrue(Auth.prefs.getStringSet("list_pending_coins_pkgs", null).isEmpty());
    }

    @Test
    public void ratePromptDefersAndReviews() {
        MainActivity main = signInDemo();
        Auth.prefs.edit().putBoolean("go_ask_for_review", true).apply();
        // Cleared so the handler is allowed to show the prompt.
        MainActivity.reviewDialogShown = false;
        MainActivity.reviewHandler.sendEmptyMessage(0);
        idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us!", shadowOf(rate).getTitle());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Later
        idle();
        // Each Later adds one to review_cancel_count.
        assertEquals(1, Auth.prefs.getInt("review_cancel_count", 0));
        long wait = Auth.prefs.getLong("continue_ask4rv_time", 0) - System.currentTimeMillis();
        // Later postpones the next prompt by one day (86400000 ms); the lower bound leaves 100
        // seconds for the test to run.
        assertTrue(wait > 86300000 && wait <= 86400000);
        // not again within the day, nor after three "Later"
        ShadowAlertDialog.reset();
        MainActivity.reviewDialogShown = false;
        MainActivity.reviewHandler.sendEmptyMessage(0);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The wait is cleared but the count is 3, so the missing dialog below is due to the count
        // alone.
        Auth.prefs.edit().putInt("review_cancel_count", 3).putLong("continue_ask4rv_time", 0).apply();
        MainActivity.reviewHandler.sendEmptyMessage(0);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // a review flow that ends at once (FakeReviewManager's) showed no review: the store listing opens
        FakeReviewManager reviews = new FakeReviewManager(main);
        // The start time is now, so the flow's immediate completion counts as a review that never
        // showed.
        reviews.requestReviewFlow().addOnCompleteListener(new ReviewFlowTask(reviews, main, System.currentTimeMillis(), main));
        idle();
        assertEquals("market://details?id=org.example.rewards", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
