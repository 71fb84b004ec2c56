/*
 * Five swipe or transition directions, with a Kotlin EnumEntries list of them in declaration
 * order.
 */
package app.base;

public enum SwipeDirection {
    Up,
    Right,
    Left,
    Down,
    Fade;

    private static final kotlin.enums.EnumEntries<SwipeDirection> LOOKUP = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
