/*
 * Feature switch holder whose static isEnabled always returns true.
 */
package app.delivery.ride;

public abstract class Features {


    public static boolean isEnabled() {
        return true;
    }
}
