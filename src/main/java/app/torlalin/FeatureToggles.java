/*
 * Abstract holder of isEnabled, which returns true on every call.
 */
package app.torlalin;

public abstract class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }
}
