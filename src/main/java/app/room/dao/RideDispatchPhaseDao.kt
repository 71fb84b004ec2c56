package app.room.dao

import androidx.paging.PagingSource
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem

/**
 * The upcoming rides list, in up_coming_list_db; UpComingListDaoImpl runs the queries.
 */
interface RideDispatchPhaseDao {
    suspend fun insertAll(items: List<UpComingListItem>)

    fun getPagingSource(): PagingSource<Int, UpComingListItem>

    suspend fun deleteAll()
}
