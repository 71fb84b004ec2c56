/*
 * Pages past ride history from the network into the local database for Paging, with the next page
 * number kept in a remote-keys row under "past_history". A refresh starts at page 0 and clears the
 * cached list and its key. An append reads the stored key, fetches one page and stores the key
 * plus one. Prepends end at once. The extensions at the bottom map the mediator's DAO calls onto
 * the DAO's own query names.
 */
package app.paging.history

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RemoteKeys
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import logging.Logger

@OptIn(ExperimentalPagingApi::class)
class PastHistoryMediator(
    private val historyType: String,
    private val fromDate: Long?,
    private val toDate: Long?,
    private val db: TadaDatabase,
    private val api: TadaApi,
) : RemoteMediator<Int, PastListItem>() {

    private val historyDao = db.pastHistoryDao()
    private val remoteKeysDao = db.remoteKeysDao()

    /**
     * Always fetches fresh data from the network when paging starts, even if rows are already
     * cached.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, PastListItem>): MediatorResult {

        val page = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            // If no key row is stored, the append falls back to page 0.
            LoadType.APPEND -> db.withTransaction {
                remoteKeysDao.getRemoteKeys("past_history")?.page ?: 0
            }
        }

        val size = when (loadType) {
            // Rounds up so the refresh reaches the page holding the anchor. With pageSize 20 and
            // anchorPosition 45, size is (45/20+1)*20 = 60, so one request reloads everything up
            // to the user's position.
            LoadType.REFRESH -> {
                state.anchorPosition?.let { anchorPosition ->
                    (anchorPosition / state.config.pageSize + 1) * state.config.pageSize
                } ?: state.config.pageSize
            }
            else -> state.config.pageSize
        }
        return try {
            val response = api.getRideHistories(page, size, historyType, fromDate, toDate)
            val isEndOfPagination = response.last
            val content = response.content

            // Clearing, storing the key and inserting rows run in one transaction. After a 60-item
            // refresh with pageSize 20 the key becomes 3, so the next append asks for page 3 with
            // size 20.
            db.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    historyDao.clearAll()
                    remoteKeysDao.deleteRemoteKeys("past_history")
                }
                // Page to request on the next append
                val key = if (loadType == LoadType.REFRESH) size / state.config.pageSize else page + 1
                remoteKeysDao.insertKey(
                    RemoteKeys(
                        "past_history",
                        key
                    )
                )
                historyDao.insertAll(content.map { PastListItem.rideToPastListItem(it) }
                )
            }
            MediatorResult.Success(endOfPaginationReached = isEndOfPagination)
        } catch (e: Exception) {
            Logger.d(e)
            MediatorResult.Error(e)
        }
    }

}

// The paging-key and list queries, under the names the mediators call them by.
internal suspend fun app.room.dao.RemoteKeysDao.getRemoteKeys(mediatorId: String) = findByMediatorId(mediatorId)

internal suspend fun app.room.dao.RemoteKeysDao.deleteRemoteKeys(mediatorId: String) = deleteByMediatorId(mediatorId)

internal suspend fun app.room.dao.RemoteKeysDao.insertKey(keys: RemoteKeys) = insert(keys)

private suspend fun app.room.dao.PastHistoryDao.clearAll() = deleteAll()
