/*
 * Four rider ride options: a pet on a leash, a pet in a carrier, family, and wheelchair space.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RiderOptionType
{
	PetLeashed,
	PetCarrier,
	Family,
	WheelchairSpace;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
