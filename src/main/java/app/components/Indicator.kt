package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.customColor

/** Small marks that tell an item apart, such as one not read yet. */
object Indicator {
    /** A round badge dot, shown only while the item is not read. */
    @Composable
    fun RoundDot(modifier: Modifier = Modifier, isRead: Boolean) {
        if (!isRead) {
            Box(modifier = modifier.size(6.dp).background(customColor.badge, CircleShape))
        }
    }
}
