package app.analytics;

/**
 * Declaration order fixes ordinal(), so reordering constants changes every ordinal value.
 */
public enum PlaceCategory {
    SELECT_IN_MAP,
    RECENT_LOCATION,
    AUTOCOMPLETE,
    HOME,
    OFFICE,
    FAVORITE;

    private static final Uh.a_2 ENTRIES = Uh.b_2.a(values());
}
