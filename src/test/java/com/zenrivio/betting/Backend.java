package com.zenrivio.betting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test data made through the app's own Parse setup, on the backend that server/start.sh runs. */
final class Backend {
    /** Runs the main looper, with the clock that Picasso's delayed batches need, until done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** The screen that the app was asked to start next, once it was asked. */
    static Intent nextStarted(Class<? extends Activity> activity) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    /** A new logged-in user with a UserInfos row holding this credit. */
    static ParseUser user(int credit) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("user" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        ParseObject infos = new ParseObject("UserInfos");
        infos.put("userId", user.getObjectId());
        infos.put("totalCredit", credit);
        infos.save();
        return user;
    }

    /** An open football tip of the Premier Leauge, with a unique name; put other fields, then save. */
    static ParseObject tip(String name, int price, int mode) {
        ParseObject tip = new ParseObject("Events");
        tip.put("category", 0);
        tip.put("eventDate", "12.05 20:00");
        tip.put("eventSource", "Tipster");
        tip.put("leauge", 1);
        tip.put("leaugeText", "");
        tip.put("name", name + " " + System.nanoTime());
        tip.put("prediction", "Over 2.5");
        tip.put("price", price);
        tip.put("isWinned", false);
        tip.put("isCompleted", false);
        tip.put("isLiveBet", false);
        tip.put("mode", mode);
        return tip;
    }

    /** The row that the activity's list shows for this tip, once the list is loaded. */
    static View row(MainActivity activity, ParseObject tip) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        final String id = tip.getObjectId();
        waitFor(() -> indexOf(list.getAdapter(), id) >= 0);
        return list.getAdapter().getView(indexOf(list.getAdapter(), id), null, list);
    }

    private static int indexOf(Adapter adapter, String eventId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MainActivitySetterGetter) adapter.getItem(i)).getEventId().equals(eventId)) return i;
        }
        return -1;
    }
}
