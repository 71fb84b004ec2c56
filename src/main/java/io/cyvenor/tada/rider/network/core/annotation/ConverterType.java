/*
 * Holds the two converter kinds that a NetworkConverter annotation can choose from, and getEntries
 * returns both in declared order.
 */
package io.cyvenor.tada.rider.network.core.annotation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConverterType {
    Gson,
    NullOnEmpty;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
