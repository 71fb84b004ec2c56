package app.room.dao

import io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel

/**
 * The dispatch phase of a ride, in ride_dispatch_phase_db; RideDispatchPhaseDaoImpl runs the
 * queries.
 */
interface DispatchPhaseDao {
    suspend fun insert(model: RideDispatchPhaseDbModel)

    suspend fun deleteAll()

    suspend fun findFirst(): RideDispatchPhaseDbModel?
}
