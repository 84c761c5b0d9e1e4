/*
 * WebView that forwards native events to page script as DOM events on window.
 */
package app.core;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;

public class EventWebView extends WebView implements EventTarget {
    public EventWebView(Context context) {
        super(context);
    }

    /** Fires a DOM CustomEvent of that name on the page's window, with the params as its detail. */
    @Override
    public void dispatchEvent(String name, Map<String, ?> params) {
        // For example, name "tap" with {x=1} runs window.dispatchEvent(new CustomEvent("tap",
        // {detail: {"x":1}})); the result is discarded, and like any evaluateJavascript call this
        // must run on the UI thread.
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ", {detail: " + new JSONObject(params) + "}));", null);
    }
}
