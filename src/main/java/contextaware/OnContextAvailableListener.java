package contextaware;

/**
 * Called once an activity has a context, before its onCreate: injected activities inject there.
 */
public interface OnContextAvailableListener extends androidx.activity.contextaware.OnContextAvailableListener {
}
