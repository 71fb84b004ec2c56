/*
 * Pairs each scrim option with a color resource and an alpha that runs from 0.0 for Transparent to
 * 0.8 for DarkGray.
 */
package app.ui2;

import io.cyvenor.tada.rider.R;

public enum ScrimColor {
    Transparent(R.color.scrim_transparent, 0.0f),
    Gray(R.color.scrim_gray, 0.5f),
    DarkGray(R.color.scrim_dark_gray, 0.8f),
    /**
     * LightGray is declared last, so its ordinal is 3, although its alpha of 0.1 lies between
     * Transparent and Gray.
     */
    LightGray(R.color.scrim_light_gray, 0.1f);

    private final float alpha;
    private final int color;

    private static final kotlin.enums.EnumEntries<ScrimColor> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ScrimColor(int color, float alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    public final int getColor() {
        return this.color;
    }

    public final float getAlpha() {
        return this.alpha;
    }
}
