package app.base;

/**
 * Fade is declared last; reordering the constants shifts every ordinal.
 */
public enum SwipeDirection {
    Up,
    Right,
    Left,
    Down,
    Fade;

    private static final Uh.a_2 LOOKUP = Uh.b_2.a(values());
}
