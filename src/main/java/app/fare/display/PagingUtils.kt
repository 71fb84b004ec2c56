/*
 * Reports a finished but empty paged list: refresh is idle, append has reached the end, and the
 * adapter holds no items.
 */
package app.fare.display

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

fun CombinedLoadStates.isEmptyListLoaded(adapter: PagingDataAdapter<*, *>): Boolean {
    return source.refresh is LoadState.NotLoading &&
            append.endOfPaginationReached &&
            adapter.itemCount < 1
}
