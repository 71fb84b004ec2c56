package io.cyvenor.tada.rider.data.legacy.app;

import Uh.a_2;
import Uh.b_2;

import io.cyvenor.tada.rider.model.legacy.ResourceIds;

public enum IconType
{
	/**
	 * INVISIBLE carries null for both resources, so callers must check for null before unboxing.
	 */
	INVISIBLE(null, null),
	ARROW(ResourceIds.drawable.arrow_right, ResourceIds.drawable.background_white),
	DETAIL(ResourceIds.drawable.ic_more, ResourceIds.drawable.background_payment_selected_area);

	private static final a_2 entries = b_2.a(values());

	public static a_2 getEntries()
	{
		return entries;
	}

	private final Integer drawableRes;
	private final Integer backgroundRes;

	private IconType(Integer drawableRes, Integer backgroundRes)
	{
		this.drawableRes = drawableRes;
		this.backgroundRes = backgroundRes;
	}

	/**
	 * Returns null for INVISIBLE, and assigning that to an int throws NullPointerException.
	 */
	public final Integer getBackgroundRes()
	{
		return backgroundRes;
	}

	public final Integer getDrawableRes()
	{
		return drawableRes;
	}
}
