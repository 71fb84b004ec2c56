/*
 * Feature flag fixed on: isEnabled returns true on every call.
 */
package account;

public abstract class DebugFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
