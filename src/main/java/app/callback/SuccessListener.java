package app.callback;

/**
 * Receives the value of a push or integrity task that succeeded.
 */
public interface SuccessListener {
    void onSuccess(String result);
}
