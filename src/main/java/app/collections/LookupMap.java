/*
 * Declares a Map type with one extra method, lookup, that takes a key.
 */
package app.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

interface LookupMap extends Map, KMappedMarker {
    Object lookup(Object key);
}
