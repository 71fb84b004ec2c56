/*
 * Holds one compile-time int constant, LAYOUT_RES, and nothing else.
 */
package home;

public abstract class LayoutIds {
    public static final int LAYOUT_RES = 2131099915;
}
