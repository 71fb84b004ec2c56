/*
 * Feature gate whose static isEnabled always returns true, with no conditions.
 */
package app.region;

public abstract class FeatureGate {
	public static boolean isEnabled() {
		return true;
	}
}
