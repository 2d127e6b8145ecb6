package app.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.raltetix.app.R;
import com.raltetix.coins.AppTestSupport;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.more.IOSActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import api.ApiServer;
import offers.OfferwallSession;

@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Returns the first line under this tag whose message starts with "show ", or null when there
     * is none; it relies on ShadowLog keeping lines in the order they were written.
     */
    private static String shown(String tag) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("show ")) return item.msg;
        }
        return null;
    }

    @Test
    public void offerWallsTabInitialisesSdksAndCardsOpenTheirWalls() {
        MainActivity main = AppTestSupport.signInDemo();
        main.findViewById(R.id.llOffers).performClick();
        AppTestSupport.settle(500);
        // The expected id joins the formatted email and the account id with an underscore; every
        // SDK line and the offerwall intent must carry exactly this string.
        String user = undefman.formatId(Auth.userEmail) + "_" + Auth.userId;
        assertEquals(user, OffersFragment.userId);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OffersFragment);
        // Clearing the log drops the lines written while the tab initialised, so shown() only
        // finds lines that the card taps produce.
        ShadowLog.clear();
        int[] cards = {R.id.ios_banner, R.id.iron, R.id.fyber, R.id.tapjoy, R.id.videos, R.id.tapr, R.id.inbrain, R.id.theoremreach, R.id.pollfish};
        for (int card : cards) main.findViewById(card).performClick();
        String[] tags = {"IronSource", "Fyber", "Tapjoy", "TapResearch", "inBrain", "TheoremReach", "Pollfish"};
        for (String tag : tags) {
            String line = shown(tag);
            assertNotNull(tag, line);
            assertTrue(line, line.endsWith(" user=" + user));
        }
        // This counts every line under that tag, not only the show lines, so the nine taps
        // together must leave exactly two there.
        assertEquals(2, ShadowLog.getLogsForTag("IronSource").size());
        assertTrue(shown("Tapjoy").contains("placement=" + Auth.tapjoyPlacementName + " "));
        // The first intent taken from the queue must be the offerwall action carrying the same
        // user id, and the next must name IOSActivity; each read removes it from the shadow's
        // queue.
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferwallSession.ACTION_OFFERWALL, wall.getAction());
        assertEquals(user, wall.getStringExtra(OfferwallSession.EXTRA_USER_ID));
        assertEquals(IOSActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bonusBadgesShowAndAnimateForNonEmptyBonusesWithTheX25ImageForX25() {
        MainActivity main = AppTestSupport.signInDemo();
        // The bonus strings are set before the tab opens so the fragment reads them while building
        // its badges: an empty string must hide the badge and leave it unanimated, and any other
        // string must show and animate it.
        Auth.ironBonus = "x2.5";
        Auth.fyberBonus = "";
        Auth.tapjoyBonus = "+50%";
        Auth.videosBonus = "x2.5";
        main.findViewById(R.id.llOffers).performClick();
        AppTestSupport.settle(500);
        // Drawables loaded from the same resource share one ConstantState, so identity tells which
        // image a badge holds; only the iron badge may hold the x25 image, and the videos badge
        // must not, even though it has the same "x2.5" value.
        Object x25 = AppCompatResources.getDrawable(main, R.drawable.x25).getConstantState();
        ImageView iron = main.findViewById(R.id.x2_iron), fyber = main.findViewById(R.id.x2_fyber);
        ImageView tapjoy = main.findViewById(R.id.x2_tapjoy), videos = main.findViewById(R.id.x2_videos);
        for (ImageView shown : new ImageView[]{iron, tapjoy, videos}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertNotNull(shown.getAnimation());
        }
        assertEquals(View.GONE, fyber.getVisibility());
        assertNull(fyber.getAnimation());
        assertSame(x25, iron.getDrawable().getConstantState());
        assertNotSame(x25, tapjoy.getDrawable().getConstantState());
        assertNotSame(x25, videos.getDrawable().getConstantState());
    }
}
