/*
 * Holds two color resource IDs as constants, assigned once in a static initializer.
 */
package account;

public abstract class ResourceIds {
    public static final int primaryColor;
    public static final int accentColor;

    static {
        primaryColor = 2131099725;
        accentColor = 2131099915;
    }
}
