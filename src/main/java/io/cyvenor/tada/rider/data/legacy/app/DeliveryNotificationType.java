/*
 * Three delivery notification targets (sender, receiver or none), with the Kotlin entries list
 * built once from values().
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryNotificationType
{
	SENDER,
	RECEIVER,
	NONE;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}
}
