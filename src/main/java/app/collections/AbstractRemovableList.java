/*
 * Lets a subclass define a List by supplying its count through computeSize and index removal
 * through removeAt. The final size and remove(int) methods only forward to those two.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class AbstractRemovableList extends AbstractList implements List, KMutableList {
    protected AbstractRemovableList() {
    }

    public abstract int computeSize();

    public abstract Object removeAt(int index);

    @Override // java.util.AbstractList
    public final Object remove(int index) {
        return removeAt(index);
    }

    public final int size() {
        return computeSize();
    }
}
