/*
 * Integer codes for the four inbox detail kinds, numbered 0 to 3.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class InboxDetailModelKt
{
	public static final int PUSH = 0;
	public static final int ANNOUNCEMENT = 1;
	public static final int TUTORIAL = 2;
	public static final int ACTIONABLE_MODEL = 3;
}
