package pullrefresh

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * PullRefreshState is a class that manages the state of a pull-to-refresh component. It holds the current refresh state and provides methods to trigger and manage the refresh process.
 *
 * The PullRefreshState class has the following properties and methods:
 *   - refreshState: a State object that represents the current refresh state.
 *   - refresh(): a function that triggers a refresh and resets the refresh state to default once the refresh reports that it has finished.
 *   - setRefreshState(refreshState: RefreshState): a function that sets the refresh state to the provided value
 * */
class PullRefreshState(private val onRequestRefresh: ((finished: () -> Unit) -> Unit)) {
    var refreshState: MutableState<RefreshState> = mutableStateOf(RefreshState.Default)
        private set

    fun refresh() {
        // Refreshing is set before the request starts, so the Material state sees refreshing as
        // true on the next recomposition.
        setRefreshState(RefreshState.Refreshing)
        // Request the refresh; the callback puts the state back to default
        CoroutineScope(Dispatchers.Default).launch {
            onRequestRefresh {
                // This callback may run on any thread, and Compose state accepts that write.
                setRefreshState(RefreshState.Default)
            }
        }
    }

    fun setRefreshState(refreshState: RefreshState) {
        this.refreshState.value = refreshState
    }
}
