package app.paging

import androidx.paging.PagingSource
import app.logging.Logger

abstract class BasePagingSource<T : Any> : PagingSource<Int, T>() {

    /**
     * Implementations return the page for pageParams.key and may throw instead of building an
     * error result themselves.
     */
    abstract suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, T>

    // Any failure while loading a page is logged and reported as an error result.
    override suspend fun load(pageParams: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            loadPage(pageParams)
        } catch (error: Exception) {
            Logger.d(error)
            LoadResult.Error(error)
        }
    }
}
