/*
 * Four review tags, each holding a lowercase value string for getValue; getEntries returns the
 * EnumEntries list built once from values(), in declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Tag {
    CLEAN("clean"),
    POLITE("polite"),
    HELPFUL("helpful"),
    SAFE("safe");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;
    Tag(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
