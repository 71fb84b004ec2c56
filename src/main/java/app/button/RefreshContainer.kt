/*
 * Wraps content in a box that detects a pull-down gesture and draws the refresh indicator at the
 * top centre. The caller owns the refreshing flag: onRefresh fires when a pull is released past
 * the threshold, and the indicator keeps spinning until refreshing turns false.
 */
package app.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.getColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showRefreshContainer(
    onRefresh: () -> Unit,
    refreshing: Boolean,
    content: @Composable () -> Unit
) {
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { onRefresh() }
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pullRefresh(state)
    ) {
        // Composed before the indicator so the indicator draws on top of it.
        content()
        PullRefreshIndicator(
            refreshing = refreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = getColors().indicatorContent,
            backgroundColor = getColors().indicatorBackground
        )
    }
}
