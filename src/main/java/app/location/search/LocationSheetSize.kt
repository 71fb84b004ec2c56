package app.location.search

import androidx.compose.ui.unit.Dp

/**
 * What the location sheet reports after each layout: its measured size in pixels and in dp, and
 * whether its list was expanded.
 */
sealed interface LocationSheetSize {
    val width: Int
    val top: Dp

    data class Expanded(override val width: Int, override val top: Dp) : LocationSheetSize

    data class Collapsed(override val width: Int, override val top: Dp) : LocationSheetSize
}
