package app.callback;

/**
 * Receives the exception of a push or integrity task that failed.
 */
public interface ErrorListener {
    void onFailure(Exception exception);
}
