package app.fare.display

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter

/** The paging check of PagingUtils.kt, in the call form these callers use. */
object PagingUtils {

    fun isEmptyListLoaded(loadStates: CombinedLoadStates, adapter: PagingDataAdapter<*, *>): Boolean =
        loadStates.isEmptyListLoaded(adapter)
}
