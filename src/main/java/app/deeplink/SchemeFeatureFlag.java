/*
 * Feature switch whose check is hard-coded to always return true.
 */
package app.deeplink;

public abstract class SchemeFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
