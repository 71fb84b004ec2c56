package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum PaymentItemStatus
{
	Normal,
	Disabled;

	/**
	 * Declaration order fixes ordinal(): Normal is 0 and Disabled is 1.
	 */
	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
