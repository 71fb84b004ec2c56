/*
 * Six fixed place categories, with a Kotlin EnumEntries list built from values() in declaration
 * order.
 */
package app.analytics;

public enum PlaceCategory {
    SELECT_IN_MAP,
    RECENT_LOCATION,
    AUTOCOMPLETE,
    HOME,
    OFFICE,
    FAVORITE;

    private static final kotlin.enums.EnumEntries<PlaceCategory> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
