package io.cyvenor.tada.rider.data.legacy.easiway;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * getType returns the lowercase string, not name(): ISSUE gives "issue" and EXCHANGE gives
 * "exchange".
 */
public enum HistoryQuery {
    ISSUE("issue"),
    EXCHANGE("exchange");

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String type;

    HistoryQuery(String type) {
        this.type = type;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
