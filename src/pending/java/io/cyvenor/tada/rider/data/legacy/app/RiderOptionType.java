package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum RiderOptionType
{
	/**
	 * Ordinals follow declaration order, from PetLeashed at 0 to WheelchairSpace at 3, so
	 * reordering changes them.
	 */
	PetLeashed,
	PetCarrier,
	Family,
	WheelchairSpace;

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
