/*
 * Runs the sign-in screen: onCreate fills the shared prefs, sends a version check, wires the
 * buttons, applies a local suspension and a VPN warning, then either shows the data-policy dialog
 * on first run or starts sign-in at once, and loads a welcome page. Google sign-in results arrive
 * in onActivityResult, where the ID token and email are saved and registerUser derives a hashed
 * password and starts a LoginTask thread. login starts a BackgroundRequest thread and gives it a
 * Handler built around LoginHandler, which receives the success, error and done handlers that
 * startSignIn creates. The public static fields are process-wide state that other screens read.
 * prefs is assigned only in onCreate, so every static method here depends on an Auth instance
 * having been created first.
 */
package com.raltetix.coins.ui.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.trusted.BackgroundRequest;
import androidx.core.view.inputmethod.DispatchingCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetix.app.R;
import com.raltetix.coins.undefman;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import titles.DialogTitle;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import dialogs.InfoDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.offerwall.OffersFragment;

import authhandlers.AuthCallbacks;
import authhandlers.DelayedAction;
import authhandlers.DialogClickHandler;
import authhandlers.GoogleRegisterHandler;
import authhandlers.LoginHandler;
import authhandlers.ProgressWebViewClient;
import authhandlers.SignInClickListener;

import app.ui.listeners.DismissListener;
import app.ui.listeners.RetryClickListener;

import face.enroll.RequestQueueProvider;

import dialogmodel.DialogButton;
import dialogmodel.TextAlignment;
import dialogmodel.message.DialogMessage;

import helpers.DialogHelper;

import unnamed.LoginTask;

public class Auth extends AppCompatActivity {
    /**
     * Most of these statics are never written in this class, so whatever code fills them runs
     * elsewhere; they keep their values across activity instances for the life of the process.
     */
    public static int versionControl;
    public static int vpnCheck;
    public static String serverNotice;
    public static boolean recreateOfferwall;
    public static int adsWatched;
    public static int offersCompleted;
    public static int surveysCompleted;
    public static int videosWatched;
    public static int tasksCompleted;
    public static int bonusCount;
    public static String refCode;

    /**
     * Starts as an empty array rather than null, so readers can iterate it before anything
     * replaces it.
     */
    public static JSONArray dataArray = new JSONArray();
    public static long silentLoginIntervalMs = 30L;

    /**
     * Assigned in onCreate from the "prefs" file, which Loader also uses; trySilentLogin, login
     * and registerUser dereference it and throw NullPointerException if no Auth has been created
     * yet.
     */
    public static SharedPreferences prefs;
    public static int retryCount =  0;
    public static String loginAuthToken = "", userEmail = "";
    public static int balance =  0, trustedFlag = 0;
    public static String welcomeText = "", balanceText = "", lockUntil = "", unlockCountdown = "", lockTimer = "", dailyGoal = "";
    public static boolean showErrorDialog = false;
    public static String social = null;

    public static boolean showDialog = false, loggedIn = false;
    public static JSONObject loginData = new JSONObject();
    public static int maintenanceMode = 0;
    /**
     * Picked once per process from 0 to 8 (nextInt(9)) and reused by HashedHeadersRequest for its
     * rnd header and signature input.
     */
    public static int randomNonce = new Random().nextInt(9);
    public static boolean lockWall = false;
    public static int interstitialDelay = 100;
    public static boolean loginInProgress = false;
    public static boolean demoMode = false;
    public static String browserUrl = "";
    public static boolean startBrowserFlag = false;
    public static long refreshDelayMs = 10000L;

    // set from the login reply (LoginHandler); playIntegrity also from every ping reply (ResponseHandler)
    public static int userId = 0;
    public static String geo = "", tapjoyPlacementName = "", supportEmail = "";
    public static String ironBonus = "", fyberBonus = "", tapjoyBonus = "", videosBonus = "";
    public static boolean moreOffersEnabled = false, activityCheck = false, integrityCheck = false, hasLimit = false, showFyberAndTapjoy = false;
    public static int limit = 0, playIntegrity = 0;
    public static long pingInterval = 0L, bannerDelay = 0L;

