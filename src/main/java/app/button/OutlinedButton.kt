/*
 * Draws an outlined Material button with a 1dp border and 8dp rounded corners. Its content is
 * either a progress spinner or the label framed by optional icons. The progress argument switches
 * between the two and also guards the click callback. The enabled flag drives both the border
 * colour and the content colour, and icons with no tint of their own take the same colour as the
 * text.
 */
package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberTextStyle
import androidx.compose.material3.OutlinedButton as MaterialOutlinedButton

/**
 * An outlined button: [label] between the optional icons, or a spinner in their place while
 * [progress] is Loading, when clicks are ignored.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    label: String,
    progress: Progress,
    enabled: Boolean,
    leadingIcon: TextLabel?,
    trailingIcon: TextLabel?,
    onClick: () -> Unit,
) {
    val colors = appColors()
    // Loading is checked by type, so any other Progress value shows the label.
    val loading = progress is Progress.Loading
    // Clicks during loading are dropped here instead of disabling the button. The button therefore
    // keeps its enabled look and border while the spinner shows.
    MaterialOutlinedButton(
        onClick = { if (!loading) onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = colors.primary,
            disabledContentColor = colors.disabled,
        ),
        border = BorderStroke(1.dp, if (enabled) colors.primary else colors.disabled),
        interactionSource = interactionSource,
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = colors.primary)
            // Returns from the content lambda, so neither the icons nor the label are drawn beside
            // the spinner.
            return@MaterialOutlinedButton
        }
        // Unlike compose, the icon tint fallback here follows enabled: primary when on, the
        // disabled colour when off.
        val content = if (enabled) colors.primary else colors.disabled
        if (leadingIcon != null) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = leadingIcon.painter,
                contentDescription = null,
                colorFilter = ColorFilter.tint(leadingIcon.tint ?: content)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text = label, style = appTypography().titleMedium.rememberTextStyle())
        // The spacer goes before the trailing icon, mirroring the leading one, so gaps appear only
        // beside icons that exist.
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                modifier = Modifier.size(20.dp),
                painter = trailingIcon.painter,
                contentDescription = null,
                colorFilter = ColorFilter.tint(trailingIcon.tint ?: content)
            )
        }
    }
}
