/*
 * Reports its feature as on: isEnabled returns true on every call.
 */
package app.policy.ui;

public abstract class TermsFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
