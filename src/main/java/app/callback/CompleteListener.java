package app.callback;

/**
 * Called once a push or integrity task has finished, with its result.
 */
public interface CompleteListener {
    void onComplete(String result);
}
