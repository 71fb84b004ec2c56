package app.room.dao

import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem

/**
 * Rides already seen as matched, in matched_ride_item; MatchedRideItemDaoImpl runs the queries.
 */
interface MatchedRideItemDao {
    suspend fun findByRideId(rideId: String): MatchedRideItem?

    suspend fun insert(item: MatchedRideItem)

    suspend fun deleteOlderThan(timestamp: Long)
}
