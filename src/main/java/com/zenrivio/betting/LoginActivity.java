/*
 * Logs a user in through Parse with the typed username and password. On success the activity
 * finishes, which returns to the screen beneath it. On failure the server's message appears as the
 * title of an error dialog with a close button.
 */
package com.zenrivio.betting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText usernameField = (EditText) findViewById(R.id.usernameField);
        final EditText passwordField = (EditText) findViewById(R.id.passwordField);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at tap time, so the latest text is sent. Each tap starts a
                // new request, even while an earlier one is still pending.
                ParseUser.logInInBackground(usernameField.getText().toString(), passwordField.getText().toString(),
                        new LogInCallback() {
                            @Override
                            public void done(ParseUser user, ParseException e) {
                                if (e == null) {
                                    finish();
                                } else {
                                    // The activity stays open under the dialog so the user can
                                    // correct the password and retry. The tests wait for a dialog
                                    // titled with the invalid-credentials message.
                                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText(e.getMessage())
                                            .setConfirmText(getString(R.string.loc_close))
                                            .show();
                                }
                            }
                        });
            }
        });
    }
}
