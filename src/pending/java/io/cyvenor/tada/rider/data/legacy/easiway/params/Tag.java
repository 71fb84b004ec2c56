package io.cyvenor.tada.rider.data.legacy.easiway.params;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * getValue returns the lowercase string; for example, CLEAN gives "clean".
 */
public enum Tag {
    CLEAN("clean"),
    POLITE("polite"),
    HELPFUL("helpful"),
    SAFE("safe");

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String value;
    Tag(String value) {
        this.value = value;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
