package app.codeentry;

public abstract class FeatureToggles {
    /**
     * Always returns true, so every check on it takes the enabled branch.
     */
    public static boolean isEnabled() {
        return true;
    }

    /** The same toggle under the name the sign-up form reads it by. */
    public static boolean isFeatureEnabled() {
        return isEnabled();
    }
}
