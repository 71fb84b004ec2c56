/*
 * Enumerates three button size presets, each holding a text size, a weight and a height for a
 * button.
 */
package app.ui2;

public enum ButtonSize {
    Medium(14, 400, 40),
    Large(16, 400, 48),
    ExtraLarge(20, 800, 64);

    private final int height;
    private final int textSize;
    private final int weight;

    private static final kotlin.enums.EnumEntries<ButtonSize> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Arguments arrive as text size, weight, height, so Medium means text 14, weight 400 and
     * height 40, not height 14.
     */
    ButtonSize(int textSize, int weight, int height) {
        this.textSize = textSize;
        this.weight = weight;
        this.height = height;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final int getHeight() {
        return this.height;
    }
}
