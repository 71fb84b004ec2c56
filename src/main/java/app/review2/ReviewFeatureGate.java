/*
 * Review gate whose static isEnabled always returns true, with no conditions.
 */
package app.review2;

public abstract class ReviewFeatureGate {
	public static boolean isEnabled() {
		return true;
	}
}
