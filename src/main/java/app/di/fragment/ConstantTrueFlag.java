/*
 * Flag fixed on: isEnabled returns true on every call.
 */
package app.di.fragment;

public abstract class ConstantTrueFlag {
    public static boolean isEnabled() {
        return true;
    }
}
