/*
 * On each tap of the send button, reads the typed user, shows a progress dialog and sends one
 * request to the settings endpoint. The answer goes to a SettingsCallback built around this
 * activity, whose public fields it can reach.
 */
package cds.app.module;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ApiRequest;
import app.core.SettingsCallback;

import java.util.Collections;

/**
 * Sends the user typed here to the API; SettingsCallback stores the token in the answer and opens
 * OtpActivity.
 */
public class SettingActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public String savedToken, savedUser;
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        progressDialog = new ProgressDialog(this);
        final EditText user = findViewById(R.id.user);
        findViewById(R.id.send).setOnClickListener(view -> {
            // Read when the button is tapped rather than when the screen is created, so the latest
            // text is sent; it is kept in a public field that outlives the click.
            savedUser = user.getText().toString();
            progressDialog.show();
            ApiRequest.Builder<Object> builder = new ApiRequest.Builder<>("settings");
            builder.addParams(Collections.singletonMap("user", savedUser));
            // Nothing blocks repeated taps, so each tap shows the dialog again and sends its own
            // request.
            new ApiRequest<>(builder).getAsJSONObject(new SettingsCallback(this));
        });
    }
}
