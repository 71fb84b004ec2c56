/*
 * Flag fixed on: isEnabled returns true on every call.
 */
package app.picker;

public abstract class DefaultEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
