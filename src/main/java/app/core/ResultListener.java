/*
 * Callback that receives one untyped result object per call.
 */
package app.core;

public interface ResultListener {
    void onResult(Object result);
}