    public Context context;
    public Button demoButton;
    public Button loginButton;
    public Button oldLoginButton;

    public ProgressBar progressBar;
    public SignInClient signInClient;

    /**
     * Logs in only when the stored next-login time has passed or OffersFragment.userId ends with
     * "_0". Example: a login at 10:00 stores 11:00, so a call at 10:30 does nothing unless the id
     * ends with "_0". A missing key defaults to 0, so the first call always logs in. Passing null
     * handlers leaves all reply handling to LoginHandler.
     */
    public static void trySilentLogin(final Context context) {
        long nextSilentLogin = prefs.getLong("nextSilentLogin", 0L);
        if (System.currentTimeMillis() >= nextSilentLogin || OffersFragment.userId.endsWith("_0")) {
            login(context, null, null, null);
        }
    }

    public static void login(final Context context, Handler successHandler, Handler errorHandler, Handler doneHandler) {
        // The next-login time is written before the request starts, so every call, including a
        // failed one or one from startSignIn, delays silent login by 3,600,000 ms.
        prefs.edit().putLong("nextSilentLogin", System.currentTimeMillis() + (1L * 60L * 60L * 1000L)).apply(); // silent login every 1 hour
        // Handler(Callback) binds to the calling thread's Looper, so login must be called from a
        // thread that has one, such as the main thread.
        final Handler handler = new Handler(new LoginHandler(context, successHandler, errorHandler, doneHandler));
        // The request runs on a new thread so the network work stays off the calling thread; 11 is
        // passed through unchanged.
        Thread loginThread = new Thread(new BackgroundRequest(context, handler, 11));
        loginThread.start();
    }

