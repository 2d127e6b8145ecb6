package offers;

import static com.raltetix.coins.AppTestSupport.settle;
import static com.raltetix.coins.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltetix.app.R;
import com.raltetix.coins.AppTestSupport;
import com.raltetix.coins.RevuActivity;
import com.raltetix.coins.Wannads;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.more.AndroidActivity;
import com.raltetix.coins.ui.more.ComputerActivity;
import com.raltetix.coins.ui.more.HangActivity;
import com.raltetix.coins.ui.more.IOSActivity;
import com.raltetix.coins.ui.more.SurveyActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;
import app.offerwall.OffersFragment;

/** The more tab, its cards and the offer lists they open, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static MoreFragment openMore() {
        MainActivity main = AppTestSupport.signInDemo();
        main.findViewById(R.id.llMore).performClick();
        settle(300);
        return (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps a card of the more tab; returns the screen it starts, or null. */
    private static Activity tap(MoreFragment more, int card) throws Exception {
        more.requireView().findViewById(card).performClick();
        Intent next = shadowOf(more.requireActivity()).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView list(Activity screen) {
        for (int id : new int[]{R.id.rvIOS, R.id.rvAndroid, R.id.rvComputer}) {
            if (screen.findViewById(id) != null) return screen.findViewById(id);
        }
        throw new AssertionError("no list");
    }

    /** Waits for the screen's rows; returns their title and coin texts. */
    private static List<String> rows(Activity screen, int count) {
        RecyclerView list = list(screen);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.title) + " | " + text(row, R.id.coin));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the dialog it opens. */
    private static Dialog tapRow(Activity screen, int row) {
        list(screen).getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String sub2() {
        return "&sub2=" + undefman.encode(Auth.userEmail) + "_" + Auth.userId;
    }

    @Test
    public void moreCardsOpenTheirScreens() throws Exception {
        MoreFragment more = openMore();
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(more.getString(R.string.explain), shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(explain.isShowing());
        assertTrue(tap(more, R.id.ios) instanceof IOSActivity);
        assertTrue(tap(more, R.id.android) instanceof AndroidActivity);
        assertTrue(tap(more, R.id.survey) instanceof SurveyActivity);
        assertTrue(tap(more, R.id.computer) instanceof ComputerActivity);
        for (int card : new int[]{R.id.revu, R.id.wannads}) {
            Activity wall = tap(more, card);
            assertTrue(wall instanceof RevuActivity || wall instanceof Wannads);
            WebView web = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("=" + OffersFragment.userId));
        }
        assertNull(tap(more, R.id.ayet));
        assertEquals("show offer wall: placement=RalteTix user=" + OffersFragment.userId, ShadowLog.getLogsForTag("Ayet").get(0).msg);
        View adgate = more.requireView().findViewById(R.id.adgate);
        adgate.performClick();
        assertTrue(ShadowLog.getLogsForTag("AdGate").get(0).msg.endsWith("user=" + OffersFragment.userId));
        assertTrue(adgate.isEnabled());
    }

    @Test
    public void iosListShowsOffersAsQrCodes() throws Exception {
        Activity screen = tap(openMore(), R.id.ios);
        assertEquals(List.of("201 - Word Towers | 7500 G", "202 - Budget Book | 2500 G"), rows(screen, 2));
        Dialog dialog = tapRow(screen, 0);
        assertEquals("201 - Word Towers", text(dialog, R.id.title));
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int half = screen.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, qr.getWidth());
        int[] pixels = new int[half * half];
        qr.getPixels(pixels, 0, half, 0, 0, half, half);
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(half, half, pixels)))).getText();
        assertEquals(((IOSActivity) screen).offers.get(0).link, link);
        assertTrue(link.startsWith("https://u.rewards-host.example/ioslanding.php?faid=true&url=" + URLEncoder.encode(api.url() + "track/201?clickid=", "UTF-8")));
        assertTrue(link.endsWith(URLEncoder.encode(sub2() + "&sub4=", "UTF-8")));
    }

    @Test
    public void androidAndHangListsOpenThePlayDialog() throws Exception {
        Activity apps = tap(openMore(), R.id.android);
        Activity hang = Robolectric.buildActivity(HangActivity.class).setup().get();
        assertEquals(List.of("Farm Town | 5000 G", "Recipe Box | 1250 G"), rows(apps, 2));
        assertEquals(List.of("Chat Now | 2500 G", "Photo Frame | 625 G"), rows(hang, 2));
        for (Activity screen : new Activity[]{apps, hang}) {
            Dialog dialog = tapRow(screen, 0);
            assertEquals(text(list(screen).getChildAt(0), R.id.title), text(dialog, R.id.title));
            dialog.findViewById(R.id.faqBtn).performClick();
            assertEquals("https://rewards.example/faqs", shadowOf(screen).getNextStartedActivity().getDataString());
            dialog.findViewById(R.id.btnPlay).performClick();
            assertFalse(dialog.isShowing());
            Intent play = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertTrue(play.getDataString().startsWith(api.url() + "track/"));
            assertTrue(play.getDataString().endsWith(sub2()));
        }
    }

    @Test
    public void surveyListOpensTheContinueDialog() throws Exception {
        Activity screen = tap(openMore(), R.id.survey);
        assertEquals(List.of("Shopping habits | 10000 G", "Travel plans | 5000 G"), rows(screen, 2));
        Dialog dialog = tapRow(screen, 1);
        assertEquals("Travel plans", text(dialog, R.id.title));
        assertEquals("Finish the survey", text(dialog, R.id.note));
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertTrue(open.getDataString().startsWith(api.url() + "track/402?clickid="));
        assertTrue(open.getDataString().endsWith(sub2()));
    }

    @Test
    public void computerListOpensTheSendDialog() throws Exception {
        Activity screen = tap(openMore(), R.id.computer);
        assertEquals(List.of("Space Fleet (PC) | 7500 G"), rows(screen, 1));
        Dialog dialog = tapRow(screen, 0);
        dialog.findViewById(R.id.btnSend).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(api.url() + "track/501?clickid="));
        dialog.findViewById(R.id.faqBtn).performClick();
        assertEquals("https://rewards.example/faqs", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardsAreGatedByAvailabilityAndNetwork() throws Exception {
        MoreFragment more = openMore();
        Auth.moreOffersEnabled = false;
        try {
            for (int card : new int[]{R.id.ios, R.id.android, R.id.revu, R.id.ayet}) {
                ShadowToast.reset();
                assertNull(tap(more, card));
                assertEquals(more.getString(R.string.offer_not_avail), toast());
            }
            assertTrue(tap(more, R.id.survey) instanceof SurveyActivity);
            assertTrue(tap(more, R.id.wannads) instanceof Wannads);
        } finally {
            Auth.moreOffersEnabled = true;
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) more.requireActivity();
        main.findViewById(R.id.llMore).performClick();
        settle(300);
        more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(more.getString(R.string.msg_network_error), toast());
        assertNull(tap(more, R.id.survey));
    }

    private static Response.Listener<JSONObject> handler(Activity screen) {
        if (screen instanceof IOSActivity) return new IosOffersResponseHandler((IOSActivity) screen);
        if (screen instanceof AndroidActivity) return new AndroidOffersResponseHandler((AndroidActivity) screen);
        if (screen instanceof SurveyActivity) return new SurveyOffersResponseHandler((SurveyActivity) screen);
        if (screen instanceof ComputerActivity) return new ComputerOffersResponseHandler((ComputerActivity) screen);
        return new HangOffersResponseHandler((HangActivity) screen);
    }

    private static String offer(int id, String revenue, String logo, String categories) {
        return "{offer_id:" + id + ",title:'T" + id + "',description_lang:{en:'d'},kpi:{en:'k'},payments:[{revenue:" + revenue
                + "}],logo:'" + logo + "',link:'https://t.example/c?o=" + id + "',bundle_id:'b.x" + id + "',categories:" + categories + "}";
    }

    @Test
    public void everyListScalesCoinsSkipsHisAndNotices() throws Exception {
        MoreFragment more = openMore();
        JSONObject reply = new JSONObject("{status:200,his:[4],offers:[null," + offer(4, "0.5", "l4", "[]") + ","
                + offer(1, "0.25", "", "['a','b']") + "," + offer(2, "0.00005", "l2", "['a']") + "," + offer(3, "0.12349", "l3", "[]") + "]}");
        for (int card : new int[]{R.id.ios, R.id.android, R.id.survey, R.id.computer, 0}) {
            Activity screen = card == 0 ? Robolectric.buildActivity(HangActivity.class).setup().get() : tap(more, card);
            waitFor(() -> list(screen).getVisibility() == View.VISIBLE);
            Response.Listener<JSONObject> handler = handler(screen);
            handler.onResponse(reply);
            String ios = screen instanceof IOSActivity ? "%1$d - " : "";
            assertEquals(List.of(String.format(ios + "T1 | 2500 G", 1), String.format(ios + "T2 | 0 G", 2), String.format(ios + "T3 | 1234 G", 3)), rows(screen, 3));
            if (screen instanceof IOSActivity) {
                List<OfferItem> offers = ((IOSActivity) screen).offers;
                assertEquals("https://u.rewards-host.example/logo.png", list(screen).getChildAt(0).findViewById(R.id.photo).getTag(R.id.image_url));
                assertEquals("https://u.rewards-host.example/ioslanding.php?faid=true&url="
                        + URLEncoder.encode("https://t.example/c?o=1" + sub2() + "&sub4=", "UTF-8"), offers.get(0).link);
                assertTrue(offers.get(1).link.contains("?faid=false&"));
            }
            handler.onResponse(new JSONObject("{offers:[]}"));
            assertEquals(more.getString(R.string.error_reading_response_from_server), toast());
            handler.onResponse(new JSONObject("{status:200,offers:[],his:[]}"));
            assertEquals(more.getString(R.string.offer_not_avail), toast());
        }
    }

    @Test
    public void everyListNoticesFailedRequests() throws Exception {
        MoreFragment more = openMore();
        ApiServer busy = ApiServer.start(0, 0);
        undefman.baseUrl = busy.url();
        try {
            // too many requests ask to slow down; a server that is gone shows the not-available notice
            for (int notice : new int[]{R.string.slow_down, R.string.offer_not_avail}) {
                for (int card : new int[]{R.id.ios, R.id.android, R.id.survey, R.id.computer, 0}) {
                    ShadowToast.reset();
                    Activity screen = card == 0 ? Robolectric.buildActivity(HangActivity.class).setup().get() : tap(more, card);
                    waitFor(() -> ShadowToast.getLatestToast() != null);
                    assertEquals(screen.getString(notice), toast());
                    assertEquals(View.INVISIBLE, screen.findViewById(R.id.loading_indicator).getVisibility());
                }
                busy.stop();
            }
        } finally {
            busy.stop();
        }
    }
}
