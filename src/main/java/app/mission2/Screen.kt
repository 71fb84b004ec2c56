/*
 * Ties each screen's composable content to a string resource.
 */
package app.mission2

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import io.cyvenor.tada.rider.R

/**
 * The private constructor limits screens to these two subclasses.
 */
sealed class Screen private constructor(@StringRes val resId: Int, val content: @Composable () -> Unit) {
    class ListScreen(
        content: @Composable () -> Unit
    ) : Screen(R.string.mission_history, content)

    class DetailScreen(
        content: @Composable () -> Unit
    ) : Screen(R.string.mission_detail, content)
}
