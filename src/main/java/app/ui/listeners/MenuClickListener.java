/*
 * Click handler for the five bottom menu entries of MainActivity, chosen by kind: 0 offers, 1
 * coins, 2 more, 3 history, and any other value enroll. Each entry highlights its own layout with
 * bg_menu_focus, resets the other four to bg_menu, swaps the matching fragment into R.id.content
 * and calls pingIfStale. The coins entry first checks usage-stats access through AppOpsManager.
 * When access is granted, it sets the activity's started flag and may start a rate-limited
 * background request. When access is denied, it shows a permission dialog. The switch to
 * CoinsFragment happens only when started is true.
 */
package app.ui.listeners;

import android.app.AppOpsManager;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.UsageAccessClickListener;
import com.raltetix.coins.ui.splash.Auth;
import app.offers.ui.CoinsFragment;
import helpers.DialogHelper;
import history.HistoryFragment;
import offers.MoreFragment;
import app.offerwall.OffersFragment;
import app.tango.EnrollActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MenuClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.offersLayout.setBackgroundResource(R.drawable.bg_menu_focus);
                mainActivity.coinLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity.moreLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity.historyLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity.redeemLayout.setBackgroundResource(R.drawable.bg_menu);
                // replace removes the fragments already added to R.id.content, so only the chosen
                // tab's fragment remains in that container.
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new OffersFragment()).commit();
                MainActivity.pingIfStale(mainActivity);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                // getSystemService can return null; that case falls to the else branch, which
                // shows a text message instead of checking access.
                AppOpsManager appOpsManager = (AppOpsManager) mainActivity2.getSystemService("appops");
                if (appOpsManager != null) {
                    // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts
                    // as granted, so MODE_IGNORED or MODE_DEFAULT leads to the permission dialog.
                    if (appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), mainActivity2.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                        mainActivity2.started = true;
                        // runs at most once every 15 minutes
                        if (System.currentTimeMillis() - Auth.prefs.getLong("lastt9", 0L) >= 900000L) {
                            // The timestamp is saved before the thread starts, so a second click
                            // right afterwards skips the request even if the first one is still
                            // running or later fails. On first use, lastt9 defaults to 0, so the
                            // check passes.
                            Auth.prefs.edit().putLong("lastt9", System.currentTimeMillis()).apply();
                            SharedPreferences sharedPreferences = Auth.prefs;
                            Thread thread = new Thread(new androidx.browser.trusted.BackgroundRequest(mainActivity2, sharedPreferences, 12));
                            // A Handler created here uses the current thread's looper, so the
                            // thread is started on a later pass of that looper rather than inside
                            // this click.
                            new Handler().postDelayed(new ThreadStarter(thread, 12), 0L);
                        }
                    } else {
                        // This branch does not set started, so the fragment switch below happens
                        // only if the flag was already true. Allow hands the AppOpsManager to
                        // UsageAccessClickListener, and Later uses DismissListener.
                        MainActivity.showConfirmDialog(mainActivity2, mainActivity2.getString(R.string.perm_required), mainActivity2.getString(R.string.we_need_usage_stats), false, "Allow", new UsageAccessClickListener(mainActivity2, appOpsManager), "Later", DismissListener.INSTANCE, null, null);
                    }
                } else {
                    DialogHelper.fromText(mainActivity2, "AppOpsManager is NULL").show();
                }
                // When started is false, the highlight and the fragment stay as they were and
                // pingIfStale is not called.
                if (mainActivity2.started) {
                    mainActivity2.offersLayout.setBackgroundResource(R.drawable.bg_menu);
                    mainActivity2.coinLayout.setBackgroundResource(R.drawable.bg_menu_focus);
                    mainActivity2.moreLayout.setBackgroundResource(R.drawable.bg_menu);
                    mainActivity2.historyLayout.setBackgroundResource(R.drawable.bg_menu);
                    mainActivity2.redeemLayout.setBackgroundResource(R.drawable.bg_menu);
                    mainActivity2.getSupportFragmentManager().beginTransaction().replace(R.id.content, new CoinsFragment()).commit();
                    MainActivity.pingIfStale(mainActivity2);
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                mainActivity3.offersLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity3.coinLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity3.moreLayout.setBackgroundResource(R.drawable.bg_menu_focus);
                mainActivity3.historyLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity3.redeemLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity3.getSupportFragmentManager().beginTransaction().replace(R.id.content, new MoreFragment()).commit();
                MainActivity.pingIfStale(mainActivity3);
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.offersLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity4.coinLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity4.moreLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity4.historyLayout.setBackgroundResource(R.drawable.bg_menu_focus);
                mainActivity4.redeemLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity4.getSupportFragmentManager().beginTransaction().replace(R.id.content, new HistoryFragment()).commit();
                MainActivity.pingIfStale(mainActivity4);
                return;
            default:
                MainActivity mainActivity5 = this.activity;
                mainActivity5.offersLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity5.coinLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity5.moreLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity5.historyLayout.setBackgroundResource(R.drawable.bg_menu);
                mainActivity5.redeemLayout.setBackgroundResource(R.drawable.bg_menu_focus);
                // EnrollActivity is passed to replace as a fragment, in the same way as the other
                // tabs.
                mainActivity5.getSupportFragmentManager().beginTransaction().replace(R.id.content, new EnrollActivity()).commit();
                MainActivity.pingIfStale(mainActivity5);
                return;
        }
    }
}
