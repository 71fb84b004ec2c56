package app.room.dao

import androidx.paging.PagingSource
import io.cyvenor.tada.rider.data.legacy.app.PastListItem

/**
 * The past rides list, in past_list_db; PastHistoryDaoImpl runs the queries.
 */
interface PastHistoryDao {
    suspend fun insertAll(items: List<PastListItem>)

    fun getPagingSource(): PagingSource<Int, PastListItem>

    suspend fun deleteAll()
}
