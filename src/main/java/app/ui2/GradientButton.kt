/*
 * Draws an outlined Material 3 button whose face is a horizontal gradient, with gradient and
 * border colors taken from the emphasis for the disabled, pressed or normal state. The interaction
 * source passed to OutlinedButton reports presses back here, so pressing recomposes the button
 * with the pressed colors. Height and text style come from the size. Accepted clicks run the
 * callback in a coroutine launched from a scope tied to this composition.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.ThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun GradientOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    size: ButtonSize,
    emphasis: ButtonEmphasis = ButtonEmphasis.Primary,
    enabled: Boolean = true,
    fullWidth: Boolean = true,
    onClick: () -> Unit,
) {
    // Kept in remember so the last accepted click time survives recomposition; it resets to 0 if
    // the button leaves and re-enters composition.
    val lastClickTimestamp = remember { mutableStateOf(0L) }
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val colorList =
        when {
            // Disabled is checked first, so a disabled button keeps its disabled colors even while
            // isPressed is true.
            !enabled -> emphasis.disabledColors()
            isPressed -> emphasis.pressedColors()
            else -> emphasis.colors()
        }
    val borderColor =
        when {
            !enabled -> emphasis.disabledBorderColor()
            isPressed -> emphasis.pressedBorderColor()
            else -> emphasis.borderColor()
        }

    // Checked on every recomposition; throws IllegalArgumentException when the chosen list has
    // fewer than two colors, because a gradient needs at least two stops.
    require(colorList.size > 1) { "Color리스트를 사용해서 Gradient를 만들기 때문에 항상 Color리스트 사이즈는 1보다 커야 함. 작을 시 runtimeError" }
    // The 1 dp minimums set non-zero minimum constraints, so OutlinedButton's own larger default
    // minimum size does not apply and the fixed height from size wins.
    val baseModifier =
        modifier
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            .height(size.height.dp)
    val buttonModifier = if (fullWidth) baseModifier.fillMaxWidth() else baseModifier
    OutlinedButton(
        onClick = {
            // Ignore clicks arriving within 600 ms of the last accepted one
            val now = System.currentTimeMillis()
            if (now - lastClickTimestamp.value >= 600L) {
                // onClick runs later in a coroutine, not inside the click handler; the scope is
                // cancelled when this composable leaves composition, which also drops any onClick
                // still pending.
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        onClick()
                    }
                }
                // The timestamp is set in the click handler, before the launched onClick runs.
                // Later clicks are dropped even while that call is still pending. If a click is
                // accepted at 1000 ms, a click at 1500 is ignored and one at 1600 is accepted.
                // Because the timestamp starts at 0, the first click always passes.
                lastClickTimestamp.value = now
            }
        },
        modifier = buttonModifier,
        enabled = enabled,
        shape = RoundedCornerShape(6.dp),
        colors =
            ButtonDefaults.outlinedButtonColors(
                containerColor = ThemeColors.white,
                disabledContainerColor = ThemeColors.white,
            ),
        border = BorderStroke(1.dp, borderColor?.let { Color(it) } ?: Color.Unspecified),
        contentPadding = PaddingValues(0.dp),
        interactionSource = interactionSource,
    ) {
        val brush = Brush.horizontalGradient(colorList.map { Color(it) })
        Box(
            modifier =
                Modifier
                    .background(brush)
                    .then(if (fullWidth) Modifier.fillMaxSize() else Modifier.fillMaxHeight().padding(horizontal = 16.dp)),
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = if (enabled) ThemeColors.black else ThemeColors.blueAccent,
                fontSize = dpToSp(size.textSize.dp),
                fontWeight = FontWeight(size.weight),
            )
        }
    }
}
