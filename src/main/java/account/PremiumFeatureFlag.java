/*
 * Feature flag fixed on: isEnabled returns true on every call.
 */
package account;

public abstract class PremiumFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
