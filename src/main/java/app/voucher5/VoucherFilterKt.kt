/*
 * Draws one voucher filter chip: a text label that shrinks while pressed and reports a tap through
 * Actions. It is filled when selected and outlined otherwise. labelRes maps each VoucherFilterType
 * to a string resource through private StringResources extensions, and the chip colour comes from
 * a private ThemeColors extension.
 */
package app.voucher5

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.StringResources
import app.theme.LocalColors
import app.theme.LocalTypography
import app.theme.ThemeColors
import app.theme.rememberBoldTextStyle
import io.cyvenor.tada.common.base.Actions

@Composable
fun render(type: VoucherFilterType, isSelected: Boolean, actions: Actions = Actions) {
    // The same interaction source is passed to clickable and read for pressed state, so the scale
    // follows presses on this chip only.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates toward 0.9 while pressed and back to 1 on release, with a stiff spring so the
    // change is quick.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1f,
        animationSpec = spring(stiffness = 1500f),
        label = "voucher filter scale",
    )

    // Modifier order matters: scale comes first, so the click area, background and padding all
    // shrink together. Padding comes last, so it sits inside both the background and the clickable
    // area.
    Text(
        text = stringResource(type.labelRes),
        modifier = Modifier
            .scale(scale)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Only sends OnFilterSelected with this chip's type. The chip's look changes when
                // a new isSelected value comes back in from the caller.
                actions(VoucherListAction.OnFilterSelected(type))
            }
            .filterChipBackground(isSelected)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        color = LocalColors.current.textPrimary,
        style = LocalTypography.current.labelLarge.rememberBoldTextStyle()
    )
}

/**
 * The when is an expression, so it must cover every VoucherFilterType; a new type needs a label
 * here.
 */
val VoucherFilterType.labelRes: Int get() = when (this) {
    VoucherFilterType.All -> StringResources.voucherFilterAll
    VoucherFilterType.Expired -> StringResources.voucherFilterExpired
    VoucherFilterType.Used -> StringResources.voucherFilterUsed
}

// Selected filters get a filled background, the others only an outline.
fun Modifier.filterChipBackground(isSelected: Boolean): Modifier = then(
    if (isSelected) {
        Modifier.background(ThemeColors.backgroundLight, CircleShape)
    } else {
        Modifier.border(1.dp, ThemeColors.backgroundLight, CircleShape)
    }
)

// The filter chips' labels, read through StringResources like the other texts.
private val StringResources.voucherFilterAll: Int get() = io.cyvenor.tada.rider.R.string.voucher_filter_all
private val StringResources.voucherFilterExpired: Int get() = io.cyvenor.tada.rider.R.string.voucher_filter_expired
private val StringResources.voucherFilterUsed: Int get() = io.cyvenor.tada.rider.R.string.voucher_filter_used

/** The outline of an unselected filter chip. */
private val ThemeColors.backgroundLight get() = gray300
