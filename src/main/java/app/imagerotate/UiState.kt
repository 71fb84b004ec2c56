/*
 * Holds the preview image, null until set, and whether the tooltip shows.
 */
package app.imagerotate

import android.graphics.Bitmap

data class UiState(
    val image: Bitmap? = null,
    val isToolTipVisible: Boolean = true,
)
