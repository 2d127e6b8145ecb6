/*
 * Exercises the Auth sign-in activity under Robolectric against a local ApiServer: demo and Google
 * sign-in leading to MainActivity, failed Google results, the version check and data-policy dialog
 * on first start, server error replies at login, and suspension after repeated address counts.
 * prefs is the "prefs" file that Auth reads, so tests seed flags there before building the
 * activity. Google sign-in is simulated by taking the started-for-result intent from
 * ShadowActivity and answering it with receiveResult.
 */
package com.raltetix.coins.ui.splash;

import static com.raltetix.coins.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.undefman;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;
import authhandlers.AuthCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private ApiServer api;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        api = startApi();
        // Mode 0 is MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    @After
    public void stop() {
        api.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(AlertDialog d) {
        return ((TextView) shadowOf(d).getCustomTitleView()).getText().toString();
    }

    @Test
    public void demoSignInOpensMainScreen() {
        MainActivity main = signInDemo();
        // The email keeps its first six letters followed by five stars; in both tests the mask is
        // five stars long.
        assertEquals("Welcome! Demo Account\ndemoac*****@example.email", text(main, R.id.userNameAndEmailTxt));
        // the demo account shows no coins: the success handler sets 0, and demo sessions neither ping nor take a balance
        settle(1500);
        assertEquals("0", text(main, R.id.userBalanceTxt));
    }

    @Test
    public void googleSignInOpensMainScreen() {
        MainActivity main = signInGoogle("demoaccount@example.email", "Demo"); // request 9002, an account the stand-in holds
        assertEquals("Welcome! Demo Account\ndemoac*****@example.email", text(main, R.id.userNameAndEmailTxt));
        // The balance the server holds for this account.
        assertEquals("150000", text(main, R.id.userBalanceTxt));
        // The avatar URL is tagged under R.id.image_url once the reply arrives, so it is waited
        // on.
        waitFor(() -> String.valueOf(main.avatar.getTag(R.id.image_url)).startsWith(api.url() + "img/")); // the avatar the stand-in names

        // the older Google Sign-In (9001) registers a new account under its Google name; a name under five letters is masked whole
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        auth.findViewById(R.id.login_old).performClick();
        ShadowActivity shadow = shadowOf(auth);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // The for-result start is also recorded as a plain start; taking it here leaves only the
        // MainActivity intent for the peek below.
        shadow.getNextStartedActivity();
        assertEquals(9001, signIn.requestCode);
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "ann@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ann Lee").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "t-ann"));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        // Built from the started intent, so the second main screen gets the extras Auth put on it.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertEquals("Welcome! Ann Lee\n*****@example.com", text(second, R.id.userNameAndEmailTxt));
        // A newly registered account starts at 0 coins.
        assertEquals("0", text(second, R.id.userBalanceTxt));
    }

    @Test
    public void googleSignInFailuresAreShown() {
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        // signInClient is set asynchronously, so clicks wait until it exists.
        waitFor(() -> auth.signInClient != null);
        ShadowActivity shadow = shadowOf(auth);
        // Each row gives a sign-in button, the status code in the canceled result, and the toast
        // expected: NETWORK_ERROR gets its own message and INTERNAL_ERROR the generic one.
        Object[][] failures = {{R.id.login, CommonStatusCodes.NETWORK_ERROR, R.string.msg_network_error},
                {R.id.login_old, CommonStatusCodes.INTERNAL_ERROR, R.string.something_went_wrong}};
        for (Object[] failure : failures) {
            auth.findViewById((Integer) failure[0]).performClick();
            ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS, (Integer) failure[1]));
            assertEquals(auth.getString((Integer) failure[2]), ShadowToast.getTextOfLatestToast());
            // A failed result hides the progress bar again.
            assertEquals(View.GONE, auth.progressBar.getVisibility());
        }
    }

    @Test
    public void firstStartChecksVersionAndAsksDataPolicy() throws Exception {
        // A versionControl of 0 marks a first start; the server's reply sets it to 1027.
        Auth.versionControl = 0;
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(auth.getString(R.string.users_data), shadowOf(policy).getTitle());
        waitFor(() -> Auth.versionControl == 1027);
        assertFalse(ShadowToast.showedToast(auth.getString(R.string.update_available))); // this version is current

        // Feeds the callback a newer version and a server notice directly; both toasts show, the
        // update notice last.
        new AuthCallbacks(auth, 0).onResponse(new JSONObject("{\"versionControl\":1028,\"serverNotice\":\"Back at five\"}"));
        assertTrue(ShadowToast.showedToast("Back at five"));
        assertEquals(auth.getString(R.string.update_available), ShadowToast.getTextOfLatestToast());

        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Reject closes the sign-in
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void loginErrorDialog() throws Exception {
        // Outside demo mode the stored token and email are sent to the server at startup.
        Auth.demoMode = false;
        prefs.edit().putBoolean("signed_up", true).putString("token", "t").putString("email", "nobody@example.com").apply();
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get(); // a returning user logs in at once
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(auth.getString(R.string.notification), title(dialog));
        // A 404 from the server reads as message, code, blank line and suggestion.
        assertEquals("No account for this email code: 404\n\nSign up with Google first.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(auth.isFinishing());

        // a 429 reply (the stand-in allows no request per second) is read and shown without a suggestion
        api.stop();
        // The field is reassigned so that @After stops this new 429 server.
        api = ApiServer.start(0, 0);
        undefman.baseUrl = api.url();
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(Auth.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With no suggestion in the reply, the message ends after the code with no blank line.
        assertEquals("Too many requests code: 429", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void threeAddressCountsSuspend() {
        // A count of 2 still leads to the normal data-policy dialog.
        prefs.edit().putInt("multiple_ip_count", 2).apply();
        Robolectric.buildActivity(Auth.class).setup();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.users_data), shadowOf(policy).getTitle());

        prefs.edit().putInt("multiple_ip_count", 3).apply();
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(auth.getString(R.string.suspended), title(dialog));
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(auth.getString(R.string.suspended_msg)));
        // Suspension resets the count to 0.
        assertEquals(0, prefs.getInt("multiple_ip_count", -1));
        long left = prefs.getLong("banned_until", 0) - System.currentTimeMillis();
        // banned_until is set 15 minutes ahead; the lower bound allows up to a minute of test
        // time.
        assertTrue(left > 14 * 60000 && left <= 15 * 60000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Agree" closes the sign-in
        assertTrue(auth.isFinishing());
    }
}
