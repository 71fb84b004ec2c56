package extensions

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import app.fare.display.isEmptyListLoaded as emptyListLoaded

/** True once loading has finished with no items in [adapter]; see app.fare.display. */
@JvmName("isEmptyListLoadedExt")
fun CombinedLoadStates.isEmptyListLoaded(adapter: PagingDataAdapter<*, *>): Boolean = emptyListLoaded(adapter)

fun isEmptyListLoaded(loadStates: CombinedLoadStates, adapter: PagingDataAdapter<*, *>): Boolean =
    loadStates.emptyListLoaded(adapter)
