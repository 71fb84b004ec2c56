/*
 * Switch whose isEnabled check always returns true, with no inputs.
 */
package home;

public abstract class AlwaysEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
