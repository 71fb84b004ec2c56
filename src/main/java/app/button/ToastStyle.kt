/*
 * Visual settings for one toast, built for each message subtype by styleFor.
 */
package app.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

data class ToastStyle(
    val alignment: Alignment,
    val padding: PaddingValues,
    val color: Color
)
