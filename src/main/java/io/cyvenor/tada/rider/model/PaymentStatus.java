/*
 * Styles a payment option by its state: each constant fixes an icon alpha and three colour
 * resource ids, which are read through getters.
 */
package io.cyvenor.tada.rider.model;

import io.cyvenor.tada.R;

public enum PaymentStatus {
    /**
     * Selected and Normal have identical styling, so these fields cannot tell them apart; Disabled
     * and GatewayUnavailable likewise share one dimmed gray set.
     */
    Selected(100, R.color.black, R.color.gray600, R.color.gray800),
    Normal(100, R.color.black, R.color.gray600, R.color.gray800),
    Disabled(40, R.color.gray500, R.color.gray500, R.color.gray500),
    GatewayUnavailable(40, R.color.gray500, R.color.gray500, R.color.gray500);

    /**
     * Icon alpha is 100 for the active states and 40 for the dimmed ones; no range is enforced
     * here.
     */
    private final int iconAlpha;
    private final int mainTextColor;
    private final int subTextColor;
    /**
     * These hold colour resource ids, not colour values, so they must be resolved against
     * resources before use.
     */
    private final int defaultBackgroundColor;

    private PaymentStatus(
            int iconAlpha, int mainTextColor,
            int subTextColor,
            int defaultBackgroundColor) {
        this.iconAlpha = iconAlpha;
        this.mainTextColor = mainTextColor;
        this.subTextColor = subTextColor;
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    public final int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public final int getIconAlpha() {
        return iconAlpha;
    }

    public final int getMainTextColor() {
        return mainTextColor;
    }

    public final int getSubTextColor() {
        return subTextColor;
    }
}
