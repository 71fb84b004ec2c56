/*
 * Static isEnabled() that always returns true; the class holds no state.
 */
package app.base;

public abstract class FeatureToggle {
    public static final boolean isEnabled() {
        return true;
    }
}
