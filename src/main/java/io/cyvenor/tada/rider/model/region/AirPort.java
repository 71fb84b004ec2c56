/*
 * Enumerates four airports, each carrying a lower-case code string equal to its constant name in
 * lower case. getCode returns that string, and getEntries lists all four in declared order.
 */
package io.cyvenor.tada.rider.model.region;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AirPort {
    SIN("sin"),
    SGN("sgn"),
    PNH("pnh"),
    REP("rep");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String code;

    AirPort(String code) {
        this.code = code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }
}
