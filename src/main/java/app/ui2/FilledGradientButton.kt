/*
 * On each composition, picks the gradient and border colours from ButtonEmphasis by state and
 * paints them in a rounded box whose height comes from ButtonSize. Clicks pass through a 600 ms
 * throttle before reaching onClick. The pressed state comes from the same interaction source the
 * clickable reports to, so pressing swaps colours without a ripple. Loading and disabled both
 * block clicks inside the clickable itself.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Clicks closer together than this are dropped, as in GradientOutlinedButton. */
private const val CLICK_INTERVAL_MS = 600L

/**
 * A full-width button filled with the gradient of [emphasis]. While [isLoading] it shows a spinner
 * instead of its text and takes no clicks.
 */
@Composable
fun GradientButton(
    text: String,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    emphasis: ButtonEmphasis = ButtonEmphasis.Primary,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // Holds the time of the last accepted click across recompositions. Starting at 0 lets the
    // first click through.
    val lastClick = remember { mutableLongStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Disabled takes priority over pressed: a disabled button shows disabledColors even while it
    // is touched.
    val colors = when {
        !enabled -> emphasis.disabledColors()
        isPressed -> emphasis.pressedColors()
        else -> emphasis.colors()
    }
    val border = when {
        !enabled -> emphasis.disabledBorderColor()
        isPressed -> emphasis.pressedBorderColor()
        else -> emphasis.borderColor()
    }
    val shape = RoundedCornerShape(6.dp)
    // Only OutLined has border colours. For Primary and Secondary all three are null, so no border
    // is added.
    val bordered = if (border != null) Modifier.border(1.dp, Color(border), shape) else Modifier
    // Clip comes before background, so the gradient follows the 6dp corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(size.height.dp)
            .clip(shape)
            .background(Brush.horizontalGradient(colors.map { Color(it) }))
            .then(bordered)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !isLoading,
            ) {
                val now = System.currentTimeMillis()
                // For example, with taps at 1000, 1300 and 1700 ms, the first passes. The tap at
                // 1300 is only 300 ms later and is dropped. The tap at 1700 is 700 ms after 1000
                // and passes.
                if (now - lastClick.longValue >= CLICK_INTERVAL_MS) {
                    lastClick.longValue = now
                    onClick()
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.Black, strokeWidth = 2.dp)
        } else {
            // Disabled text is drawn grey instead of black. Font size and weight come from
            // ButtonSize.
            Text(
                text = text,
                color = if (enabled) Color.Black else Color(0xFF9D9FA1),
                fontSize = size.textSize.sp,
                fontWeight = FontWeight(size.weight),
            )
        }
    }
}
