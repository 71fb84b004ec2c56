package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.Gray200
import app.ui.modifier.dropShadow
import io.cyvenor.tada.rider.R

/**
 * An outlined button showing the back icon.
 *
 * @param modifier The modifier for the button.
 * @param onClick The click handler.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Padding comes first in the modifier chain, so the shadow modifiers see the size left after
    // the 12 dp start and 10 dp top gap. The 1 dp minimum size lets the button shrink to its icon
    // plus 8 dp padding.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.withOuterPadding(),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.White),
        border = BorderStroke(1.dp, Gray200),
        contentPadding = PaddingValues(8.dp),
    ) {
        // The content description is a fixed English string, so screen readers announce it without
        // localisation.
        Image(
            painter = painterResource(R.drawable.tada_ch_back_btn),
            contentDescription = "Back Button Icon",
        )
    }
}

/**
 * Adds the button's two drop shadows.
 */
private fun Modifier.withButtonPadding(): Modifier =
    dropShadow(color = Color(0, 0, 0, 12), borderRadius = 20.dp, blurRadius = 4.dp)
        .dropShadow(color = Color(0, 0, 0, 15), borderRadius = 20.dp, offsetY = 4.dp, blurRadius = 16.dp)

/**
 * Applies the outer padding and the minimum size, then the shadows.
 */
private fun Modifier.withOuterPadding(): Modifier =
    padding(start = 12.dp, top = 10.dp)
        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
        .withButtonPadding()
