package com.zenrivio.betting;

import android.content.Context;
import android.content.Intent;

import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class ParseErrorHandler {
    private static Context ctx;

    public static void handleParseError(String e, Context c) {
        switch(e) {
            case "invalid session token":
                ctx = c;
                handleInvalidSessionToken();
                break;
        }
    }

    private static void handleInvalidSessionToken() {
        ParseUser.logOutInBackground(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Intent intent = new Intent(ctx,LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        });
    }
}
