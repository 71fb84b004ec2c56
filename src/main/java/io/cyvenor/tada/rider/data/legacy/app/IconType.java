/*
 * Icon styles that pair a drawable with a background resource; INVISIBLE pairs neither.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import io.cyvenor.tada.rider.model.legacy.R;

public enum IconType
{
	/**
	 * Both resources are null here, so the getters return a boxed Integer and callers must
	 * null-check it before unboxing to int.
	 */
	INVISIBLE(null, null),
	ARROW(R.drawable.arrow_right, R.drawable.background_white),
	DETAIL(R.drawable.ic_more, R.drawable.background_payment_selected_area);

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries()
	{
		return entries;
	}

	private final Integer drawableRes;
	private final Integer backgroundRes;

	/**
	 * The drawable comes first and the background second.
	 */
	private IconType(Integer drawableRes, Integer backgroundRes)
	{
		this.drawableRes = drawableRes;
		this.backgroundRes = backgroundRes;
	}

	public final Integer getBackgroundRes()
	{
		return backgroundRes;
	}

	public final Integer getDrawableRes()
	{
		return drawableRes;
	}
}
