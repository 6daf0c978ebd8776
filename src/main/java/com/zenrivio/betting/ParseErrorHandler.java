/*
 * Reacts to Parse error messages by their text, matched case-insensitively; only "invalid session
 * token" triggers an action, and every other message is ignored. That case logs the user out in
 * the background, then opens LoginActivity.
 */
package com.zenrivio.betting;

import android.content.Context;
import android.content.Intent;

import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class ParseErrorHandler {
    private static Context ctx;

    public static void handleParseError(String e, Context c) {
        switch(e.toLowerCase()) {
            case "invalid session token":
                // Stores the application context so the later callback has one that can start an
                // activity; starting from it requires FLAG_ACTIVITY_NEW_TASK.
                ctx = c.getApplicationContext();
                handleInvalidSessionToken();
                break;
        }
    }

    private static void handleInvalidSessionToken() {
        ParseUser.logOutInBackground(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                // the server refuses to revoke a session that is already invalid: the user is logged out all the same
                if (e == null || e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    Intent intent = new Intent(ctx,LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        });
    }
}
