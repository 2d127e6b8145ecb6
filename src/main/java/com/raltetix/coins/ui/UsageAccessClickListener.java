/*
 * Dialog button handler that sends the user to the system usage-access settings and restarts
 * MainActivity once the permission is granted. It registers an AppOpsManager watcher for the
 * usage-stats op on this package before opening the settings screen, so a grant made there is
 * caught. When no activity can handle the settings intent, a toast with the permission message is
 * shown instead.
 */
package com.raltetix.coins.ui;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.raltetix.app.R;

public class UsageAccessClickListener implements DialogInterface.OnClickListener {
    private final AppOpsManager manager;
    private final MainActivity activity;

    public UsageAccessClickListener(MainActivity main, AppOpsManager manager) {

        this.activity = main;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                activity.appContext.getPackageName(),
                new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        // onOpChanged can fire for changes that are not grants, so the mode is
                        // checked again, and watching goes on until it is allowed.
                        if (manager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                Process.myUid(), activity.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                            return; // Permission not yet granted
                        }
                        // Watching stops before the relaunch, so the restart happens only once.
                        // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh
                        // MainActivity, which runs onCreate again with usage access in place.
                        manager.stopWatchingMode(this);
                        Intent jump = new Intent(activity, MainActivity.class);
                        jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.appContext.startActivity(jump);
                    }
                });
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // On Android 10 and later, the package data points the settings screen at this app;
        // earlier versions get the plain settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.usage_perm_ask_mess, Toast.LENGTH_LONG).show();
        }

    }

}
