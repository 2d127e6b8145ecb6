package com.raltetix.coins;

import static com.raltetix.coins.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltetix.app.R;
import com.raltetix.coins.ui.splash.Loader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import api.ApiServer;

/**
 * Runs the app the way a user does and prints what each screen shows (README "Run the app"); not a test,
 * surefire runs it only when named: mvn -B -q test -Dtest=AppRun [-Dsignin=demo|google|google-old -Demail= -Dname=]
 * [-Dtab=offers|coins|more|history|redeem (or a comma list) [-Dtap=all]] [-Draltetix.api.url=http://127.0.0.1:8080/].
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * The order matters: showTab maps a tab name to the view id at the same index in its ids
     * array.
     */
    static final List<String> TABS = Arrays.asList("offers", "coins", "more", "history", "redeem");
    /**
     * Log tags whose lines report() prints; lines under any other tag are skipped but still
     * counted as seen.
     */
    static final Set<String> SDK_TAGS = new HashSet<>(Arrays.asList("Tapjoy", "IronSource", "Fyber", "inBrain",
            "TheoremReach", "Pollfish", "AdGate", "Ayet", "CPXResearch", "FaceTec", "TapResearch"));
    /**
     * seenDialogs holds every dialog already printed; seenToasts and seenLogs count how many
     * entries of the toast list and of the whole log were handled, so report() resumes from there.
     */
    final Set<Dialog> seenDialogs = new HashSet<>();
    int seenToasts, seenLogs;

    @Test
    public void run() throws Exception {
        String url = System.getProperty("raltetix.api.url", "http://127.0.0.1:8080/");
        ApiServer server = answers(url) ? null : ApiServer.start(new URL(url).getPort());
        out(server == null ? "API stand-in already answering at " + url : "API stand-in started at " + url);
        undefman.baseUrl = url;
        // Every media source gets empty media info, so a player the app sets up finds info for its
        // source under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            usageAccess(AppOpsManager.MODE_DEFAULT);   // as on a fresh device: off until the user allows it
            open(new Intent(RuntimeEnvironment.getApplication(), Loader.class));
            // Loader's next screen is awaited for up to 8 s; a condition that is always false
            // means only a started activity or the timeout ends the wait, and null (nothing
            // started, or a crash while building) stops the run.
            Activity auth = open(await(() -> false, 8000));
            if (auth == null) return;
            AppCompatActivity main = (AppCompatActivity) open(signIn(auth));
            if (main == null) return;
            // Comma-separated names open in turn; empty names, as from an unset property, are
            // skipped, and main is replaced whenever showTab hands back a restarted screen.
            for (String tab : System.getProperty("tab", "").split(",")) {
                if (!tab.isEmpty()) main = showTab(main, tab);
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    /** Signs in as -Dsignin says; returns the intent of the screen that follows. */
    Intent signIn(Activity auth) throws org.json.JSONException {
        // Any shown dialog offering Agree is accepted first; tapText does nothing when no shown
        // dialog has that text.
        tapText("Agree");
        WebView welcome = auth.findViewById(R.id.webviewWelcome);
        // Only when the welcome page has a client set is its commit callback fired by hand, after
        // which the sign-in screen is printed again.
        if (shadowOf(welcome).getWebViewClient() != null) {
            out("(host: the welcome page " + welcome.getUrl() + " has loaded)");
            shadowOf(welcome).getWebViewClient().onPageCommitVisible(welcome, welcome.getUrl());
            settle(1500);
            print(auth);
        }
        Button login = auth.findViewById(R.id.login);
        String agree = auth.getString(R.string.agree_and_continue);
        String signin = System.getProperty("signin", "demo");
        if (signin.startsWith("google")) {
            // google-old taps the separate old-style button; plain google taps the login button.
            Button google = signin.equals("google-old") ? auth.findViewById(R.id.login_old) : login;
            tap(google, google.getText().toString());
            // If the tap started nothing for a result, sign-in cannot go on, and null ends the
            // run.
            if (shadowOf(auth).peekNextStartedActivityForResult() == null) return null;
            Intent asked = shadowOf(auth).getNextStartedActivityForResult().intent;
            // When the same sign-in intent was also recorded as a plain start on the application,
            // it is taken off that queue so a later await() does not take it for the next screen.
            if (asked.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())) {
                startedIntent();
            }
            // The account's email and name come from properties, with built-in defaults when
            // unset.
            String email = System.getProperty("email", "ann@example.com"), name = System.getProperty("name", "Ann Smith");
            // an id token in Google's JWT form (unsigned here): the server reads the account's names from its claims
            String claims = new org.json.JSONObject().put("email", email).put("name", name)
                    .put("given_name", name.split(" ")[0]).put("jti", UUID.randomUUID().toString()).toString();
            // The token is header, claims and an empty signature, each part base64url without
            // padding and joined by dots; the given name is the first word of the name, and a
            // random jti makes every token distinct.
            java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
            Intent answer = new Intent()
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                    .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name)
                    .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, b64.encodeToString("{\"alg\":\"none\"}".getBytes())
                            + "." + b64.encodeToString(claims.getBytes()) + ".");
            out("(Google sign-in stand-in answers: " + answer.getStringExtra(GoogleSignIn.EXTRA_EMAIL) + ", "
                    + answer.getStringExtra(GoogleSignIn.EXTRA_DISPLAY_NAME) + ")");
            // Handing the answer back as RESULT_OK for the recorded request is what the sign-in
            // screen receives as a finished sign-in.
            shadowOf(auth).receiveResult(asked, Activity.RESULT_OK, answer);
        } else {
            tap(auth.findViewById(R.id.demo), "demo");
        }
        // Waits up to 15 s for the next screen, or until the login button is shown with the
        // agree-and-continue text, or until a dialog not printed yet appears; && binds tighter
        // than ||.
        Intent next = await(() -> login.isShown() && agree.contentEquals(login.getText()) || newDialog(), 15000);
        print(auth);
        // When no screen started but the button asks to agree, it is tapped and the next screen is
        // awaited for another 3 s; otherwise next may still be null.
        if (next == null && agree.contentEquals(login.getText())) {
            tap(login, agree);
            next = await(() -> false, 3000);
        }
        return next;
    }

    /** Opens a tab (and with -Dtap=all taps what it holds); returns the main screen, new if the app restarted it. */
    AppCompatActivity showTab(AppCompatActivity main, String tab) {
        // The ids follow the order of TABS.
        int[] ids = {R.id.llOffers, R.id.llCoin, R.id.llMore, R.id.llHis, R.id.llRedeem};
        if (!TABS.contains(tab)) {
            out("unknown tab " + tab + "; tabs: " + TABS);
            return main;
        }
        View tabView = main.findViewById(ids[TABS.indexOf(tab)]);
        // Comparing the printed-dialog count before and after the tap tells whether the coins tab
        // raised a new dialog.
        int dialogs = seenDialogs.size();
        tap(tabView, tab + " tab");
        // On coins, a new dialog is taken as the usage access request: Allow is tapped, the screen
        // it started is opened, access is granted, and a restart is awaited for 2 s; on a restart
        // the old screen is finished and the tab view is looked up again in the new one before the
        // second tap.
        if ("coins".equals(tab) && seenDialogs.size() > dialogs) {
            tapText("Allow");
            open(startedIntent());
            usageAccess(AppOpsManager.MODE_ALLOWED);
            out("(host: usage access granted in Settings)");
            Intent restart = await(() -> false, 2000);
            if (restart != null) {
                main.finish();
                main = (AppCompatActivity) open(restart);
                tabView = main.findViewById(R.id.llCoin);
            }
            tap(tabView, tab + " tab");
        }
        settle(2000);
        print(main);
        // Without -Dtap=all the tab is only shown and printed.
        if (!"all".equals(System.getProperty("tap"))) return main;
        List<View> targets = new ArrayList<>();
        // Targets are collected once, before any tap, so views that taps add are never tapped and
        // views they remove stay in the list.
        clickables(main.findViewById(R.id.content), targets);
        for (View v : targets) {
            tap(v, label(v));
            // When a tap starts one of the app's screens, it is opened, only its first row
            // directly inside a RecyclerView is tapped, and it is finished; every shown dialog is
            // dismissed before the next target.
            Activity screen = open(startedIntent());
            if (screen != null) {
                List<View> rows = new ArrayList<>();
                clickables(screen.getWindow().getDecorView(), rows);
                for (View row : rows) {
                    if (row.getParent() instanceof RecyclerView) {
                        tap(row, "first row " + label(row));
                        break;
                    }
                }
                screen.finish();
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        }
        return main;
    }

    /** Builds the activity an intent names and prints it; an intent for another app is printed only. */
    Activity open(Intent intent) {
        // A null intent, as await() returns when nothing started, passes straight through as null.
        if (intent == null) return null;
        Class<? extends Activity> cls = null;
        try {
            if (intent.getComponent() != null) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            // not one of the app's screens
        }
        // Intents without a component, or naming a class not on the classpath, are printed as
        // leaving the app.
        if (cls == null) {
            out("-> opens outside the app: " + intent);
            return null;
        }
        Activity a;
        try {
            // setup() takes the activity through create, start and resume; a crash there or during
            // the 2 s settle is printed and yields null, so callers stop at that point.
            a = Robolectric.buildActivity(cls, intent).setup().get();
            settle(2000);
        } catch (RuntimeException e) {
            out("!! " + cls.getSimpleName() + " crashed: " + e);
            e.printStackTrace(System.out);
            return null;
        }
        print(a);
        return a;
    }

    /** Waits for an activity start (or done), then prints what appeared meanwhile; returns the intent. */
    Intent await(BooleanSupplier done, long millis) {
        // Each pass runs the looper for 100 ms and then takes the next started activity; the loop
        // ends on the first intent, at the deadline, or once done holds, and done is checked
        // before the first pass, so a condition already true returns null at once.
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end && !done.getAsBoolean()) {
            settle(100);
            next = startedIntent();
        }
        report();
        return next;
    }

    Intent startedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void tap(View v, String what) {
        out("> tap " + what);
        try {
            // A crash in the click handler or in work it posted is printed and the run goes on;
            // report() still prints whatever appeared.
            v.performClick();
            settle(1500);
        } catch (RuntimeException e) {
            out("!! crashed: " + e);
            e.printStackTrace(System.out);
        }
        report();
    }

    /** Taps the button with this text in the shown dialogs. */
    void tapText(String text) {
        // Only the first clickable TextView whose text equals the given text, in the first shown
        // dialog holding one, is tapped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            List<View> views = new ArrayList<>();
            clickables(d.getWindow().getDecorView(), views);
            for (View v : views) {
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                    tap(v, text);
                    return;
                }
            }
        }
    }

    boolean newDialog() {
        // A dialog is new when it is showing and report() has not printed it yet.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !seenDialogs.contains(d)) return true;
        return false;
    }

    /** Prints a screen: its views, the fragments it holds, then its new dialogs, toasts and SDK log lines. */
    void print(Activity a) {
        // A finishing activity is marked next to its name; its fragments are listed before its
        // view tree.
        out("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        if (a instanceof AppCompatActivity) {
            for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
                out("   fragment " + f.getClass().getName());
            }
        }
        show(a.getWindow().getDecorView(), "   ");
        report();
    }

    void report() {
        settle(0);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // add() returns false for a dialog printed before, so each dialog is printed once, and
            // only while it is showing.
            if (d.isShowing() && seenDialogs.add(d)) {
                out("   dialog:");
                show(d.getWindow().getDecorView(), "     ");
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            Toast t = toasts.get(seenToasts);
            List<String> text = new ArrayList<>();
            // A toast with a view is printed by walking that view; a plain-text toast has its text
            // read from a private field of its shadow.
            if (t.getView() != null) walk(t.getView(), text);
            else text.add(ReflectionHelpers.getField(shadowOf(t), "text"));
            out("   toast: " + String.join(" ", text));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The counter moves past every log line, printed or not, so the next report starts after
        // the last line seen.
        for (; seenLogs < logs.size(); seenLogs++) {
            ShadowLog.LogItem l = logs.get(seenLogs);
            if (SDK_TAGS.contains(l.tag)) out("   " + l.tag + ": " + l.msg);
        }
    }

    static void show(View v, String indent) {
        List<String> lines = new ArrayList<>();
        walk(v, lines);
        for (String line : lines) out(indent + line);
    }

    /** The visible texts of a view tree, buttons and tappable views in brackets, web pages by URL. */
    static void walk(View v, List<String> lines) {
        // A view that is invisible or gone is left out together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView) {
            lines.add("[web page " + ((WebView) v).getUrl() + "]");
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint and then to nothing; newlines become slashes so
            // each view stays on one printed line, and views with click listeners or buttons are
            // bracketed.
            String text = (t.getText().length() > 0 ? t.getText() : t.getHint() != null ? t.getHint() : "")
                    .toString().replace('\n', '/');
            if (!text.isEmpty()) lines.add(v.hasOnClickListeners() || v instanceof Button ? "[" + text + "]" : text);
        } else if (v.hasOnClickListeners() && v.getId() != View.NO_ID && !(v.getParent() instanceof RecyclerView)) {
            lines.add("[#" + v.getResources().getResourceEntryName(v.getId()) + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), lines);
        }
    }

    static void clickables(View v, List<View> found) {
        // A null root, such as a content view that is not there, yields nothing; enabled views
        // with click listeners are gathered depth first, each parent before its children.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners() && v.isEnabled()) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) clickables(g.getChildAt(i), found);
        }
    }

    static String label(View v) {
        // The label is the view's text, else its id's entry name unless it is a RecyclerView row,
        // else the first non-empty label among its children searched depth first, and "" when none
        // is found.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v.getId() != View.NO_ID && !(v.getParent() instanceof RecyclerView)) {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = label(((ViewGroup) v).getChildAt(i));
                if (!s.isEmpty()) return s;
            }
        }
        return "";
    }

    /**
     * Sets the usage-stats app op for this app's uid and package on the shadow, as the system
     * would after the user's choice in Settings.
     */
    static void usageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    static boolean answers(String url) {
        try {
            // Any HTTP reply from version_check, whatever its status code, counts as answering; a
            // connect that fails or exceeds 1 s, a malformed URL or any other exception counts as
            // not answering.
            HttpURLConnection c = (HttpURLConnection) new URL(url + "version_check").openConnection();
            c.setConnectTimeout(1000);
            c.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void out(String line) {
        System.out.println(line);
        // Flushing after every line makes each line appear as soon as it is printed.
        System.out.flush();
    }
}
