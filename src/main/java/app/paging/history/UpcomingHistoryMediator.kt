/*
 * Pages upcoming reservations into the local database the same way the past-history mediator does,
 * with its next page number kept under "upcoming_history". A refresh loads from page 0 and
 * replaces the cached list and key. Appends fetch one page at the stored key and store the key
 * plus one, and prepends end at once.
 */
package app.paging.history

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import io.cyvenor.tada.rider.data.legacy.app.RemoteKeys
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import logging.Logger

@OptIn(ExperimentalPagingApi::class)
class UpcomingHistoryMediator(
    private val db: TadaDatabase,
    private val api: TadaApi,
) : RemoteMediator<Int, UpComingListItem>() {

    private val upcomingDao = db.upcomingHistoryDao()
    private val remoteKeysDao = db.remoteKeysDao()

    /**
     * Always refreshes from the network on start, so cached reservations are replaced rather than
     * trusted.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, UpComingListItem>): MediatorResult {

        val page = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> db.withTransaction {
                remoteKeysDao.getRemoteKeys("upcoming_history")?.page ?: 0
            }
        }

        val size = when (loadType) {
            LoadType.REFRESH -> {
                // A refresh may fetch several pages in one request. With pageSize 10 and
                // anchorPosition 25, size is (25/10+1)*10 = 30.
                state.anchorPosition?.let { anchorPosition ->
                    (anchorPosition / state.config.pageSize + 1) * state.config.pageSize
                } ?: state.config.pageSize
            }
            else -> state.config.pageSize
        }
        return try {

            val response = api.getUpComingReservations(page, size)
            val isEndOfPagination = response.last
            val content = response.content

            // The clear, key update and insert run in one transaction. After the 30-item refresh
            // above the key is 3, so the next append requests page 3 with size 10.
            db.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    upcomingDao.clearAll()
                    remoteKeysDao.deleteRemoteKeys("upcoming_history")
                }
                // Page to request on the next append
                val key = if (loadType == LoadType.REFRESH) size / state.config.pageSize else page + 1
                remoteKeysDao.insertKey(
                    RemoteKeys(
                        "upcoming_history",
                        key
                    )
                )
                upcomingDao.insertAll(content.map { UpComingListItem.rideToUpComingListItem(it) })
            }
            MediatorResult.Success(endOfPaginationReached = isEndOfPagination)
        } catch (e: Exception) {
            Logger.d(e)
            MediatorResult.Error(e)
        }
    }

}
