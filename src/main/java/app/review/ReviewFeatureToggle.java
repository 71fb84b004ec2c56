/*
 * Static isEnabled() that always returns true; the class holds no state.
 */
package app.review;

public abstract class ReviewFeatureToggle {
    public static final boolean isEnabled() {
        return true;
    }
}
