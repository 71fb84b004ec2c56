/*
 * Two delivery outcomes, each bound to a check icon, a popup background and a label resource, so
 * UI code can take all three from one value.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import io.cyvenor.tada.rider.model.legacy.R;

public enum DeliveryResultStatus
{
	FINISHED(R.drawable.icn_check, R.drawable.background_delivery_detail_popup_finished, R.string.label_finished),
	/**
	 * Failed uses mixed-case naming, so any lookup by name() must use this exact spelling.
	 */
	Failed(R.drawable.icn_x, R.drawable.background_delivery_detail_popup_failed, R.string.label_failed);

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}

	private final int checkImageRes;
	private final int backgroundRes;
	private final int strRes;

	/**
	 * Arguments come in the order icon, background, label, and the getters below return them
	 * unchanged.
	 */
	private DeliveryResultStatus(int checkImageRes, int backgroundRes, int strRes)
	{
		this.checkImageRes = checkImageRes;
		this.backgroundRes = backgroundRes;
		this.strRes = strRes;
	}

	public final int getBackgroundRes()
	{
		return backgroundRes;
	}

	public final int getCheckImageRes()
	{
		return checkImageRes;
	}

	public final int getStrRes()
	{
		return strRes;
	}
}
