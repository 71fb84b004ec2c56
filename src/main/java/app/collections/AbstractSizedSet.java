/*
 * Lets a subclass define a Set by reporting its count through computeSize, which the final size
 * method returns.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class AbstractSizedSet extends AbstractSet implements Set, KMutableSet {
    protected AbstractSizedSet() {
    }

    public abstract int computeSize();

    public final int size() {
        return computeSize();
    }
}
