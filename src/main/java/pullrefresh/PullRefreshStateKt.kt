/*
 * Keeps one PullRefreshState across recompositions, built from the first onRequestRefresh passed.
 */
package pullrefresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPullRefreshState(onRequestRefresh: (finished: () -> Unit) -> Unit): PullRefreshState {
    return remember { PullRefreshState(onRequestRefresh) }
}
