package io.cyvenor.tada.rider.data.legacy.app.type;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * getKey returns the lowercase key, not name(); for example, TRIP gives "trip".
 */
public enum MvlPointFilter {
    TRIP("trip"),
    BONUS("bonus"),
    REVIEW("review"),
    CANCEL("cancel");

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String key;

    MvlPointFilter(String key) {
        this.key = key;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return key;
    }
}
