/*
 * Wraps content in a Material pull-to-refresh column: pulling past 120 dp calls refresh on the
 * remembered PullRefreshState, which sends HomeEvent.PullToRefresh through actions with a finish
 * callback. The Material state's progress is mirrored into RefreshState values that drive the
 * indicator above the content.
 */
package pullrefresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefresh(
    modifier: Modifier = Modifier,
    actions: Actions = Actions,
    content: @Composable () -> Unit
) {
    val pullRefreshUiState = rememberPullRefreshState { onFinished ->
        actions(HomeEvent.PullToRefresh(onFinished))
    }

    // Refreshing is fed back into the Material state so that its indicator stays held until the
    // finish callback resets the state to Default.
    val refreshing = pullRefreshUiState.refreshState.value == RefreshState.Refreshing

    val state = androidx.compose.material.pullrefresh.rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            pullRefreshUiState.refresh()
        },
        refreshThreshold = 120.dp,
    )

    LaunchedEffect(
        key1 = state.progress,
        key2 = pullRefreshUiState.refreshState.value
    ) {
        // Progress of 1.0 or more means the 120 dp threshold is reached. At progress 0, only
        // PullingDown is reset to Default, so Refreshing and ReachedThreshold are left as they
        // are.
        if (state.progress >= 1.0f) {
            pullRefreshUiState.setRefreshState(RefreshState.ReachedThreshold)
        } else if (state.progress > 0.0f) {
            pullRefreshUiState.setRefreshState(RefreshState.PullingDown)
        } else if (pullRefreshUiState.refreshState.value == RefreshState.PullingDown && state.progress == 0f) {
            pullRefreshUiState.setRefreshState(RefreshState.Default)
        }
    }

    Column(
        modifier = modifier.fillMaxSize().pullRefresh(state),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PullRefreshIndicator(
            pullRefreshUiState = pullRefreshUiState,
            pullFraction = state.progress,
            actions = actions
        )
        // Your content now takes up all the remaining space
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}
