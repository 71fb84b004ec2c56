package app.room.dao

import io.cyvenor.tada.rider.data.legacy.app.RemoteKeys

/**
 * Paging keys per mediator in remote_keys; RemoteKeysDaoImpl runs the queries.
 */
interface RemoteKeysDao {
    suspend fun findByMediatorId(mediatorId: String): RemoteKeys?

    suspend fun deleteByMediatorId(mediatorId: String)

    suspend fun insert(keys: RemoteKeys)
}
