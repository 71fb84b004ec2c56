/*
 * Table name for stored matched ride items.
 */
package io.cyvenor.tada.rider.model;

public final class MatchedRideItemKt {
    public static final String TABLE_NAME_MATCHED_RIDE_ITEM = "matched_ride_item";
}
