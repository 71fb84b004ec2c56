/*
 * Draws a Material button whose look comes from three inputs: the ButtonStyle picks filled or
 * outlined colours, the Corner picks the shape, and the optional TextLabel icons frame the label.
 * The screen state is passed in as the button's interaction source, so press and focus states flow
 * through it. Icons without a tint of their own use the content colour chosen for the style.
 */
package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberTextStyle
import state.ScreenState

/**
 * Draws one button: [label] between the optional icons, in the colours of [style], with the
 * corners of [buttonSize], reporting presses to [screenState].
 */
@Composable
fun compose(
    modifier: Modifier,
    screenState: ScreenState,
    style: ButtonStyle,
    label: String,
    buttonSize: Corner,
    enabled: Boolean,
    leadingIcon: TextLabel?,
    trailingIcon: TextLabel?,
    onClick: () -> Unit
) {
    val colors = appColors()
    // Circle and Sharp get their own shapes. Rounded, and any other Corner, falls through to 8dp
    // rounded corners.
    val shape = when (buttonSize) {
        is Corner.Circle -> CircleShape
        is Corner.Sharp -> RectangleShape
        else -> RoundedCornerShape(8.dp)
    }
    // Only PrimaryTop is filled. PrimaryBottom and Plain.Default are both drawn outlined on the
    // background.
    val filled = style is ButtonStyle.Variant.PrimaryTop
    // This is the icon tint fallback: onPrimary on a filled button, primary on an outlined one,
    // whether or not the button is enabled.
    val content = if (filled) colors.onPrimary else colors.primary
    // Filled buttons get no border. Outlined ones get a 1dp border that switches to the disabled
    // colour when enabled is false.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (filled) colors.primary else colors.background,
            contentColor = content,
            disabledContainerColor = if (filled) colors.disabled else colors.background,
            disabledContentColor = if (filled) colors.onPrimary else colors.disabled
        ),
        border = if (filled) null else BorderStroke(1.dp, if (enabled) colors.primary else colors.disabled),
        interactionSource = screenState
    ) {
        // The 8dp spacer sits on the label side of each icon, so a missing icon leaves no gap.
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
