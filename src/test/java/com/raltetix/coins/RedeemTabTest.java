/*
 * Drives the redeem tab end to end under Robolectric against a local ApiServer that is started
 * before each test and stopped after it. Each test signs in and then calls openRedeem. The
 * spinner, pick, price and topUp helpers all read the fragment that openRedeem stores, so they
 * only work after it. pick selects a row and waits for the gift-card reply, and price chains the
 * country, category and value picks until a price line shows. topUp clicks the order button and
 * checks the label round trip around the reply dialog. Auth.balance and Auth.prefs are static, so
 * assertions read them directly.
 */
package com.raltetix.coins;

import static com.raltetix.coins.AppTestSupport.settle;
import static com.raltetix.coins.AppTestSupport.signInDemo;
import static com.raltetix.coins.AppTestSupport.signInGoogle;
import static com.raltetix.coins.AppTestSupport.startApi;
import static com.raltetix.coins.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;
import app.tango.EnrollActivity;

@RunWith(RobolectricTestRunner.class)
public class RedeemTabTest {
    /**
     * The email handed to signInGoogle; the local server holds 150000 coins for it, as the first
     * test asserts.
     */
    static final String DEMO = "demoaccount@example.email";
    private ApiServer api;
    private MainActivity main;
    /**
     * Reread from R.id.content on every openRedeem, so it always points at the fragment the tab
     * shows at that moment.
     */
    private EnrollActivity redeem;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps balances and orders from carrying over between tests.
        api = startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    void openRedeem() {
        main.findViewById(R.id.llRedeem).performClick();
        // Gives the tab click's fragment swap time to land before the lookup below.
        settle(300);
        redeem = (EnrollActivity) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    Spinner spinner(int id) {
        return redeem.getView().findViewById(id);
    }

    /** Picks a row of a spinner as the user does; for the country and gift card it waits for the reply's rows. */
    void pick(int id, int position) {
        Spinner spinner = spinner(id);
        spinner.setSelection(position);
        settle(200);
        // Only a real country, past the prompt at row 0, requests its gift cards, and more than
        // one category row means the reply's rows arrived. Category and value picks do not wait
        // here, which is why price waits for the price line itself.
        if (id == R.id.country && position > 0) {
            waitFor(() -> spinner(R.id.category).getCount() > 1);
        }
    }

    void price(String country, int category, int value) {
        // The country code must match a row of tango_countries exactly; an unknown code gives -1,
        // which is passed on to setSelection unchanged.
        pick(R.id.country, Arrays.asList(main.getResources().getStringArray(R.array.tango_countries)).indexOf(country));
        pick(R.id.category, category);
        pick(R.id.value, value);
        // The price line is empty for the value prompt row and starts with "Price" once a priced
        // value is shown.
        waitFor(() -> redeem.priceText.getText().toString().startsWith("Price"));
    }

    AlertDialog topUp() {
        // Clears dialogs from earlier orders so the wait below only sees this order's reply.
        ShadowAlertDialog.reset();
        redeem.topUpButton.performClick();
        // Checked right after the click and before any reply, so the working label must be set
        // synchronously by the click.
        assertEquals(main.getString(R.string.working), redeem.topUpButton.getText().toString());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After the reply the button is enabled and relabelled, which lets topUp be called again
        // in the same test.
        assertTrue(redeem.topUpButton.isEnabled());
        assertEquals(main.getString(R.string.topup), redeem.topUpButton.getText().toString());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        // The dialogs here put their title in a custom title view, which this reads as a TextView.
        return ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString();
    }

    @Test
    public void pricedValueIsToppedUpAndLowersTheBalance() {
        main = signInGoogle(DEMO, "Demo");
        assertEquals(150000, Auth.balance);
        openRedeem();
        // US, category 1, value row 1 is 5 USD; at the test's formula with a USD rate of 1 this is
        // 5 * 10000 = 50000 coins.
        price("US", 1, 1);
        assertEquals("Price: 50000 coins.", redeem.priceText.getText().toString());
        assertTrue(redeem.topUpButton.isEnabled());
        assertEquals(View.VISIBLE, redeem.topUpButton.getVisibility());

        AlertDialog dialog = topUp();
        assertEquals("Success", title(dialog));
        assertEquals("Amazon 5 USD sent to " + DEMO, shadowOf(dialog).getMessage().toString());
        // 150000 - 50000 = 100000; the balance changes after the dialog appears, hence the wait.
        waitFor(() -> Auth.balance == 100000);
        assertEquals("100000", ((TextView) main.findViewById(R.id.userBalanceTxt)).getText().toString());
    }

    @Test
    public void priceFormulaColourAndTopUpReplies() throws Exception {
        main = signInGoogle(DEMO, "Demo");
        openRedeem();
        // 10 EUR at 0.92 per USD: 10 * 10000 / 0.92 = 108695.65, rounded.
        price("DE", 1, 1);
        assertEquals("Price: 108696 coins.", redeem.priceText.getText().toString());
        // Green because the 150000 balance covers the 108696 price.
        assertEquals(Color.GREEN, redeem.priceText.getCurrentTextColor());

        AlertDialog ok = topUp();
        assertEquals("Success", title(ok));
        // Only error replies carry the " code:" suffix, as the refused order below shows.
        assertFalse(shadowOf(ok).getMessage().toString().contains("code:"));
        // A successful order sets the flag that MainActivity's rate prompt checks.
        assertTrue(Auth.prefs.getBoolean("go_ask_for_review", false));
        // 150000 - 108696 = 41304 remains, which is less than a second 108696 order.
        waitFor(() -> Auth.balance == 150000 - 108696);

        // The button comes back after a reply; the stand-in refuses a second order the balance no longer covers.
        AlertDialog refused = topUp();
        assertEquals(main.getString(R.string.notification), title(refused));
        // Error replies read as message, " code: " and status, a blank line, then the suggestion.
        assertEquals("Insufficient balance code: 402\n\nComplete more offers.", shadowOf(refused).getMessage().toString());

        // A 429 reply to the order: the slow-down notice, and the buttons come back.
        ApiServer limited = ApiServer.start(0, 0);
        try {
            // undefman.baseUrl is static and used by every request, so the finally block must
            // point it back at the test's server for the steps that follow.
            undefman.baseUrl = limited.url();
            ShadowToast.reset();
            redeem.topUpButton.performClick();
            String slowDown = main.getString(R.string.slow_down);
            // A 429 is shown as a toast rather than a dialog, so the wait is on the latest toast.
            waitFor(() -> slowDown.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(redeem.topUpButton.isEnabled());
            assertTrue(redeem.secondaryButton.isEnabled());
        } finally {
            limited.stop();
            undefman.baseUrl = api.url();
        }

        // Picked again with the lowered balance: red, with the note, and the button off.
        pick(R.id.value, 0);
        pick(R.id.value, 1);
        waitFor(() -> redeem.priceText.getText().toString().startsWith("Price"));
        // With 41304 coins left, the insufficient-balance note is appended after a space, and
        // top-up is disabled.
        assertEquals("Price: 108696 coins. " + main.getString(R.string.insufficient_balance), redeem.priceText.getText().toString());
        assertEquals(Color.RED, redeem.priceText.getCurrentTextColor());
        assertFalse(redeem.topUpButton.isEnabled());
    }


    @Test
    public void rateButtonRequestsTheInAppReview() {
        main = signInDemo();
        openRedeem();
        // Drops earlier log lines so only this click's askForReview entries are checked.
        ShadowLog.clear();
        redeem.getView().findViewById(R.id.rate).performClick();
        // With no Play Store the review request fails, and ReviewFlowTask logs it.
        waitFor(() -> !ShadowLog.getLogsForTag("askForReview").isEmpty());
        assertEquals("isSuccessful = false", ShadowLog.getLogsForTag("askForReview").get(0).msg);
    }

    @Test
    public void promptRowsAndVariableValueItemsAreLeftOut() {
        main = signInDemo();
        openRedeem();
        // The prompt row of the country list sends no request.
        assertEquals(0, spinner(R.id.country).getSelectedItemPosition());
        // No request exists until a real country is picked.
        assertNull(redeem.request);

        pick(R.id.country, 1);
        // The picked country index is saved, which the reopening at the end of this test relies
        // on.
        assertEquals(1, Auth.prefs.getInt("saved_country_code_tango", 0));
        Spinner category = spinner(R.id.category);
        // Four rows: the prompt at row 0 and three categories for this country.
        assertEquals(4, category.getCount());
        assertEquals(main.getString(R.string.choose_a_category), redeem.categoryAdapter.getItem(0).getValue());
        // The value spinner stays hidden until a category is picked.
        assertEquals(View.INVISIBLE, spinner(R.id.value).getVisibility());

        // Amazon in the US: 5 and 10 USD; the variable-value item is not offered.
        pick(R.id.category, 1);
        Spinner value = spinner(R.id.value);
        assertEquals(View.VISIBLE, value.getVisibility());
        // The prompt row plus the 5 and 10 USD items.
        assertEquals(3, redeem.valueAdapter.getCount());
        assertEquals(main.getString(R.string.choose_an_item), redeem.valueAdapter.getItem(0).getValue());
        assertEquals("5 USD", redeem.valueAdapter.getItem(1).getValue());
        assertEquals("10 USD", redeem.valueAdapter.getItem(2).getValue());

        // A value gives a price (red: the demo balance is 0); its prompt row clears it.
        pick(R.id.value, 1);
        waitFor(() -> redeem.priceText.getText().toString().startsWith("Price"));
        pick(R.id.value, 0);
        // The value prompt row empties the price line and disables the order button.
        assertEquals("", redeem.priceText.getText().toString());
        assertFalse(redeem.topUpButton.isEnabled());
        pick(R.id.category, 0);
        // The category prompt row hides the value spinner again.
        assertEquals(View.INVISIBLE, value.getVisibility());

        // The saved country is picked again when the tab opens, and its gift cards are requested.
        openRedeem();
        // Reopening selects the saved index 1, and its categories arrive asynchronously, hence the
        // wait for four rows.
        assertEquals(1, spinner(R.id.country).getSelectedItemPosition());
        waitFor(() -> spinner(R.id.category).getCount() == 4);
    }
}
