package app.channel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal abstract class PagedUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    private var remoteMediator: PagingSource<Any, Any>? = null
    private var input: Any? = null

    fun createMediator(): PagingSource<Any, Any> {
        // Each call replaces the kept source, so invalidate() only reaches the one created most
        // recently.
        remoteMediator = object : PagingSource<Any, Any>() {
            override fun getRefreshKey(state: PagingState<Any, Any>): Any? {
                return loadWithState(state)
            }

            override suspend fun load(params: LoadParams<Any>): LoadResult<Any, Any> {
                return try {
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
        input: Any?,
    ): Flow<PagingData<Any>> {
        // Input is shared by every source this instance creates, so a later pagedFlow call changes
        // what earlier pagers load next.
        this.input = input
        // Pager calls this factory again after each invalidation to get a fresh source.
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
        params: PagingSource.LoadParams<Any>,
        input: Any?,
    ): PagingSource.LoadResult<Any, Any>

    abstract fun loadWithState(state: PagingState<Any, Any>): Any?
}
