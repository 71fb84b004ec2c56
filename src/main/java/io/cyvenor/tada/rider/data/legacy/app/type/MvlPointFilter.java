/*
 * Four point-history filters, each carrying the lowercase key string that getKey returns;
 * getEntries gives the cached EnumEntries list in declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.app.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MvlPointFilter {
    TRIP("trip"),
    BONUS("bonus"),
    REVIEW("review"),
    CANCEL("cancel");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant by the constructor.
     */
    private final String key;

    MvlPointFilter(String key) {
        this.key = key;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return key;
    }
}
