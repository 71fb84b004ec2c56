/*
 * Deposit states, each paired with an integer status code that getStatus() returns.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DepositStatus
{
	NONE(0),
	DEPRECATED_CASH_RETURN(1),
	DEPRECATED_HOLDING(2),
	/**
	 * CASH_RETURN and CASH_PAY_THROUGH both carry 10, so a status of 10 on its own cannot tell the
	 * two apart.
	 */
	CASH_RETURN(10),
	CASH_PAY_THROUGH(10),
	BALANCE_HOLDED(1000);

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}

	private final int status;

	private DepositStatus(int status)
	{
		this.status = status;
	}

	public final int getStatus()
	{
		return status;
	}
}
