package app.tab

import androidx.compose.runtime.Composable

/** One page of a [TabPager]: its title, whether it shows a new-item dot, and its content. */
data class TabItem(
    val title: String,
    val showBadge: Boolean,
    val content: @Composable () -> Unit
)
