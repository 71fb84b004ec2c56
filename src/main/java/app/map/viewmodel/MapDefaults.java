/*
 * isEnabled takes no input and returns true on every call.
 */
package app.map.viewmodel;

public abstract class MapDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
