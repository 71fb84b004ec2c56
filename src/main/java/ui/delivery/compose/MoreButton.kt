/*
 * Draws a tappable "more" icon that shrinks while pressed and calls onMoreClicked on click. A
 * single interaction source feeds both the pressed state driving the scale animation and the
 * clickable modifier, so the shrink follows the actual touch.
 */
package ui.delivery.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.IconResources

@Composable
fun MoreButton(
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp,
    verticalPadding: Dp = 0.dp,
    onMoreClicked: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The icon eases to 85% size while held and springs back to full size on release. The high
    // stiffness keeps the motion short.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.85f else 1f,
        label = "more button scale",
        animationSpec = spring(stiffness = 1500f)
    )
    // Padding sits inside the size, so the icon is drawn smaller than iconSize. At 32dp with the
    // 16dp start and 8dp end padding, only 8dp of width is left. Clicks still cover the full 32dp.
    Icon(
        modifier = modifier
            .scale(scale)
            .size(iconSize)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onMoreClicked
            )
            .padding(
                start = 16.dp,
                top = verticalPadding,
                end = 8.dp,
                bottom = verticalPadding
            ),
        painter = painterResource(id = IconResources.moreIcon),
        contentDescription = stringResource(io.cyvenor.tada.rider.R.string.autocomplete_more)
    )
}
