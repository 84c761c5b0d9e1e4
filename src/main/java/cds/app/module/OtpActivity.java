/*
 * Fills two text views from string extras of the starting intent, each read under a key decoded at
 * run time.
 */
package cds.app.module;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.StringDecryptor;

/** Shows the token and the user that SettingsCallback opens this screen with. */
public class OtpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first; before it, findViewById returns null and the setText
        // calls below would throw. A missing extra gives null, which leaves that view empty.
        setContentView(R.layout.activity_otp);
        ((TextView) findViewById(R.id.token)).setText(getIntent().getStringExtra(StringDecryptor.decodeString(-7160181751479155592L)));
        ((TextView) findViewById(R.id.user)).setText(getIntent().getStringExtra(StringDecryptor.decodeString(-7160181656989875080L)));
    }
}
