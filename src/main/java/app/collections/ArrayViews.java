/*
 * Wraps an array as a fixed-size List backed by that array, via Arrays.asList.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

abstract class ArrayViews {
    static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
