/*
 * A single promotion event type with its value string; getEntries returns the cached EnumEntries
 * list.
 */
package io.cyvenor.tada.rider.data.legacy.easiway;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromotionEventType {
    OCBCCreditCard("ocbc_credit");

    public final String getValue() {
        return value;
    }

    /**
     * Enum constants are initialized before other static fields, so values() already holds
     * OCBCCreditCard here even though the getter is declared above.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    PromotionEventType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
