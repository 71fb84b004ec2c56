/*
 * Lets a subclass define a Collection by reporting its element count through computeSize. The
 * final size method returns that value as is.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class AbstractSizedCollection extends AbstractCollection implements Collection, KMutableCollection {
    protected AbstractSizedCollection() {
    }

    public abstract int computeSize();

    public final int size() {
        return computeSize();
    }
}
