/*
 * Two int helpers: turning a sentinel into null and negating on a flag.
 */
package app.util.numeric;

public abstract class IntUtils {

    // Integer.MIN_VALUE stands for "no value"
    public static final Integer toNullableInt(int value) {
        Integer boxed = value;
        return value == Integer.MIN_VALUE ? null : boxed;
    }

    public static final int negateIf(int value, boolean negate) {
        // Integer.MIN_VALUE overflows and stays negative.
        return negate ? -value : value;
    }
}
