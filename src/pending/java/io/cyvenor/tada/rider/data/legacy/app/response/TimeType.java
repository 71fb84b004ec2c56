package io.cyvenor.tada.rider.data.legacy.app.response;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * Time unit choice, ordered from smallest to largest: Min, Hour, Day.
 */
public enum TimeType {
    Min,
    Hour,
    Day;

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
