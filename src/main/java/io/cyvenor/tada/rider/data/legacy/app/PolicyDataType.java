/*
 * Three policy documents (terms, privacy and wallet terms), with entries built once from values().
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PolicyDataType
{
	Term,
	Privacy,
	WalletTerm;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
