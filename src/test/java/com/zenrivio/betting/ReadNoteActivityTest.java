/*
 * Opens ReadNoteActivity with the extras the list passes. It checks the shown name, date and note,
 * and that the league label comes from the leauge number, or from the eventLeauge text when leauge
 * is -1. It also checks that the back button closes the screen.
 */
package com.zenrivio.betting;

import static com.zenrivio.betting.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadNoteActivityTest {
    private ReadNoteActivity open(int leauge) {
        // The Integer cast selects the Serializable overload of putExtra instead of the int one,
        // so leauge is stored as a boxed Integer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadNoteActivity.class)
                .putExtra("eventName", "Arsenal - Chelsea")
                .putExtra("eventDate", "12.05 20:00")
                .putExtra("eventLeauge", "Friendly Cup")
                .putExtra("leauge", (Integer) leauge)
                .putExtra("eventNote", "Both teams score");
        return Robolectric.buildActivity(ReadNoteActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNoteAndTheLeaugeFromTheListOrItsOwnText() {
        ReadNoteActivity activity = open(1);
        View screen = activity.getWindow().getDecorView();
        assertEquals("Arsenal - Chelsea", text(screen, R.id.eventName));
        assertEquals("12.05 20:00", text(screen, R.id.noteEventDate));
        assertEquals("Both teams score", text(screen, R.id.noteText));
        assertEquals("Premier Leauge", text(screen, R.id.leaugeTextView));
        // Same extras but with leauge -1, so the label falls back to the eventLeauge text.
        assertEquals("Friendly Cup", text(open(-1).getWindow().getDecorView(), R.id.leaugeTextView));

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
