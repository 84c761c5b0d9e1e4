package app.core;

/** Called with a task's result. */
public interface SuccessListener {
    void onSuccess(Object result);
}
