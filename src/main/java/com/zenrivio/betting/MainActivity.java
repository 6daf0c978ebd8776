/*
 * Lists betting tips from the Parse Events class, newest first. The adapter is made once in
 * onCreate. Each onResume empties it and refills it from a new background query, so coming back to
 * this screen reloads the list. Each Events row is copied field by field into a
 * MainActivitySetterGetter, and the whole batch goes to the adapter in one call.
 */
package com.zenrivio.betting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used in onResume, which the activity lifecycle always runs after
     * onCreate.
     */
    private MainActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new MainActivityAdapter(this, new ArrayList<MainActivitySetterGetter>());
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the query starts leaves the list empty until results arrive, and it
        // stays empty if the query fails.
        adapter.removeItemsToAdapter();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Events");
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    ParseErrorHandler.handleParseError(e.getMessage(), MainActivity.this);
                    return;
                }
                List<MainActivitySetterGetter> list = new ArrayList<>();
                for (ParseObject event : objects) {
                    // Arguments are positional. The eleventh is always false and is not read from
                    // the backend. Missing fields come back as the Parse defaults: 0, false or
                    // null.
                    list.add(new MainActivitySetterGetter(event.getObjectId(), event.getInt("category"),
                            event.getString("eventDate"), event.getString("eventSource"), event.getInt("leauge"),
                            event.getString("leaugeText"), event.getString("name"), event.getString("prediction"),
                            event.getInt("price"), event.getCreatedAt(), false, event.getBoolean("isWinned"),
                            event.getBoolean("isCompleted"), event.getBoolean("isLiveBet"), event.getInt("mode"),
                            event.getString("note")));
                }
                adapter.addListItemToAdapter(list);
            }
        });
    }
}
