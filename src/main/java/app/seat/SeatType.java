/*
 * Enumerates two seat kinds and caches their entries list from values().
 */
package app.seat;

public enum SeatType {
    BOOSTER_SEAT,
    WHEELCHAIR_SPACE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
