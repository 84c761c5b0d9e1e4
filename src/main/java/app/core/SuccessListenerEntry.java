package app.core;

import java.util.concurrent.Executor;

/** A listener queued on a task; delivers on its executor unless cancelled first. */
public class SuccessListenerEntry<T> {
    private final Executor executor;
    private volatile SuccessListener listener;

    public SuccessListenerEntry(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(T result) {
        executor.execute(() -> {
            SuccessListener current = listener;
            if (current != null) {
                current.onSuccess(result);
            }
        });
    }

    void cancel() {
        listener = null;
    }
}
