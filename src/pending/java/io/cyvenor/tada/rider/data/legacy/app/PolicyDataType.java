package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum PolicyDataType
{
	/**
	 * The constant names are mixed case, so name() returns them exactly as written.
	 */
	Term,
	Privacy,
	WalletTerm;

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
