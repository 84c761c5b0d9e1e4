/*
 * Callers fill a Builder with a relative path, query params and a priority, wrap it in an
 * ApiRequest and call getAsJSONObject. That starts a new thread, which runs fetch and parses the
 * body as a JSON object. It then posts either the object or a NetworkError to the main looper, so
 * the listener always runs on the main thread. Every call opens a fresh connection, and nothing is
 * cached between requests.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET to an endpoint of the app's web API, sent off the main thread and answered on it. The
 * endpoint is resolved against the base address in the system property BASE_URL_PROPERTY.
 */
public class ApiRequest<T> {
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    public final Builder<T> builder;

    public ApiRequest(Builder<T> builder) {
        this.builder = builder;
    }

    public static class Builder<T> {
        public final String url;
        /**
         * Insertion order is kept, so parameters appear in the query string in the order they were
         * added.
         */
        public final Map<String, String> params = new LinkedHashMap<>();
        public String tag;
        public RequestPriority priority;

        public Builder(String url) {
            this.url = url;
        }

        public Builder<T> addParams(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }
    }

    public void getAsJSONObject(final JsonResponseListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                JSONObject response = new JSONObject(fetch());
                mainThread.post(() -> listener.onResponse(response));
            } catch (IOException | JSONException e) {
                NetworkError error = new NetworkError(e.toString());
                mainThread.post(() -> listener.onError(error));
            }
        });
        // A null priority compares unequal to LOW and so gets normal priority; only LOW lowers the
        // thread's priority.
        thread.setPriority(builder.priority == RequestPriority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    /** Returns the body of a 2xx answer; any other status throws. */
    private String fetch() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            // The first pair opens with '?' and later ones with '&'; keys and values are
            // form-encoded, e.g. {q=a b, n=2} gives "?q=a+b&n=2".
            query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        URL base = new URL(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        // The path is resolved against the base: a relative path is appended to the base's
        // directory, one starting with a slash replaces the base's whole path, and a full URL
        // ignores the base.
        HttpURLConnection connection = (HttpURLConnection) new URL(base, builder.url + query).openConnection();
        try {
            int status = connection.getResponseCode();
            // Integer division keeps the first digit: 200 and 204 pass, while 304, 404 and -1 (no
            // valid status line) throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
