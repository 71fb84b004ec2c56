package app.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.appTypography
import app.theme.rememberTextStyle

/** The icon drawn at the start of a chip. */
data class ChipIcon(val painter: Painter)

/**
 * A shadow under the element, deeper for a higher [priority], with rounded corners of [cornerRadius].
 */
fun Modifier.elevated(priority: Priority, cornerRadius: Dp): Modifier = shadow(
    elevation = when (priority) {
        Priority.Low -> 2.dp
        Priority.Medium -> 4.dp
        Priority.High -> 8.dp
    },
    shape = RoundedCornerShape(cornerRadius),
)

/**
 * Small rounded chips.
 */
object Chips {

    /**
     * An icon followed by [value], on [containerColor], in a row as tall as [height] gives (24, 20 or
     * 16dp for Large, Fixed and Full; Empty takes no row height of its own).
     */
    @Composable
    fun IconTextChip(
        modifier: Modifier = Modifier,
        height: Spacing,
        value: String,
        icon: ChipIcon,
        containerColor: Color,
        contentColor: Color,
    ) {
        val rowModifier = when (height) {
            Spacing.Large -> Modifier.height(24.dp)
            Spacing.Fixed -> Modifier.height(20.dp)
            Spacing.Full -> Modifier.height(16.dp)
            Spacing.Empty -> Modifier
        }
        Row(
            modifier = modifier
                .then(rowModifier)
                .clip(RoundedCornerShape(10.dp))
                .background(containerColor)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                painter = icon.painter,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = contentColor,
            )
            Spacer(Modifier.width(2.dp))
            Text(
                text = value,
                color = contentColor,
                style = rememberTextStyle(appTypography().labelSmall),
            )
        }
    }
}
