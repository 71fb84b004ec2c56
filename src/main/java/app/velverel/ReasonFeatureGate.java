/*
 * Reports its feature as on: isEnabled returns true on every call.
 */
package app.velverel;

public abstract class ReasonFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
