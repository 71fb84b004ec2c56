package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum DeliveryRideStatusColor
{
	GREEN,
	RED;

	/**
	 * Filled from values() once, when the enum class is initialised.
	 */
	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
