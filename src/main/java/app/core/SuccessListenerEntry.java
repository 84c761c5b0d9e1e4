/*
 * Pairs a listener with its executor. cancel clears the volatile listener, so a delivery that has
 * not run yet skips the call.
 */
package app.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/** A listener queued on a task; delivers on its executor unless cancelled first. */
public class SuccessListenerEntry<T> {
    private final Executor executor;
    private volatile OnSuccessListener<? super T> listener;

    public SuccessListenerEntry(Executor executor, OnSuccessListener<? super T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(T result) {
        executor.execute(() -> {
            // Read once into a local, so a cancel between the null check and the call cannot cause
            // a NullPointerException.
            OnSuccessListener<? super T> current = listener;
            if (current != null) {
                current.onSuccess(result);
            }
        });
    }

    void cancel() {
        listener = null;
    }
}
