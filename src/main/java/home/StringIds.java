/*
 * Holds one compile-time int constant, TITLE_RES, and nothing else.
 */
package home;

public abstract class StringIds {
    public static final int TITLE_RES = 2131755050;
}
