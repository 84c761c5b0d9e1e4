/*
 * Callback pair for an ApiRequest, of which exactly one method runs per request.
 */
package app.core;

import org.json.JSONObject;

/** Receives an ApiRequest's answer on the main thread. */
public interface JsonResponseListener {
    void onResponse(JSONObject response);

    void onError(NetworkError error);
}
