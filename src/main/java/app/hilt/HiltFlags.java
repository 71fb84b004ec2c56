/*
 * A flag holder whose isEnabled check unconditionally returns true.
 */
package app.hilt;

public abstract class HiltFlags {
    public HiltFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
