/*
 * Holds a one-shot result and hands it to success listeners whenever both a result and listeners
 * exist. Adding a listener and completing the task both end by draining the queue, so a listener
 * added before or after completion runs once either way. Entries leave the lock-free queue through
 * poll, so two drains running at the same time never deliver one entry twice. StopCallback cancels
 * every entry still referenced in its list when the activity stops, so a delivery still waiting on
 * its executor does nothing.
 */
package app.core;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.tasks.OnSuccessListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/** Task whose queued listeners get the result once it completes, however late they were added. */
public class LocationTaskImpl<T> implements LocationTask<T> {
    public final Queue<SuccessListenerEntry<T>> listenerQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean complete;
    private T result;

    @Override
    public void addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        listenerQueue.add(new SuccessListenerEntry<>(executor, listener));
        flushIfComplete();
    }

    void complete(T value) {
        // The result is written before the volatile flag, so a thread that sees complete as true
        // also sees the result.
        result = value;
        complete = true;
        flushIfComplete();
    }

    /** Hands the result to every queued entry once the task is complete. */
    public void flushIfComplete() {
        if (complete) {
            SuccessListenerEntry<T> entry;
            while ((entry = listenerQueue.poll()) != null) {
                entry.onComplete(result);
            }
        }
    }

    /** Kept on an activity's LifecycleFragment; cancels its entries when the activity stops. */
    public static class StopCallback extends LifecycleCallback {
        public final List<WeakReference<SuccessListenerEntry<?>>> listeners = new ArrayList<>();

        public StopCallback(LifecycleFragment fragment) {
            super(fragment);
            fragment.addCallback("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (listeners) {
                for (WeakReference<SuccessListenerEntry<?>> ref : listeners) {
                    SuccessListenerEntry<?> entry = ref.get();
                    if (entry != null) {
                        entry.cancel();
                    }
                }
                listeners.clear();
            }
        }
    }
}
