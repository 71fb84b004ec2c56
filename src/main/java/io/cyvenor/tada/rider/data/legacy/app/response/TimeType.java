/*
 * Lists Min, Hour and Day; getEntries returns one EnumEntries list, built once at class load, in
 * that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimeType {
    Min,
    Hour,
    Day;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
