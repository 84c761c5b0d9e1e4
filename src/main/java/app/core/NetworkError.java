/*
 * Checked exception that carries only a message describing the failed request.
 */
package app.core;

/** Why an ApiRequest got no JSON answer: no connection, a non-2xx status or a body that is not JSON. */
public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
