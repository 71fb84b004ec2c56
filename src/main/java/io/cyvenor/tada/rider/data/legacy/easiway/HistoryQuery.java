/*
 * Two history query kinds, each holding the lowercase type string that getType returns; getEntries
 * returns the EnumEntries list built once from values().
 */
package io.cyvenor.tada.rider.data.legacy.easiway;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryQuery {
    ISSUE("issue"),
    EXCHANGE("exchange");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    HistoryQuery(String type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
