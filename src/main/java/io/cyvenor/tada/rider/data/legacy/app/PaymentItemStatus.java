/*
 * Whether a payment item is usable or disabled, with its entries list cached once.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentItemStatus
{
	Normal,
	Disabled;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
