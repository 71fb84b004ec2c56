/*
 * Lets subclasses implement only loadPage: load hands every request to it and returns its result,
 * so individual page loaders need no error handling of their own.
 */
package app.inbox.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult

// Wraps page loading so that any exception is reported as LoadResult.Error.
abstract class AbstractLoadingPagingSource<Key: Any, Value: Any> : PagingSource<Key, Value>() {
    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        return try {
            loadPage(params)
        } catch (e : Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Called once per load request; whatever result it returns is passed back to the Paging
     * library unchanged.
     */
    abstract suspend fun loadPage(params: LoadParams<Key>): LoadResult<Key, Value>
}
