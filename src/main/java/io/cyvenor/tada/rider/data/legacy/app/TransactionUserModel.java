/*
 * Kinds of transaction user, each paired with a string that getStr() returns.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionUserModel
{
	DRIVER("Driver"),
	RIDER("Rider"),
	/**
	 * This string has no underscore and differs from name(), so matching text must go through
	 * getStr().
	 */
	DELIVERY_VENDOR("DeliveryVendor");

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}

	private final String str;

	private TransactionUserModel(String str)
	{
		this.str = str;
	}

	public final String getStr()
	{
		return str;
	}
}
