/*
 * Defines two company states, each tied to a fixed int (1 and 2) that getValue returns; getEntries
 * exposes both constants as a Kotlin list.
 */
package io.cyvenor.tada.rider.model.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CompanyState {
    Tada(1),
    TadaTaxi(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    CompanyState(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
