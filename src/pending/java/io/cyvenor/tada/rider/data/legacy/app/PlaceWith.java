package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum PlaceWith
{
	/**
	 * Declaration order sets ordinals 0 to 3, so inserting a constant shifts the later ones.
	 */
	AUTOCOMPLETE,
	LOCATION_INFO,
	AIRPORT,
	SPOT;

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
