/*
 * Lets a subclass define a Map by implementing four abstract methods for entries, keys, size and
 * values. The final entrySet, keySet, size and values methods each forward to one of them, so the
 * standard Map view methods cannot be overridden directly.
 */
package app.collections;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableMap;

public abstract class AbstractKeyedMap extends AbstractMap implements Map, KMutableMap {
    protected AbstractKeyedMap() {
    }

    public abstract Set entries();

    public abstract Set keys();

    public abstract int computeSize();

    public abstract Collection valueCollection();

    @Override // java.util.AbstractMap
    public final Set entrySet() {
        return entries();
    }

    @Override // java.util.AbstractMap
    public final Set keySet() {
        return keys();
    }

    /**
     * size has no override marker but still overrides AbstractMap.size, so it is final too, and
     * the count can change only through computeSize.
     */
    public final int size() {
        return computeSize();
    }

    @Override // java.util.AbstractMap
    public final Collection values() {
        return valueCollection();
    }
}
