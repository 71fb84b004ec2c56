package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

public enum DeliveryNotificationType
{
	SENDER,
	RECEIVER,
	NONE;

	/**
	 * Built once from values() at class load; getEntries returns this same object on each call.
	 */
	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}
}
