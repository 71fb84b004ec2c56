package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum TransactionUserModel
{
	DRIVER("Driver"),
	RIDER("Rider"),
	DELIVERY_VENDOR("DeliveryVendor");

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}

	private final String str;

	/**
	 * str differs from name(): DRIVER gives "Driver" and DELIVERY_VENDOR gives "DeliveryVendor".
	 */
	private TransactionUserModel(String str)
	{
		this.str = str;
	}

	public final String getStr()
	{
		return str;
	}
}
