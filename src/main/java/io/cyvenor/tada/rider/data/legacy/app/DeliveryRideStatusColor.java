/*
 * Two colour states for a delivery ride status, with entries cached once from values().
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryRideStatusColor
{
	GREEN,
	RED;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
