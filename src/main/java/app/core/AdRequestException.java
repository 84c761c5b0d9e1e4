/*
 * Checked exception that keeps the TrackFormat of the failed request, along with either a message
 * or a wrapped cause.
 */
package app.core;

public final class AdRequestException extends Exception {

    public final TrackFormat request;


    public AdRequestException(String message, TrackFormat request) {
        super(message);
        this.request = request;
    }

    public AdRequestException(Throwable cause, TrackFormat request) {
        super(cause);
        this.request = request;
    }
}
