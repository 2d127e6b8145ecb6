package com.raltetix.coins;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import api.ApiServer;

/** Runs the app against the API stand-in: starts it, waits for replies, signs in as the user does. */
public final class AppTestSupport {
    /**
     * The constructor is private so only the static helpers are used.
     */
    private AppTestSupport() {
    }

    /** Starts the API stand-in on a free port of 127.0.0.1 and points the app's base URL at it. */
    public static ApiServer startApi() throws java.io.IOException {
        ApiServer server = ApiServer.start(0);
        undefman.baseUrl = server.url();
        // Every media source gets empty media info, so a media player the app sets up under
        // Robolectric finds info for its source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return server;
    }

    /** Runs the main looper until done holds (network replies arrive on other threads), at most 15 s. */
    public static void waitFor(BooleanSupplier done) {
        if (!runLooper(15000, done)) {
            // fail() throws, so a test stops here after 15 s without the condition.
            fail("timed out");
        }
    }

    /** Lets queued work and replies run for the given time. */
    public static void settle(long millis) {
        // A condition that never holds makes runLooper use the whole span; with 0 ms the loop does
        // not run at all.
        runLooper(millis, () -> false);
    }

    /** Runs the main looper for at most millis, and tells whether done came to hold. */
    private static boolean runLooper(long millis, BooleanSupplier done) {
        // Real time bounds the loop while each pass advances the looper clock by 100 ms; the 20 ms
        // sleep gives network threads time to post replies, and done is checked only after a
        // looper run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Taps the demo button of the sign-in screen, then "agree and continue", and opens the main screen. */
    public static MainActivity signInDemo() {
        // Auth is built and resumed, the demo button is tapped, and the wait ends once the login
        // button shows the agree-and-continue text, failing after 15 s.
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        auth.findViewById(R.id.demo).performClick();
        Button login = auth.findViewById(R.id.login);
        String agree = auth.getString(R.string.agree_and_continue);
        waitFor(() -> agree.contentEquals(login.getText()));
        login.performClick();
        // The agree tap is expected to have started the next screen; its intent, extras included,
        // builds the main activity.
        Intent next = shadowOf(auth).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps Google sign-in (request 9002), answers it with this account, and opens the main screen. */
    public static MainActivity signInGoogle(String email, String name) {
        Auth auth = Robolectric.buildActivity(Auth.class).setup().get();
        // The login tap has to wait until the sign-in client exists, which happens after the
        // activity is set up.
        waitFor(() -> auth.signInClient != null);
        auth.findViewById(R.id.login).performClick();
        ShadowActivity shadow = shadowOf(auth);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // The sign-in request is also recorded as a plain start; taking it off that queue stops
        // the later peek from mistaking it for the next screen.
        shadow.getNextStartedActivity();
        if (signIn.requestCode != 9002) fail("request code " + signIn.requestCode);
        // The answer carries the email, the name and an id token made of "id-" and the email.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-" + email));
        // After the answer is handled, the next started activity is awaited and then used to build
        // the main screen.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
    }
}
