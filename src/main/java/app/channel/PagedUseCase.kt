/*
 * Adapts a subclass's page loading to Paging. pagedFlow stores the input and gives Pager a factory
 * that calls createMediator. createMediator builds a new PagingSource each time, and invalidate
 * targets the newest one. Each load runs loadPage on the dispatcher with the stored input. Any
 * thrown Exception becomes LoadResult.Error.
 */
package app.channel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

abstract class PagedUseCase<P : Any, K : Any, V : Any>(
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Only the latest source is kept; invalidating it makes Pager ask the factory for a fresh one.
     */
    private var remoteMediator: PagingSource<K, V>? = null
    private var input: P? = null

    fun createMediator(): PagingSource<K, V> {
        remoteMediator = object : PagingSource<K, V>() {
            override fun getRefreshKey(state: PagingState<K, V>): K? {
                return this@PagedUseCase.getRefreshKey(state)
            }

            override suspend fun load(params: LoadParams<K>): LoadResult<K, V> {
                return try {
                    // input is read from the field at load time, so a later pagedFlow call also
                    // changes what already-created sources load.
                    withContext(coroutineDispatcher) { loadPage(params, input) }
                } catch (e: Exception) {
                    LoadResult.Error(e)
                }
            }
        }
        return remoteMediator!!
    }

    fun pagedFlow(
        pagingConfig: PagingConfig,
        input: P?,
    ): Flow<PagingData<V>> {
        // Shared by every source this instance creates; may be null, and loadPage must accept
        // that.
        this.input = input
        val createRemoteMediator = { createMediator() }
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = createRemoteMediator
        ).flow
    }

    fun invalidate() {
        remoteMediator?.invalidate()
    }

    protected abstract suspend fun loadPage(
        params: PagingSource.LoadParams<K>,
        input: P?,
    ): PagingSource.LoadResult<K, V>

    abstract fun getRefreshKey(state: PagingState<K, V>): K?
}
