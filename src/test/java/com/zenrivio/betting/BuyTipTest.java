/*
 * Runs the tip-buying flows against the live Parse backend: tapping a paid tip while logged out,
 * buying with enough and with too little credit, and opening notes on locked and free tips. Each
 * test makes its own uniquely named user and tips through Backend, builds MainActivity, finds the
 * tip's row and taps it. It then checks dialogs by title, the next started activity, the row's
 * views, and the stored UserInfos and Orders rows.
 */
package com.zenrivio.betting;

import static com.zenrivio.betting.Backend.nextStarted;
import static com.zenrivio.betting.Backend.row;
import static com.zenrivio.betting.Backend.tip;
import static com.zenrivio.betting.Backend.user;
import static com.zenrivio.betting.Backend.waitFor;
import static com.zenrivio.betting.Backend.text;
import static com.zenrivio.betting.Backend.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyTipTest {
    /**
     * Ids of the SweetAlert confirm button and title view, used to find and press the dialogs the
     * app shows.
     */
    private static final int CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;
    private static final int TITLE = cn.pedant.SweetAlert.R.id.title_text;

    /**
     * Each call builds a new MainActivity, so its query already includes the tip that was just
     * saved.
     */
    private View rowOf(ParseObject tip) throws Exception {
        return row(Robolectric.buildActivity(MainActivity.class).setup().get(), tip);
    }

    private static Dialog dialogTitled(final String title) throws Exception {
        // Matching on the title skips any earlier dialog, such as the first prompt shown before
        // the insufficient-credit one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TITLE)));
        return ShadowDialog.getLatestDialog();
    }

    private static int credit(ParseUser user) throws Exception {
        // Reads the balance from the server rather than the screen, so the assertions see what the
        // purchase stored.
        return ParseQuery.getQuery("UserInfos").whereEqualTo("userId", user.getObjectId()).getFirst().getInt("totalCredit");
    }

    @Test
    public void loggedOutTapOnAPaidTipOpensLogin() throws Exception {
        String username = user(0).getUsername();
        // user() signs up, which also logs in. Logging out here makes the tap on the paid row lead
        // to LoginActivity.
        ParseUser.logOut();
        ParseObject paid = tip("Arsenal - Chelsea", 5, 1);
        paid.save();

        rowOf(paid).findViewById(R.id.mainLayout).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.usernameField)).setText(username);
        ((EditText) login.findViewById(R.id.passwordField)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        dialogTitled("Invalid username/password.");
        // A failed login must leave the login screen open for another try.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.passwordField)).setText("secret");
        login.findViewById(R.id.loginButton).performClick();
        waitFor(login::isFinishing);
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void buyingATipLowersTheCreditAndSavesTheOrder() throws Exception {
        ParseUser user = user(10);
        ParseObject paid = tip("Arsenal - Chelsea", 4, 1);
        paid.save();

        final View row = rowOf(paid);
        row.findViewById(R.id.mainLayout).performClick();
        // Worked case: credit 10 and price 4, so after confirming, the balance is 10 - 4 = 6 and
        // one Orders row holds userPaid 4.
        dialogTitled("Purchased").findViewById(CONFIRM).performClick();
        waitFor(() -> text(row, R.id.price).equals("Purchased"));
        assertEquals(View.VISIBLE, visibility(row, R.id.prediction));
        assertEquals(View.GONE, visibility(row, R.id.purchaseFrame));
        assertEquals(6, credit(user));
        List<ParseObject> orders = ParseQuery.getQuery("Orders").whereEqualTo("eventId", paid.getObjectId()).find();
        assertEquals(1, orders.size());
        assertEquals(user.getObjectId(), orders.get(0).getString("userId"));
        assertEquals(4, orders.get(0).getInt("userPaid"));
    }

    @Test
    public void tooLittleCreditOffersTheCreditScreen() throws Exception {
        ParseUser user = user(2);
        ParseObject paid = tip("Arsenal - Chelsea", 4, 1);
        paid.save();

        View row = rowOf(paid);
        row.findViewById(R.id.mainLayout).performClick();
        // Credit 2 is below price 4, so the first confirm leads to an insufficient-credit dialog,
        // and its confirm opens CreditActivity. The balance stays 2, the purchase frame stays
        // visible, and no order is saved.
        dialogTitled("Purchased").findViewById(CONFIRM).performClick();
        dialogTitled("Insufficient credit").findViewById(CONFIRM).performClick();
        final CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, nextStarted(CreditActivity.class)).setup().get();
        waitFor(() -> text(credit.getWindow().getDecorView(), R.id.creditText).equals("Your credit: 2"));
        assertEquals(2, credit(user));
        assertEquals(View.VISIBLE, visibility(row, R.id.purchaseFrame));
        assertEquals(0, ParseQuery.getQuery("Orders").whereEqualTo("eventId", paid.getObjectId()).count());
    }

    @Test
    public void notesOfLockedTipsStayHidden() throws Exception {
        // Logged out, the priced tip's info button only shows a notice dialog. The free tip's info
        // button opens ReadNoteActivity with its note as the eventNote extra.
        ParseUser.logOut();
        ParseObject locked = tip("Arsenal - Chelsea", 5, 1);
        locked.put("note", "Chelsea without their captain");
        locked.save();
        ParseObject free = tip("Lakers - Bulls", 0, 0);
        free.put("note", "Bulls without their captain");
        free.save();

        rowOf(locked).findViewById(R.id.infoButton).performClick();
        dialogTitled("Notes are special!");
        rowOf(free).findViewById(R.id.infoButton).performClick();
        assertEquals("Bulls without their captain", nextStarted(ReadNoteActivity.class).getStringExtra("eventNote"));
    }
}
