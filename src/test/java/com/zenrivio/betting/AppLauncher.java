/*
 * Starts the activity that the manifest marks as launcher, waits for its tip list to fill, and
 * prints one line per row, built from the row's on-screen texts. The launcher is resolved from the
 * package manager instead of a fixed class. If the list is still empty when Backend.waitFor gives
 * up, a hint is printed and the run ends without failing.
 */
package com.zenrivio.betting;

import static com.zenrivio.betting.Backend.waitFor;
import static com.zenrivio.betting.Backend.text;
import static com.zenrivio.betting.Backend.visibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric through its launcher activity, with the backend that server/start.sh runs,
 * and prints the tips that it lists. Not a test: the normal test run leaves it out; run it with
 * mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        try {
            // waitFor ends with an AssertionError when its polling limit passes with the adapter
            // still empty. It is caught here as the no-tips case.
            waitFor(() -> list.getAdapter().getCount() > 0);
        } catch (AssertionError noTips) {
            System.out.println("No tips: add some with the README's curl lines");
            return;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built without a recycled view, so every printed line shows only that
            // position's binding.
            View row = list.getAdapter().getView(i, null, list);
            // The prediction is printed only when its view is visible. The outcome reads WON if
            // the win frame shows, else LOST if the loss frame shows, else open.
            System.out.println(String.join(" | ", text(row, R.id.categoryName), text(row, R.id.leauge),
                    text(row, R.id.event), text(row, R.id.price),
                    visibility(row, R.id.prediction) == View.VISIBLE ? text(row, R.id.prediction) : "(prediction hidden)",
                    visibility(row, R.id.winFrame) == View.VISIBLE ? "WON"
                            : visibility(row, R.id.lossFrame) == View.VISIBLE ? "LOST" : "open"));
        }
    }
}
