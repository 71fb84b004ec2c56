/*
 * Feature check whose isEnabled() returns true for every caller.
 */
package app.login;

public abstract class AlwaysEnabledFlagA {
    public static boolean isEnabled() {
        return true;
    }
}
