/*
 * Six categories with lowercase value strings from getValue; reviews are split into
 * received_review and given_review, and ALL carries "all". getEntries returns the cached entry
 * list.
 */
package io.cyvenor.tada.rider.data.legacy.easiway;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MvlCategory {
    TRIP("trip"),
    BONUS("bonus"),
    RECEIVED_REVIEW("received_review"),
    GIVEN_REVIEW("given_review"),
    CANCEL("cancel"),
    ALL("all");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    MvlCategory(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
