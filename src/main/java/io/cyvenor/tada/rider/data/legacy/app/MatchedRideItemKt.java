/*
 * Holds the table name used for matched ride items.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class MatchedRideItemKt
{

  public static final String TABLE_NAME_MATCHED_RIDE_ITEM = "matched_ride_item";
}
