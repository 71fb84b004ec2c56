package shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.modifier.dropShadow as blurredShadow

/**
 * A shadow of [color] behind the content, moved down by [offsetY] and blurred as far as
 * [elevation] lifts it.
 */
fun Modifier.dropShadow(
    color: Color,
    offsetY: Dp = 0.dp,
    elevation: Dp = 0.dp,
): Modifier = blurredShadow(color = color, offsetY = offsetY, blurRadius = elevation)
