/*
 * A flag holder whose isEnabled check unconditionally returns true.
 */
package app.airplane;

public abstract class AirplaneFlags {
    public AirplaneFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
