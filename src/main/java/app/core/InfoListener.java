/*
 * Single-method callback that takes a status message string.
 */
package app.core;

/**
 * Receives the GPS status text that ServiceGpsUp builds.
 */
public interface InfoListener {
    void ShowInfo(String msg);
}
