/*
 * Single toggle whose isEnabled returns true on every call.
 */
package app.location8;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
