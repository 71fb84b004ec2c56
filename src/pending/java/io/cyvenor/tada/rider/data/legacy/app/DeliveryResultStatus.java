package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

import io.cyvenor.tada.rider.model.legacy.ResourceIds;

public enum DeliveryResultStatus
{
	/**
	 * Each constant passes the icon drawable, then the popup background drawable, then the label
	 * string id, in the constructor's order.
	 */
	FINISHED(ResourceIds.drawable.icn_check, ResourceIds.drawable.background_delivery_detail_popup_finished, ResourceIds.string.label_finished),
	Failed(ResourceIds.drawable.icn_x, ResourceIds.drawable.background_delivery_detail_popup_failed, ResourceIds.string.label_failed);

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}

	private final int checkImageRes;
	private final int backgroundRes;
	private final int strRes;

	/**
	 * All three are plain int ids, so swapped arguments still compile but show the wrong resource.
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