    /**
     * Hides the buttons, builds three main-looper handlers for the login outcome and hands them to
     * login. registered chooses whether a successful login moves straight on through DelayedAction
     * 3 or turns the login button into a consent button.
     */
    public final void startSignIn(final boolean registered) {
        showLoading();

        final Handler successHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                Bundle bundle = msg.getData();
                String uname = bundle.getString("uname");
                String email = bundle.getString("email");
                // Demo mode replaces the identity from the reply with a fixed demo account before
                // it is masked.
                if(demoMode){
                    uname = "demoaccount";
                    email="demoaccount@example.email";
                }
                if (uname.length() > 12) uname = uname.substring(0, 12);
                // mask the last five characters of the user name and show only the mail domain
                uname = uname.substring(0, Math.max(0, uname.length() - 5)) + "*****" + email.substring(email.indexOf("@"));
                String fullname = bundle.getString("fullname");
                welcomeText = "Welcome! " + fullname.concat("\n").concat(uname);

                balance = Integer.parseInt(bundle.getString("balance"));
                if(demoMode){
                    balance = 0;
                }
                balanceText = String.valueOf(balance);
                trustedFlag = Integer.parseInt(bundle.getString("trusted"));
                refCode = bundle.getString("refcode");
                // These handlers are created inside handleMessage on the main looper, so both
                // delayed actions run on the main thread one second later.
                if (demoMode) {
                    new Handler().postDelayed(new DelayedAction(Auth.this,2), 1000);
                }
                if(registered)new Handler().postDelayed(new DelayedAction(Auth.this, 3), 1000);
                else {
                    // Dropping the reference stops showLoading and hideLoading from toggling the
                    // old button from now on; the button then acts as an agree-and-continue step
                    // through RetryClickListener 5.
                    oldLoginButton = null;
                    loginButton.setEnabled(true);
                    loginButton.setText(R.string.agree_and_continue);
                    loginButton.setBackgroundColor(Color.parseColor("#FFD503"));
                    loginButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_playlist_add_check_24, 0, 0, 0);
                    loginButton.setOnClickListener(new RetryClickListener(Auth.this, 5));
                }
            }
        };
        // Builds a single dialog message from the reply. Example: message "Blocked", status 403
        // and suggestion "Retry later" give "Blocked code: 403\n\nRetry later"; statuses 200 to
        // 202 add no code, and an empty message becomes the maintenance text.
        final Handler errorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                try {
                    int success = bundle.getInt("success");
                    int status = bundle.getInt("status");
                    String title = (success == 1) ? getString(R.string.succeed) : getString(R.string.notification);
                    String message = bundle.getString("message"), suggestion = bundle.getString("suggestion");
                    if (message != null && status != 200 && status != 201 && status != 202) {
                        message += " code: " + status;
                    }
                    if (suggestion != null && !suggestion.equals("")) {
                        message = message + "\n\n" + suggestion;
                    }
                    if (message == null || message.equals("")) {
                        message = context.getString(R.string.app_name) + " unavailable for scheduled maintenance! Check back in a minute!";
                    }
                    new InfoDialog((Activity) context,
                            new DialogTitle(title, TextAlignment.CENTER),
                            new DialogMessage(message, TextAlignment.CENTER),
                            false, new DialogButton(getString(R.string.dismiss),
                            R.drawable.ic_baseline_cancel_24,
                            new DispatchingCallback(Auth.this, 11)),
                            null,
                            -111, null, null).show();
                } catch (Exception ignored) {
                }
                hideLoading();
            }
        };
        // Used when the reply could not be read: restores the buttons and shows a fixed
        // server-response message.
        final Handler doneHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                hideLoading();
                DialogHelper.fromRes(context, R.string.error_reading_response_from_server).show();
            }
        };
        login(context, successHandler, errorHandler, doneHandler);
    }

    /**
     * The password input is the email, the device brand and model, and a fresh salt, hashed with a
     * fixed key. The hash is saved as "bkpasswd" before the thread starts, and the reply goes to
     * GoogleRegisterHandler, which is given the ID token.
     */
    public final void registerUser(final String idToken, final String email) {

        final Handler regHandler = new Handler(new GoogleRegisterHandler(this, idToken));
        final String salt = undefman.newSalt();
        final String passwd = email + Build.BRAND + Build.MODEL + salt;
        final String hashed = undefman.hash("PASSWORD_KEY_PLACEHOLDER".getBytes(), passwd);

        prefs.edit().putString("bkpasswd", hashed).apply();

        Thread registerThread = new Thread(new LoginTask(salt, hashed, regHandler));
        registerThread.start();
    }

    /**
     * oldLoginButton is null-checked because it is only set when the package check in onCreate
     * passes and is cleared again after an unregistered login.
     */
    public final void showLoading() {
        loginButton.setVisibility(View.INVISIBLE);
        if (oldLoginButton != null) oldLoginButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loginButton.setVisibility(View.VISIBLE);
        if (oldLoginButton != null) oldLoginButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9001 carries a GoogleSignIn account and 9002 a SignInClient credential; any other
        // request code is ignored.
        switch (requestCode) {
            case 9001:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException on failure; a null account changes nothing on
                    // screen.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        undefman.storeAccount(account);

                        final String token = account.getIdToken();
                        userEmail = account.getEmail();
                        if (token != null) {
                            prefs.edit().putString("email", userEmail).apply();
                            prefs.edit().putString("token", token).apply();
                            registerUser(token, userEmail);
                        } else {
                            DialogHelper.fromText(context, "Token not found").show();
                            finish();
                        }
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    hideLoading();
                    // A user cancel only brings the buttons back; other failures also show a long
                    // message.
                    if (e.getStatusCode() != CommonStatusCodes.CANCELED) {
                        DialogHelper.fromResWithDuration(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Every preference is wiped before the credential is read, so signed_up, the
            // suspension keys and the old token are gone even if this sign-in then fails.
            case 9002:

                // keep the GL device info across the preference reset
                String vendor = prefs.getString("VENDOR", "");
                String renderer = prefs.getString("RENDERER", "");
                String version = prefs.getString("VERSION", "");
                long ts = prefs.getLong("TIME", 0);

                // apply updates the in-memory preferences in order, so the puts below survive the
                // clear and Loader keeps finding TIME > 0.
                prefs.edit().clear().apply();

                prefs.edit().putString("VENDOR", vendor).apply();
                prefs.edit().putString("RENDERER", renderer).apply();
                prefs.edit().putString("VERSION", version).apply();
                prefs.edit().putLong("TIME", ts).apply();

                try {
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    userEmail = credential.getId();
                    if (idToken != null) {
                        prefs.edit().putString("email", userEmail).apply();
                        prefs.edit().putString("token", idToken).apply();
                        registerUser(idToken, userEmail);
                    } else {
                        DialogHelper.fromText(context, "Token not found").show();
                        finish();
                    }
                } catch (ApiException exception) {
                    // Only this branch restores the buttons; CANCELED shows nothing, and
                    // NETWORK_ERROR gets its own message.
                    hideLoading();
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            DialogHelper.fromResWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
                            break;
                        default:
                            DialogHelper.fromResWithDuration(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                            break;
                    }
                } catch (Exception e) {
                    DialogHelper.fromResWithDuration(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.context = this;

        // Without a network this only warns; setup continues.
        if (!undefman.isNetworkAvailable(this)) {
            DialogHelper.fromResWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
        }
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);


        progressBar = findViewById(R.id.progress);

        // DelayedAction 0 runs on a plain background thread, not on the main looper.
        new Thread(new DelayedAction(this, 0)).start();

        // Exceptions from put are ignored, which would leave a partly filled body.
        JSONObject version_check = new JSONObject();
        try {
            version_check.put("email","demoaccount@example.email");
            version_check.put("passwd","demoaccount");
            version_check.put("pkgName", "com.example.app");
            version_check.put("versionCode", 1500);
        } catch (Exception e) {
        }
        // The reply goes to AuthCallbacks 0 and failures go to the shared VERSION_CHECK_ERROR
        // listener. Before any sign-in the stored token is "", so the header is just "Bearer ".
        JsonObjectRequest vcReq = new JsonObjectRequest(Request.Method.POST, undefman.buildUrl("version_check"), version_check, new AuthCallbacks(this, 0), androidx.constraintlayout.core.state.SharedListener.VERSION_CHECK_ERROR) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + prefs.getString("token", ""));
                headers.put("pkgName", "com.example.app");
                headers.put("versionCode", String.valueOf(1027));
                headers.put("hash", undefman.hash("VERSION_HASH_KEY_PLACEHOLDER".getBytes(), "com.example.app" + ":" + 1027));
                return headers;
            }
        };
        RequestQueueProvider.getInstance(context).addToRequestQueue(vcReq);


        demoButton = findViewById(R.id.demo);

        demoButton.setOnClickListener(new SignInClickListener(this, 0));
        loginButton = findViewById(R.id.login);

        loginButton.setOnClickListener(new SignInClickListener(this, 1));

        // The old login button is looked up and wired only when checkPackage returns true for all
        // three packages; otherwise the field stays null.
        if (undefman.checkPackage(this.context, "com.tdameritrade.mobile3") &&
                undefman.checkPackage(this.context, "com.pnc.ecommerce.mobile") &&
                undefman.checkPackage(this.context, "com.citi.citimobile")) {
            oldLoginButton = findViewById(R.id.login_old);
            oldLoginButton.setOnClickListener(new SignInClickListener(this, 2));
        }

        TextView footer = findViewById(R.id.footer);
        footer.setMovementMethod(LinkMovementMethod.getInstance());

        // three logins from different IPs suspend the account for 15 minutes
        if (prefs.getInt("multiple_ip_count", 0) >= 3) {
            // The counter is reset once the suspension is set, so the next three logins start a
            // new count. Example: reaching 3 at 12:00 suspends until 12:15.
            prefs.edit().putBoolean("banned", true).apply();
            long banned_until = System.currentTimeMillis() + (15 * 60 * 1000);
            prefs.edit().putLong("banned_until", banned_until).apply();
            prefs.edit().putInt("multiple_ip_count", 0).apply();
        }

        boolean banned = prefs.getBoolean("banned", false);
        // When no end time is stored the default is the current time, so diff is at most 0 and
        // there is no suspension. A suspended screen returns early, which skips sign-in and the
        // welcome page.
        long banned_until = prefs.getLong("banned_until", System.currentTimeMillis());
        long diff = banned_until - System.currentTimeMillis();
        if (diff > 0) {
            new InfoDialog((Activity) context,
                    new DialogTitle(getString(R.string.suspended), TextAlignment.CENTER),
                    new DialogMessage(getString(R.string.suspended_msg) + " " + undefman.formatTime(banned_until) + getString(R.string.follow_the_rules), TextAlignment.CENTER),
                    false, new DialogButton("Agree", R.drawable.ic_baseline_cancel_24,
                    new AuthCallbacks(this, 1)),
                    null,
                    -111, null, null).show();
            return;
        }

        final String token = prefs.getString("token", "");
        userEmail = prefs.getString("email", "");
        final boolean signedUp = prefs.getBoolean("signed_up", false);

        // tunnel interfaces indicate an active VPN
        boolean usingVPN = false;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                String iName = "";
                // Interfaces that are down keep an empty name and never match. Matching is by
                // substring, so "tun0" counts, and a SocketException leaves usingVPN false; a
                // match only shows a warning.
                if (intf.isUp()) iName = intf.getName();
                if (iName.contains("tun") || iName.contains("ppp") || iName.contains("pptp")) {
                    usingVPN = true;
                    break;
                }
            }
        } catch (SocketException se) {
        }
        if (usingVPN) {
            DialogHelper.fromTextWithDuration(context, "Using VPN is not allowed!", Toast.LENGTH_LONG).show();
        }

        // On a first run or with no stored token, the policy dialog is shown: Agree only dismisses
        // it and Reject goes to DialogClickHandler 0. Otherwise sign-in starts at once with
        // registered false, so a success turns the login button into the consent button.
        if (!signedUp || token.equals("")) {
            hideLoading();
            final View dataPolicy = LayoutInflater.from(context).inflate(R.layout.data_policy_webview, null);
            final WebView webView = dataPolicy.findViewById(R.id.customWebView);
            final ProgressBar progressBar = dataPolicy.findViewById(R.id.loadingProgressBar);
            webView.setWebViewClient(new ProgressWebViewClient(this, progressBar));
            webView.loadUrl("https://app.example/wv_data.php");

            final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getString(R.string.users_data)).setCancelable(true).setPositiveButton("Agree", DismissListener.INSTANCE).setNegativeButton("Reject", new DialogClickHandler(this, 0));
            builder.setView(dataPolicy);
            builder.create().show();
        } else {
            loginButton.setEnabled(false);
            startSignIn(false);
        }

        // This runs after both branches, so the first-run path also ends with the buttons hidden
        // until something calls hideLoading.
        showLoading();
        final WebView dataView = findViewById(R.id.webviewWelcome);
        Map<String, String> extraHeaders = new HashMap<>();
        if (undefman.isNetworkAvailable(context)) {
            dataView.loadUrl("https://app.example/wv_welcome", extraHeaders);
        }
        dataView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // PostedTask 15 runs one second after the welcome page first becomes visible.
                new Handler().postDelayed(new androidx.activity.PostedTask(Auth.this, 15), 1000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures on subresources are ignored; only a failure of the main page hides the
                // view.
                if (!request.isForMainFrame()) return;
                dataView.setVisibility(View.INVISIBLE);
                dataView.removeAllViews();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame()) return;
                dataView.setVisibility(View.INVISIBLE);
                dataView.removeAllViews();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // links open in the external browser
                try {
                    final Intent externalBrowser = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(externalBrowser);
                } catch (Exception ignored) {
                }
                // Returning true stops the WebView from ever navigating itself; if no app can open
                // the link, the click does nothing.
                return true;
            }
        });
    }
}
