/*
 * Shows the logged-in user's credit balance, read in the background from the first UserInfos row
 * whose userId equals the current user's object id.
 */
package com.zenrivio.betting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class CreditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        final TextView creditText = (TextView) findViewById(R.id.creditText);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserInfos");
        // The query runs only in onCreate, so the shown balance is not refreshed when the user
        // comes back to this screen.
        query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // When no row matches, getFirstInBackground reports an error instead of a null
                // object, so a user without a UserInfos row takes the error path.
                if (e == null) {
                    creditText.setText("Your credit: " + object.getInt("totalCredit"));
                } else {
                    ParseErrorHandler.handleParseError(e.getMessage(), CreditActivity.this);
                }
            }
        });
    }
}
