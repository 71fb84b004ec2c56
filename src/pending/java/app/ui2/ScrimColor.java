package app.ui2;

import app.util.android.ServiceLocator;

/**
 * Alpha is the window dim amount used by LottieLoadingIndicator, from 0 for Transparent up to 0.8
 * for DarkGray.
 */
public enum ScrimColor {
    Transparent(ServiceLocator.d, 0.0f),
    Gray(ServiceLocator.b, 0.5f),
    DarkGray(ServiceLocator.c, 0.8f),
    LightGray(ServiceLocator.a, 0.1f);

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
