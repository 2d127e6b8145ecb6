/*
 * Main screen of the app. onCreate sets up the shared preferences and several static main-looper
 * handlers that other code messages for the coin balance, reports, the review prompt and integrity
 * checks. It also builds the bottom menu with the offers fragment shown first, and starts delayed
 * background tasks chosen from Auth.dataArray. The static helpers send Volley JSON requests that
 * share one bearer-and-hash header scheme and are queued through RequestQueueProvider. onResume
 * pings the server, retries a silent login and starts syncPendingCoins, which polls usage stats
 * for each pending offer package on its own thread. Most helpers return at once when Auth.demoMode
 * is set.
 */
package com.raltetix.coins.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PostedTask;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.measurement.internal.RequestHeaders;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import face.enroll.RequestQueueProvider;

import app.offerwall.OffersFragment;

import app.ui.listeners.ActivityBackgroundTask;
import app.ui.listeners.ActivityResponseHandler;
import app.ui.listeners.ErrorResponseHandler;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.ResponseHandler;
import app.ui.listeners.ReviewFlowTask;
import app.ui.listeners.ScheduledTask;
import app.ui.listeners.ThreadStarter;
import app.ui.listeners.TokenRequestTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthTokenBuilder;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static String statusText = "";
    public static String advertisingId;
    public LinearLayout offersLayout, coinLayout, redeemLayout;
    public LinearLayout moreLayout;
    public LinearLayout historyLayout;
    public ShapeableImageView avatar;
    public TextView balanceTextView;
    /**
     * Set in onCreate; each message's what is the new coin balance itself, not a command code.
     */
    public static Handler coinHandler;
    public static boolean reviewDialogShown = false;
    // pending packages whose polling thread is running
    private static final Set<String> syncingPackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Set in onCreate; a message's what is sent to the server as the report's msg value, so it
     * must not be messaged before onCreate has run.
     */
    public static Handler reportHandler;
    public Context appContext;
    public JsonObjectRequest pendingRequest;
    /**
     * Set in onCreate; any message triggers the review-prompt check, and the message's contents
     * are ignored.
     */
    public static Handler reviewHandler;
    public ImageView trustedMark;
    public InstallReferrerClient referrerClient;
    /**
     * Holds a PlayIntegrityHandler assigned at the end of onCreate; a message's what is passed on
     * to the nonce request's response handler.
     */
    public static Handler integrityHandler;
    public boolean initialized = false;
    public boolean started = false;

    /**
     * The later setCancelable(cancelable) overrides the first setCancelable(false). The context
     * must be an Activity, because it is cast to check isFinishing; a finishing activity gets no
     * dialog.
     */
    public static void showConfirmDialog(final Context context, final String title, final String message, final boolean cancelable, final String okTxt, DialogInterface.OnClickListener listenerok, final String canceltxt, DialogInterface.OnClickListener listenercancel, final String neutralTxt, DialogInterface.OnClickListener listenerneutral) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(okTxt, listenerok);
        builder.setNegativeButton(canceltxt, listenercancel);
        AlertDialog alertDialog = builder.create();
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }

    }
    /**
     * ReviewFlowTask receives the manager, activity, context and start time, and handles the flow
     * request when it completes.
     */
    public static void requestInAppReview(final Context context, final Activity activity) {
        final long startTime = System.currentTimeMillis();
        ReviewManager manager = ReviewManagerFactory.create(context);

        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowTask(manager, activity, startTime, context));
    }
    public static void scheduleRandomNonce() {
        if(Auth.demoMode) {
            return;
        }
        // nextInt(9) gives 0 to 8. The value stays in Auth, so the report built by reportHandler
        // and the rnd and asha headers of sendUpdate all use this same nonce.
        Auth.randomNonce=new Random().nextInt(9);
        // Message 1 makes reportHandler ping the server and then send a target-3 update whose msg
        // is 1.
        reportHandler.sendEmptyMessage(1);
    }
    /**
     * target is both the Volley method code and a switch. With 1 the request is a POST (Volley's
     * Method.POST is 1) carrying Auth.loginData with versionCode added. Any other value, such as 0
     * (GET), sends no body.
     */
    public static void sendServerRequest(int target, Context context) {
        if(Auth.demoMode) {
            return;
        }
        String url = undefman.buildUrl("ping");
        JSONObject rjson = null;
        if(target == 1) {
            try {
                // loginData is changed in place, so versionCode stays in the shared object for
                // later senders too.
                Auth.loginData.put("versionCode", 1027);
            } catch (JSONException ignored) {
            }
            rjson = Auth.loginData;
        }

        // Create the JsonObjectRequest
        JsonObjectRequest request = new JsonObjectRequest(target, url, rjson, new ResponseHandler(target, context), new ErrorResponseHandler(context, 0)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
                RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
                headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
                return headers;
            }
        };

        RequestQueueProvider.getInstance(context).addToRequestQueue(request);
    }

    /**
     * A lastpong value that was never stored reads as 0, so the first run counts as stale. For
     * example, with an interval of 600, a last pong of 1000 and a current time of 1700, the gap is
     * 700 > 600, so a ping is scheduled.
     */
    public static void pingIfStale(Context context) {
        Auth.trySilentLogin(context);
        long currentTime = System.currentTimeMillis() / 1000;
        long lastPong = Auth.prefs.getLong("lastpong", 0L);
        if (currentTime - lastPong > Auth.pingInterval) {
            Thread thread = new Thread(new PostedTask(context, 12));

            // Handler() binds to the calling thread's looper, so this must run on a thread that
            // has one, such as the main thread in onCreate; the PostedTask thread starts 3 seconds
            // later.
            new Handler().postDelayed(new ThreadStarter(thread, 11), 3000L);
            // lastpong is written when the task is scheduled, not when the server answers, so a
            // second call within the interval schedules nothing even if the first ping fails.
            Auth.prefs.edit().putLong("lastpong", System.currentTimeMillis() / 1000).apply();
        }
    }

    /**
     * For each package in list_pending_coins_pkgs, starts one polling thread that runs for up to
     * 15 minutes after the package's stored background time. Each pass checks that the package is
     * installed and queries its usage stats. Once the package has spent at least 45 seconds in the
     * foreground, the thread posts an uphistory report and blocks for the reply. A package leaves
     * the pending list after a successful post or once the window has passed.
     */
    public static void syncPendingCoins(Context context) {
        PackageManager packageManager = context.getPackageManager();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The set returned by getStringSet must not be modified, and this loop only reads it;
        // removals go through removePendingPackage, which works on a copy.
        Set<String> installedApps = Auth.prefs.getStringSet("list_pending_coins_pkgs", new HashSet<>());

        for (String packageName : installedApps) {
            if (!syncingPackages.add(packageName)) continue;
            // The per-package keys are the hash of the package name plus a suffix, so they only
            // match values stored under the same scheme.
            String offerIdKey = undefman.hash(null, packageName) + "_oid";
            String backgroundTimeKey = undefman.hash(null, packageName) + "_bgtime";

            int offerId = Auth.prefs.getInt(offerIdKey, 0);
            // A missing time reads as 0. The window measured from epoch zero has long passed, so
            // the thread skips the loop and drops the package at once.
            long startTime = Auth.prefs.getLong(backgroundTimeKey, 0);

            Thread thread = new Thread(new Runnable() {
                // The latch starts at 60 and is counted down once per pass. await waits up to 15
                // seconds on each of the first 59 passes, which adds up to at most 59 × 15 s = 885
                // s, just under the window. After the 60th countdown, await returns at once.
                final CountDownLatch latch = new CountDownLatch(60);

                @Override
                public void run() {
                    boolean stopLoop = false;

                    // 15 * 60 * 1000 = 900000 ms. startTime is compared with currentTimeMillis, so
                    // it is treated as milliseconds since the epoch.
                    while (System.currentTimeMillis() - startTime < (15 * 60 * 1000) && !stopLoop) {
                        try {
                            // Both lookups throw NameNotFoundException while the package is
                            // missing, which skips the stats query and goes straight to the wait
                            // below.
                            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                            long endTime = System.currentTimeMillis();
                            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(
                                    UsageStatsManager.INTERVAL_BEST,
                                    startTime,
                                    endTime
                            );

                            // The list can hold several buckets for the same package. Each
                            // matching bucket is checked on its own, and the first one that
                            // reaches 45 seconds is reported.
                            for (UsageStats usageStats : usageStatsList) {
                                if (usageStats.getPackageName().equals(packageName)) {

                                    undefman.inspectUsageStats(usageStats);
                                    long timeForegroundSeconds = usageStats.getTotalTimeInForeground() / 1000;
                                    // For example, 47000 ms in the foreground gives 47 seconds,
                                    // which is enough; 44999 ms gives 44, and the thread waits for
                                    // another pass.
                                    if (timeForegroundSeconds >= 45) {
                                        JSONObject rjson = new JSONObject();
                                        JSONObject data = new JSONObject();
                                        try {

                                            data.put("id", offerId);
                                            // The data block holds the offer id, the device's
                                            // ANDROID_ID, the raw usage timestamps and the total
                                            // foreground time, all in milliseconds.
                                            data.put("aid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                            data.put("fts", usageStats.getFirstTimeStamp());
                                            data.put("ltu", usageStats.getLastTimeUsed());
                                            data.put("lts", usageStats.getLastTimeStamp());
                                            data.put("ttif", usageStats.getTotalTimeInForeground());
                                            rjson.put("email", Auth.prefs.getString("email", ""));
                                            rjson.put("passwd", undefman.getPassword());
                                            rjson.put("pkgName", "com.raltetix.app");
                                            rjson.put("versionCode", 1027);
                                            rjson.put("data", data);

                                        } catch (Exception ignore) {
                                        }

                                        // The future is both the listener and the error listener.
                                        // get either returns the reply or throws
                                        // ExecutionException with the Volley error, which turns
                                        // the request into a blocking call on this worker thread.
                                        RequestFuture<JSONObject> future = RequestFuture.newFuture();
                                        String url = undefman.buildUrl("uphistory");
                                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, rjson, future, future) {

                                            @Override
                                            public Map<String, String> getHeaders() {
                                                HashMap<String, String> headers = new HashMap<>();
                                                StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
                                                RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
                                                // Same header scheme as the other requests, but with
                                                // a different key name passed to putVersion for this
                                                // endpoint.
                                                headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HISTORY_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
                                                return headers;
                                            }
                                        };

                                        RequestQueueProvider.getInstance(context).addToRequestQueue(request);

                                        JSONObject response = null;
                                        try {
                                            // get throws TimeoutException after 30 seconds without
                                            // a reply. That exception leaves this loop and is
                                            // caught below, so the outer loop tries again on its
                                            // next pass.
                                            while (response == null) {
                                                try {
                                                    response = future.get(30, TimeUnit.SECONDS);
                                                } catch (InterruptedException e) {
                                                    // Restore the interrupted status
                                                    Thread.currentThread().interrupt();
                                                }
                                            }

                                            // The request succeeded
                                            removePendingPackage(packageName);
                                            sendServerRequest(0, context);
                                            stopLoop = true; // Request succeeded, exit the loop
                                            // break only leaves the loop over the usage stats;
                                            // stopLoop is what ends the outer while.
                                            break;

                                        } catch (ExecutionException e) {
                                        } catch (TimeoutException e) {
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            }

                        } catch (PackageManager.NameNotFoundException notFound) {
                            // Package not installed (yet); retry after the delay
                        }

                        // Reached after every pass, whether the package was missing, was below 45
                        // seconds or the post failed.
                        try {
                            // Count down the latch by one
                            latch.countDown();

                            // Wait for the latch to reach zero or a timeout of 15 seconds
                            latch.await(15, TimeUnit.SECONDS);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                    // Check if the loop completed without a successful request
                    if (System.currentTimeMillis() - startTime >= (15 * 60 * 1000)) {
                        // On a success past the deadline the package is already gone, and removing
                        // it again leaves the same set.
                        removePendingPackage(packageName);
                    }
                    // The claim is released last, so a later syncPendingCoins call can poll the
                    // package again if it is still pending.
                    syncingPackages.remove(packageName);
                }

                private void removePendingPackage(String packageName) {
                    // Locking on MainActivity.class makes the read-copy-write of the preference
                    // set atomic across polling threads, so two threads finishing together do not
                    // undo each other's removals.
                    synchronized (MainActivity.class) {
                        Set<String> pendingPackages = Auth.prefs.getStringSet("list_pending_coins_pkgs", new HashSet<>());
                        HashSet<String> updatedPackages = new HashSet<>(pendingPackages);
                        updatedPackages.remove(packageName);
                        Auth.prefs.edit().putStringSet("list_pending_coins_pkgs", updatedPackages).apply();
                    }
                }

            });

            thread.start();
        }
    }


    /**
     * POSTs the given JSON to the update endpoint. Success and error both go to
     * ActivityResponseHandler, with the request code and 1 or 2 to tell them apart. It uses
     * appContext, so onCreate must have run.
     */
    public final void sendUpdate(JSONObject request_json, int request_code) {
        if(Auth.demoMode) {
            return;
        }
        String url = undefman.buildUrl("update");

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, request_json, new ActivityResponseHandler(this, request_code, 1), new ActivityResponseHandler(this, request_code, 2)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder token = AuthTokenBuilder.newBuilder("Bearer ");
                RequestHeaders.putAuth(Auth.prefs, token, headers, "Authorization", "pkgName", "com.raltetix.app");
                headers.put("hash", undefman.hash(RequestHeaders.putVersion(1027, headers, "versionCode", "HEADER_HASH_KEY"), "com.raltetix.app" + ":" + String.valueOf(1027)));
                // rnd and asha are read when Volley sends the request, so a nonce that changes
                // between queueing and sending is the one that goes out.
                headers.put("rnd", String.valueOf(Auth.randomNonce));
                headers.put("asha", undefman.appSignature(appContext, String.valueOf(Auth.randomNonce)));
                return headers;
            }
        };

        RequestQueueProvider.getInstance(appContext).addToRequestQueue(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // appContext is the activity itself, and the review prompt and showConfirmDialog cast it
        // to Activity, so it must stay an activity context.
        appContext = this;
        // Created only if an earlier screen has not already set it; almost everything below reads
        // it.
        if (Auth.prefs == null) {
            Auth.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        }

        coinHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                // A balance that reaches the limit locks the wall: with a limit of 5000, a message
                // of 5000 sets lockWall. Nothing in this handler clears it.
                if (Auth.hasLimit && msg.what >= Auth.limit) {
                    Auth.lockWall = true;
                }

                int previousBalance = Auth.balance;
                Auth.balance = msg.what;
                balanceTextView.setText(String.valueOf(msg.what));



                // A rising balance plays one sound and a falling balance another; an equal value
                // plays none. Each player releases itself when it finishes.
                if(msg.what>previousBalance){
                    MediaPlayer ding = MediaPlayer.create(appContext, R.raw.ding);
                    ding.setOnCompletionListener(MediaPlayer::release);
                    ding.start();
                }
                else if(msg.what<previousBalance){
                    MediaPlayer done = MediaPlayer.create(appContext, R.raw.dldone);
                    done.setOnCompletionListener(MediaPlayer::release);
                    done.start();
           }



            }
        };

        reportHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message report) {
                super.handleMessage(report);
                // Each report first pings the server with target 0, then sends a target-3 update.
                sendServerRequest(0, appContext);
                JSONObject request_json = new JSONObject();

                try {
                    request_json.put("target", 3);
                    request_json.put("msg", report.what);
                    request_json.put("time", System.currentTimeMillis());
                    request_json.put("rnd", Auth.randomNonce);
                    request_json.put("asha", undefman.appSignature(appContext, String.valueOf(Auth.randomNonce)));

                } catch (JSONException ignored) {
                }

                sendUpdate(request_json, 3);

            }
        };
        Auth.prefs.edit().putBoolean("signed_up", true).apply();
        reviewHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The prompt shows only when asking is enabled, the review is not yet done, it was
                // declined fewer than 3 times and the snooze time has passed. The static
                // reviewDialogShown keeps it to one dialog per process.
                if (Auth.prefs.getBoolean("go_ask_for_review", false) && !Auth.prefs.getBoolean("reiview_done", false)) {
                    int cancelCount = Auth.prefs.getInt("review_cancel_count", 0);
                    if (cancelCount < 3) {
                        long continueTime = Auth.prefs.getLong("continue_ask4rv_time", 0L);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime > continueTime) {
                            if (reviewDialogShown) {
                                return;
                            }
                            reviewDialogShown = true;
                            showConfirmDialog(appContext, "Rate us!",
                                    getString(R.string.review_mess), true,
                                    "Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                               requestInAppReview(appContext,(Activity) appContext);
                                        }
                                    }, "Later", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            int count = Auth.prefs.getInt("review_cancel_count", 0);
                                            Auth.prefs.edit().putInt("review_cancel_count", ++count).apply();
                                            // Later snoozes the prompt for 86400000 ms, one day,
                                            // and raises the cancel count. Counts of 1, 2 and 3
                                            // follow, and after the third Later the check
                                            // cancelCount < 3 fails for good.
                                            Auth.prefs.edit().putLong("continue_ask4rv_time", System.currentTimeMillis() + 86400000).apply();

                                        }
                                    }, null, null);
                        }
                    }
                }


            }
        };
        Thread th = new Thread(new ActivityBackgroundTask(this, 0));

        th.start();


        offersLayout = findViewById(R.id.llOffers);
        coinLayout = findViewById(R.id.llCoin);
        moreLayout = findViewById(R.id.llMore);
        redeemLayout = findViewById(R.id.llRedeem);
        historyLayout = findViewById(R.id.llHis);
        trustedMark = findViewById(R.id.trusted_mark);
        avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Volley.newRequestQueue(appContext);
        ShapeableImageView iconHistory = findViewById(R.id.historyIcon);
        iconHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // open the offerwall as default

        offersLayout.setBackgroundResource(R.drawable.bg_menu_focus);
        coinLayout.setBackgroundResource(R.drawable.bg_menu);
        moreLayout.setBackgroundResource(R.drawable.bg_menu);
        historyLayout.setBackgroundResource(R.drawable.bg_menu);
        redeemLayout.setBackgroundResource(R.drawable.bg_menu);
        // Offers is shown first, so its item gets the focus background and the rest get the plain
        // one. Each item's MenuClickListener gets its index: offers 0, coin 1, more 2, history 3,
        // redeem 4.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new OffersFragment())
                .commit();
        offersLayout.setOnClickListener(new MenuClickListener(this, 0));
        coinLayout.setOnClickListener(new MenuClickListener(this, 1));
        moreLayout.setOnClickListener(new MenuClickListener(this, 2));
        historyLayout.setOnClickListener(new MenuClickListener(this, 3));
        redeemLayout.setOnClickListener(new MenuClickListener(this, 4));
        // get the user info views
        TextView userNameEmailTextView = findViewById(R.id.userNameAndEmailTxt);
        userNameEmailTextView.setText(Auth.welcomeText);
        balanceTextView = findViewById(R.id.userBalanceTxt);
        balanceTextView.setText(Auth.balanceText);
        LinearLayout balanceLayout = findViewById(R.id.lnBalanceTxt);
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendServerRequest(0, appContext);
            }
        });

        // Each entry of Auth.dataArray picks a background task, and its start is staggered by 1
        // second per entry: entries [4, 5] start at 1000 and 2000 ms. Code 3 always starts after
        // 60 ms, and codes without a case, such as 1, start nothing. With activityCheck set but an
        // empty array, nothing starts.
        if (Auth.activityCheck || Auth.dataArray.length() > 0) {
            int DELAY = 0;

            for (int i = 0; i < Auth.dataArray.length(); i++) {
                DELAY += 1000;
                Thread thread;
                try {
                    switch (Auth.dataArray.getInt(i)) {
                        case 0:
                            thread = new Thread(new ActivityBackgroundTask(this, 2));
                            new Handler().postDelayed(new ThreadStarter(thread, 9), DELAY);
                            break;
                        case 2:
                            thread = new Thread(new ScheduledTask(this, 2, 8));
                            new Handler().postDelayed(new ThreadStarter(thread, 10), DELAY);
                            break;
                        case 3:
                            thread = new Thread(new ScheduledTask(this, 3, 0));
                            new Handler().postDelayed(new ThreadStarter(thread, 0), 60);
                            break;
                        case 4:
                            thread = new Thread(new ScheduledTask(this, 4, 1));
                            new Handler().postDelayed(new ThreadStarter(thread, 1), DELAY);
                            break;
                        case 5:
                            thread = new Thread(new ScheduledTask(this, 5, 2));
                            new Handler().postDelayed(new ThreadStarter(thread, 2), DELAY);
                            break;
                        case 6:
                            thread = new Thread(new ScheduledTask(this, 6, 3));
                            new Handler().postDelayed(new ThreadStarter(thread, 3), DELAY);
                            break;
                        case 7:
                            thread = new Thread(new ScheduledTask(this, 7, 4));
                            new Handler().postDelayed(new ThreadStarter(thread, 4), DELAY);
                            break;
                        case 8:
                            thread = new Thread(new ScheduledTask(this, 8, 5));
                            new Handler().postDelayed(new ThreadStarter(thread, 5), DELAY);
                            break;
                        case 9:
                            thread = new Thread(new ScheduledTask(this, 9, 6));
                            new Handler().postDelayed(new ThreadStarter(thread, 6), DELAY);
                            break;
                        case 10:
                            thread = new Thread(new ScheduledTask(this, 10, 7));
                            new Handler().postDelayed(new ThreadStarter(thread, 7), DELAY);
                            break;
                    }
                } catch (JSONException ignored) {
                }

            }
        }

        if (Auth.demoMode) {
            avatar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.user));
        } else {
            String token = Auth.prefs.getString("token", "");
            // An empty or missing token starts nothing; a stored token is handed to
            // TokenRequestTask on its own thread.
            if (!token.equals("")) {
                Thread tokenThread = new Thread(new TokenRequestTask(this, token, 0));
                tokenThread.start();

            }
        }

        if (Auth.integrityCheck) {
            Thread detailsThread = new Thread(new ActivityBackgroundTask(this, 1));
            // A delay of 0 still posts to the main looper, so the thread starts only after
            // onCreate returns.
            new Handler().postDelayed(new ThreadStarter(detailsThread, 8), 0L);
        }
        pingIfStale(this);
        AppSet.getClient(appContext).getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
            }
        });


        // The client is kept in a field so the callback can read the referrer and then close the
        // connection, which happens after any response code.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            PackageManager packageManager = appContext.getPackageManager();
                            String installerPackageName = packageManager.getInstallerPackageName(appContext.getPackageName());

                            // Referrer details are added to the shared Auth.loginData and sent as
                            // a target-1 POST. Any exception skips the whole step.
                            Auth.loginData.put("referrerUrl", referrerUrl);
                            Auth.loginData.put("referrerClickTime", referrerClickTime);
                            Auth.loginData.put("appInstallTime", appInstallTime);
                            Auth.loginData.put("instantExperienceLaunched", instantExperienceLaunched);
                            Auth.loginData.put("installer", "" + installerPackageName);
                            sendServerRequest(1, appContext);
                        } catch (Exception ignored) {
                        }

                        break;
                }
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });

        // Created last; until this line, integrityHandler is null or still the handler of an
        // earlier activity instance.
        integrityHandler = new PlayIntegrityHandler(this, Looper.getMainLooper());

    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // Runs on every return to the screen; syncingPackages keeps the syncPendingCoins call
        // below from starting a second poller for a package that is already being polled.
        super.onResume();

        sendServerRequest(0, appContext);
        Auth.trySilentLogin(appContext);



        // The trusted mark only becomes visible here, when trustedFlag is 10; nothing in this
        // method hides it again.
        if (Auth.trustedFlag == 10) {
            if (trustedMark != null)
                trustedMark.setVisibility(View.VISIBLE);
        }

        if (Auth.prefs.getBoolean("go_ask_for_review", false)) {
        }


        syncPendingCoins(appContext);

    }


}
