package app.button

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.appColors

/**
 * The thickness of a divider line.
 */
enum class DividerType(val thickness: Dp) {
    Thin(1.dp),
}

/**
 * Divider lines in the theme's divider colour.
 */
object Dividers {
    @Composable
    fun Horizontal(modifier: Modifier = Modifier, type: DividerType = DividerType.Thin) {
        HorizontalDivider(modifier = modifier, thickness = type.thickness, color = appColors().divider)
    }
}
