package app.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/** The pending result of a location request; LocationTaskImpl delivers it. */
public interface LocationTask<T> {
    /** The listener gets the result on the executor once the task completes. */
    void addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);
}
