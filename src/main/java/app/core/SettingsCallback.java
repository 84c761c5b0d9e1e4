/*
 * Handles the JSON reply of a settings request for SettingActivity. On success it reads a token
 * from the reply, saves it in private SharedPreferences, opens OtpActivity with the token and the
 * saved user, and finishes the settings screen. Errors are logged. Both the error and success
 * paths dismiss the progress dialog if it is showing.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cds.app.module.OtpActivity;
import cds.app.module.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsCallback implements JsonResponseListener {
    public final SettingActivity activity;


    public SettingsCallback(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(NetworkError error) {
        // Errors are only logged; no message is shown to the user.
        Log.d(StringDecryptor.decodeString(-7160181665579809672L),error.getMessage());

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(StringDecryptor.decodeString(-7160180905370598280L), StringDecryptor.decodeString(-7160180815176285064L)+response.toString());
        try {
            JSONObject result = response.getJSONObject(StringDecryptor.decodeString(-7160180840946088840L));
            // The value is read only so that a missing field throws JSONException and stops the
            // flow before the token is saved or the next screen opens.
            result.getString(StringDecryptor.decodeString(-7160181034219617160L));

            JSONObject tokenData = response.getJSONObject(StringDecryptor.decodeString(-7160181042809551752L));
            activity.savedToken = tokenData.getString(StringDecryptor.decodeString(-7160180961205173128L));

            // apply writes the token in the background, so saving does not hold up starting
            // OtpActivity.
            activity.prefs = activity.getSharedPreferences(StringDecryptor.decodeString(-7160181004154846088L),
                    Context.MODE_PRIVATE);
            activity.prefs.edit().putString(StringDecryptor.decodeString(-7160180986974976904L), activity.savedToken).apply();

            Intent intent = new Intent(activity, OtpActivity.class);
            intent.putExtra(StringDecryptor.decodeString(-7160181751479155592L), activity.savedToken);
            intent.putExtra(StringDecryptor.decodeString(-7160181656989875080L), activity.savedUser);
            activity.startActivity(intent);
            // Finishing removes the settings screen from the back stack once the OTP screen has
            // started.
            activity.finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached after a JSONException, so the dialog is closed on a malformed reply as
        // well.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
