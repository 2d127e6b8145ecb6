package app.ui.listeners;

import static com.raltetix.coins.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

import java.security.Permission;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private ApiServer api;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        api = startApi();
        main = signInDemo();
        Auth.demoMode = false; // the replies below are read for signed-in accounts
        ShadowAlertDialog.reset();
    }

    @After
    public void stop() {
        api.stop();
    }

    private void reply(int code, String json) throws Exception {
        new ResponseHandler(code, main).onResponse(new JSONObject(json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialogs carry a custom title view, so the title text is read from that TextView rather
     * than from the dialog's own title.
     */
    private static String title(AlertDialog d) {
        return ((TextView) shadowOf(d).getCustomTitleView()).getText().toString();
    }

    @Test
    public void pingReplies() throws Exception {
        // quit ends the process (caught here), then the rest of the reply is still read
        int[] exit = {-1};
        // The current manager is kept so the finally block restores it whatever the reply does.
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit: the empty checkPermission lets later checks
        // pass, including the one made when the old manager is put back, while checkExit records
        // the status and throws so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            reply(0, "{\"quit\":true,\"success\":1,\"status\":200,\"trusted\":3}");
        } finally {
            System.setSecurityManager(before);
        }
        // The recorded status must be 1, and trusted must hold 3, the value read from that same
        // reply.
        assertEquals(1, exit[0]);
        assertEquals(3, Auth.trustedFlag);

        // balance and trusted are taken; replies to other codes are not read past quit
        reply(0, "{\"quit\":false,\"success\":1,\"status\":200,\"balance\":777,\"trusted\":10}");
        // The new balance has to appear as text in the balance view on the main screen.
        assertEquals("777", ((TextView) main.findViewById(R.id.userBalanceTxt)).getText().toString());
        assertEquals(10, Auth.trustedFlag);
        reply(1, "{\"success\":1,\"status\":200,\"balance\":5,\"trusted\":0}");
        // After the code-1 reply, which carries balance 5 and trusted 0, balance must still be 777
        // and trusted still 10.
        assertEquals(777, Auth.balance);
        assertEquals(10, Auth.trustedFlag);

        // 201 informs and leaves the screen open
        reply(0, "{\"success\":0,\"status\":201,\"message\":\"Check your mail\",\"suggestion\":\"Then sign in again\"}");
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.notification), title(note));
        // Message and suggestion are expected to be joined by a blank line.
        assertEquals("Check your mail\n\nThen sign in again", shadowOf(note).getMessage());
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(main.isFinishing());

        // a 200 error counts toward suspension, and its Dismiss closes the app
        Auth.prefs.edit().putInt("multiple_ip_count", 1).apply();
        reply(0, "{\"success\":0,\"status\":200,\"message\":\"Signed in from another address\"}");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.error), title(error));
        assertEquals("Signed in from another address", shadowOf(error).getMessage());
        assertEquals(2, Auth.prefs.getInt("multiple_ip_count", 0));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unlike the 201 notice, tapping this dialog's positive button must finish the main
        // activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tooManyRequestsSlowsDown() {
        // Handler for request code 0: a 500 reply must leave no toast at all, and only the 429
        // reply shows the slow-down text, read from the toast's custom view.
        ErrorResponseHandler ping = new ErrorResponseHandler(main, 0);
        ping.onErrorResponse(new VolleyError(new NetworkResponse(500, new byte[0], false, 0, new ArrayList<>())));
        assertNull(ShadowToast.getLatestToast());
        ping.onErrorResponse(new VolleyError(new NetworkResponse(429, new byte[0], false, 0, new ArrayList<>())));
        assertEquals(main.getString(R.string.slow_down), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
