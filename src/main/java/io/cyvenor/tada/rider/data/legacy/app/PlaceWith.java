/*
 * Four sources a place can come from (autocomplete, location info, airport or spot), with entries
 * cached once.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaceWith
{
	AUTOCOMPLETE,
	LOCATION_INFO,
	AIRPORT,
	SPOT;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
