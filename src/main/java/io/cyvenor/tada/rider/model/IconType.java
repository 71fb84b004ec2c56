/*
 * Gives each icon kind an optional drawable and background, both as nullable resource ids.
 */
package io.cyvenor.tada.rider.model;

import io.cyvenor.tada.R;

public enum IconType {
    /**
     * INVISIBLE carries null for both ids, so callers of the getters must check for null before
     * using them as resources.
     */
    INVISIBLE((Integer)null, (Integer)null),
    ARROW(R.drawable.arrow_right, R.drawable.background_white),
    DETAIL(R.drawable.ic_more, R.drawable.background_payment_selected_area);

    /**
     * Boxed Integer rather than int, so that a missing resource can be null.
     */
    private final Integer drawableRes;
    private final Integer backgroundRes;

    private IconType(Integer drawableRes, Integer backgroundRes) {
        this.drawableRes = drawableRes;
        this.backgroundRes = backgroundRes;
    }

    public final Integer getBackgroundRes() {
        return backgroundRes;
    }

    public final Integer getDrawableRes() {
        return drawableRes;
    }
}
