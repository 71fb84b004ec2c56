/*
 * Feature flag whose isEnabled check reports true for every caller.
 */
package app.ridedetail;

public abstract class RideFeatureFlags {

	public static boolean isEnabled() {
		return true;
	}
}
