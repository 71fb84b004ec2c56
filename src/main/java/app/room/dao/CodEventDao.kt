package app.room.dao

import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent

/**
 * Cash-on-delivery end events, in TABLE_NAME_LOCAL_COD_END_EVENT; CodEndEventDao runs the queries.
 */
interface CodEventDao {
    suspend fun insert(codEndEvent: CodEndEvent)

    suspend fun findByRideId(rideId: String): CodEndEvent?

    suspend fun deleteAll()
}
