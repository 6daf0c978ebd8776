/*
 * Checks how MainActivity renders tips and session state against the live backend. One test saves
 * free, paid, won and lost tips and checks each row's texts and view visibility. Another stores an
 * Orders row and expects the bought tip to show as purchased. The last deletes the session on the
 * server and expects the list screen to open login with no current user.
 */
package com.zenrivio.betting;

import static com.zenrivio.betting.Backend.nextStarted;
import static com.zenrivio.betting.Backend.row;
import static com.zenrivio.betting.Backend.tip;
import static com.zenrivio.betting.Backend.text;
import static com.zenrivio.betting.Backend.user;
import static com.zenrivio.betting.Backend.visibility;
import static com.zenrivio.betting.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.parse.ParseObject;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start and resume, so the onResume query is already running when this
     * returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsTheTipsFromTheBackend() throws Exception {
        // Logged out, the rows show what an anonymous visitor sees: the free prediction is shown,
        // and the paid one is hidden behind the purchase frame.
        ParseUser.logOut();
        ParseObject free = tip("Lakers - Bulls", 0, 0);
        free.put("category", 1);
        free.put("isLiveBet", true);
        free.put("note", "Bulls without their captain");
        free.save();
        ParseObject paid = tip("Arsenal - Chelsea", 5, 1);
        // A leauge of -1 makes the row show leaugeText instead of a named league, as the Friendly
        // Cup assertion below checks.
        paid.put("leauge", -1);
        paid.put("leaugeText", "Friendly Cup");
        paid.save();
        ParseObject won = tip("Nadal - Federer", 0, 0);
        won.put("isCompleted", true);
        won.put("isWinned", true);
        won.save();
        ParseObject lost = tip("Ajax - PSV", 3, 1);
        lost.put("isCompleted", true);
        lost.save();

        MainActivity activity = start();
        final View freeRow = row(activity, free);
        assertEquals("Basketball", text(freeRow, R.id.categoryName));
        assertEquals("Premier Leauge", text(freeRow, R.id.leauge));
        assertEquals(free.getString("name"), text(freeRow, R.id.event));
        assertEquals("FREE", text(freeRow, R.id.price));
        assertEquals(View.VISIBLE, visibility(freeRow, R.id.prediction));
        assertEquals(View.VISIBLE, visibility(freeRow, R.id.infoButton));
        assertEquals(0xFF8C0000, ((ColorDrawable) freeRow.findViewById(R.id.mainLayout).getBackground()).getColor());
        // The category image arrives asynchronously, so the test polls until the ImageView has a
        // drawable instead of checking at once.
        waitFor(() -> ((ImageView) freeRow.findViewById(R.id.categoryImage)).getDrawable() != null);

        View paidRow = row(activity, paid);
        assertEquals("Friendly Cup", text(paidRow, R.id.leauge));
        assertEquals("5", text(paidRow, R.id.price));
        assertEquals(View.GONE, visibility(paidRow, R.id.prediction));
        assertEquals(View.VISIBLE, visibility(paidRow, R.id.purchaseFrame));
        assertEquals(View.GONE, visibility(paidRow, R.id.infoButton));

        View wonRow = row(activity, won);
        assertEquals(View.VISIBLE, visibility(wonRow, R.id.winFrame));
        View lostRow = row(activity, lost);
        assertEquals(View.VISIBLE, visibility(lostRow, R.id.lossFrame));
        // A completed tip shows its prediction and hides the purchase frame, even though it has a
        // price and no one is logged in.
        assertEquals(View.VISIBLE, visibility(lostRow, R.id.prediction));
        assertEquals(View.GONE, visibility(lostRow, R.id.purchaseFrame));
    }

    @Test
    public void aTipTheUserBoughtShowsPurchased() throws Exception {
        ParseUser user = user(0);
        ParseObject bought = tip("Bayern - Dortmund", 3, 1);
        bought.save();
        ParseObject order = new ParseObject("Orders");
        order.put("userId", user.getObjectId());
        order.put("eventId", bought.getObjectId());
        order.put("userPaid", 3);
        order.save();

        final View row = row(start(), bought);
        // The price text is polled rather than read once, since the row returned by row() may not
        // yet show the purchased state.
        waitFor(() -> text(row, R.id.price).equals("Purchased"));
        assertEquals(View.VISIBLE, visibility(row, R.id.prediction));
        assertEquals(View.GONE, visibility(row, R.id.purchaseFrame));
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
        user(0);
        // Deleting the user's session on the server while the app still holds it locally makes
        // that login invalid. Starting the list is then expected to log out and open
        // LoginActivity.
        ParseSession.getQuery().getFirst().delete();

        start();
        nextStarted(LoginActivity.class);
        assertNull(ParseUser.getCurrentUser());
    }
}
