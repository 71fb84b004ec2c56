/*
 * Feature flag whose isEnabled returns true for every call.
 */
package ui.model;

public abstract class TripFeatureFlags {

	public static boolean isEnabled() {
		return true;
	}
}
